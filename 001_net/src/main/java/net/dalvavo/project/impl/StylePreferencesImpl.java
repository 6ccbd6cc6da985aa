/*
 * Keeps named style objects in a lazily created EcoreEMap of StringEObjectEntry items, so each
 * style is contained by its entry and each entry by this object. getStyle and setStyle work on
 * that map directly. The reflective methods route the styles feature to the map, and eInvoke
 * dispatches the two model operations to the same methods.
 */
package net.dalvavo.project.impl;

import java.lang.reflect.InvocationTargetException;

import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferences;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/** Style settings keyed by name; the entries (feature 0) contain their style objects. */
public class StylePreferencesImpl extends MinimalEObjectImpl.Container implements StylePreferences {

    protected EMap<String, EObject> entries;

    @Override
    protected EClass eStaticClass() {
        return ProjectPackage.ProjectLiterals.STYLE_PREFERENCES;
    }

    @Override
    public EMap<String, EObject> getMap() {
        if (entries == null) {
            // The map is bound to the styles feature, so changes notify as that feature and new
            // entries become contained here.
            entries = new EcoreEMap<String, EObject>(ProjectPackage.ProjectLiterals.STYLE_PREFERENCE_ENTRY,
                StringEObjectEntry.class, this, ProjectPackage.STYLE_PREFERENCES__STYLES);
        }
        return entries;
    }

    @Override
    public EObject getStyle(String key) {
        // Looks up without creating the map. It returns null for an unknown key, for a key stored
        // with a null style, and when nothing was ever stored.
        return entries == null ? null : entries.get(key);
    }

    @Override
    public void setStyle(String key, EObject style) {
        // A new key adds an entry. A known key puts the style into the existing entry through
        // StringEObjectEntry.setValue, which detaches the old style.
        getMap().put(key, style);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        if (featureID == ProjectPackage.STYLE_PREFERENCES__STYLES) {
            return ((InternalEList<?>) getMap()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        if (featureID == ProjectPackage.STYLE_PREFERENCES__STYLES) {
            // With coreType true the caller gets the entry list; otherwise it gets the Map view of
            // the same entries.
            return coreType ? getMap() : getMap().map();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        if (featureID == ProjectPackage.STYLE_PREFERENCES__STYLES) {
            ((EStructuralFeature.Setting) getMap()).set(newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        if (featureID == ProjectPackage.STYLE_PREFERENCES__STYLES) {
            getMap().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        if (featureID == ProjectPackage.STYLE_PREFERENCES__STYLES) {
            // Reads the field so the test creates no map; an empty map counts as unset.
            return entries != null && !entries.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
        switch (operationID) {
            // Arguments come in the operation's parameter order, key first; setStyle's branch
            // returns null because that operation has no result.
            case ProjectPackage.STYLE_PREFERENCES___GET_STYLE: return getStyle((String) arguments.get(0));
            case ProjectPackage.STYLE_PREFERENCES___SET_STYLE: setStyle((String) arguments.get(0), (EObject) arguments.get(1)); return null;
            default: return super.eInvoke(operationID, arguments);
        }
    }
}
