package net.dalvavo.model.extension;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;

/**
 * Named string settings of a model element, kept in its {@code entries} map.
 */
public interface Preferences extends EObject {

    /**
     * The settings, keyed by name.
     */
    EMap<String, String> getMap();

    /**
     * The same map as {@link #getMap()}, under the name that the commands use.
     */
    default EMap<String, String> getProperties() {
        return getMap();
    }
}
