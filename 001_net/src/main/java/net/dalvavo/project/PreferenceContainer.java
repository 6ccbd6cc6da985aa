package net.dalvavo.project;

import net.dalvavo.model.extension.Preferences;

import org.eclipse.emf.ecore.EObject;

/**
 * An EMF model element that references {@link Preferences}.
 */
public interface PreferenceContainer extends EObject {

    /**
     * May be null; providers create the preferences when they first write them.
     */
    Preferences getPreferences();

    void setPreferences(Preferences preferences);
}
