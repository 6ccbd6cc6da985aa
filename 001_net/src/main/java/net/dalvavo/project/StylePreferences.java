package net.dalvavo.project;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;

/**
 * A data structure containing style settings of model elements, keyed by name.
 */
public interface StylePreferences extends EObject {

    /**
     * Keys are style names; values are arbitrary model objects.
     */
    EMap<String, EObject> getMap();

    EObject getStyle(String key);
    
    void setStyle(String key, EObject style);
}
