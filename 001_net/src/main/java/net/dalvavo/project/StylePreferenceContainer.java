package net.dalvavo.project;

import org.eclipse.emf.ecore.EObject;

/**
 * An EMF model element that references {@link StylePreferences}.
 */
public interface StylePreferenceContainer extends EObject {

	/**
	 * Gets the style preferences of this element.
	 * 
	 * @return the style preferences of this element
	 */
    StylePreferences getStylePreferences();

    /**
     * Sets the style preferences of this element.
     * 
     * @param value the style preferences to set
     */
    void setStylePreferences(StylePreferences value);
}
