/*
 * A map entry from a string key to a style object that the entry contains. Putting a style into
 * the entry takes it from any former container, and replacing the style detaches the old one.
 */
package net.dalvavo.project.impl;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;

/** An entry of style preferences; the entry contains its style object. */
public class StringEObjectEntry extends MapEntryImpl<String, EObject> {

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.STYLE_PREFERENCE_ENTRY;
    }

    @Override
    public EObject setValue(EObject newValue) {
        EObject oldValue = value;
        // Setting the same object again changes nothing and returns it.
        if (newValue != oldValue) {
            NotificationChain msgs = null;
            if (oldValue != null) {
                // The offset from EOPPOSITE_FEATURE_BASE names this entry's value feature as the
                // containment. Removal clears the old style's container, and adding makes this
                // entry the new style's container.
                msgs = ((InternalEObject) oldValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.STYLE_PREFERENCE_ENTRY__VALUE, null, msgs);
            }
            if (newValue != null) {
                msgs = ((InternalEObject) newValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.STYLE_PREFERENCE_ENTRY__VALUE, null, msgs);
            }
            super.setValue(newValue);
            if (msgs != null) {
                // The collected inverse notifications go out after the entry's own SET event.
                msgs.dispatch();
            }
        }
        return oldValue;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        if (featureID == ProjectPackage.STYLE_PREFERENCE_ENTRY__VALUE) {
            // Reached when the style moves to another container; only the field is cleared, and
            // nothing is added to the chain.
            value = null;
            return msgs;
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }
}
