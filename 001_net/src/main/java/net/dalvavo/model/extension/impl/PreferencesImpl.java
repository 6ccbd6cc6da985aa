/*
 * Stores a preferences object's string settings as contained entry objects behind a lazily created
 * EcoreEMap. The settings are exposed both as that entry list and as a java.util.Map view. The
 * reflective methods route feature 0 to the map and pass other IDs to the base class.
 */
package net.dalvavo.model.extension.impl;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.model.extension.Preferences;

public class PreferencesImpl extends MinimalEObjectImpl.Container implements Preferences {

    protected EMap<String, String> entries;

    @Override
    protected EClass eStaticClass() {
        return ExtensionPackage.Literals.PREFERENCES;
    }

    @Override
    public EMap<String, String> getMap() {
        // The map is made on first use and bound to feature ID 0, so later additions notify as
        // changes to entries and the added entries become contained by this object.
        if (entries == null) {
            entries = new EcoreEMap<>(ExtensionPackage.Literals.PREFERENCE_ENTRY, ExtensionFactoryImpl.PreferenceEntryImpl.class, this, 0);
        }
        return entries;
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        if (featureID == 0) {
            // Reached when a contained entry is taken by another container; basicRemove drops it
            // from the list without making a further inverse call.
            return ((InternalEList<?>) getMap()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        if (featureID == 0) {
            // With coreType true the caller gets the entry list itself; otherwise it gets the Map
            // view over the same entries.
            return coreType ? getMap() : getMap().map();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        if (featureID == 0) {
            ((EStructuralFeature.Setting) getMap()).set(newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        if (featureID == 0) {
            getMap().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        if (featureID == 0) {
            // Reads the field rather than calling getMap, so the test creates no map; a never-used
            // or emptied map counts as unset.
            return entries != null && !entries.isEmpty();
        }
        return super.eIsSet(featureID);
    }
}
