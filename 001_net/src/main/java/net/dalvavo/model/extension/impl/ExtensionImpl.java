/*
 * Holds an extension's source text as feature 0 and its URI as feature 1. Each setter notifies
 * listeners with the old and new value whenever adapters are attached. The reflective eGet, eSet,
 * eUnset and eIsSet map those two feature IDs onto the fields and pass every other ID to the base
 * class.
 */
package net.dalvavo.model.extension.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import net.dalvavo.model.extension.Extension;
import net.dalvavo.model.extension.ExtensionPackage;

public class ExtensionImpl extends MinimalEObjectImpl.Container implements Extension {

    protected String source;

    protected URI uri;

    @Override
    protected EClass eStaticClass() {
        return ExtensionPackage.Literals.EXTENSION;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public void setSource(String newSource) {
        String old = source;
        source = newSource;
        // The notification is built only when adapters are attached. The old value is saved before
        // the assignment so that the event can carry it.
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 0, old, source));
    }

    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public void setUri(URI newUri) {
        URI old = uri;
        uri = newUri;
        if (eNotificationRequired()) eNotify(new ENotificationImpl(this, Notification.SET, 1, old, uri));
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case 0: return getSource();
            case 1: return getUri();
            default: return super.eGet(featureID, resolve, coreType);
        }
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case 0: setSource((String) newValue); return;
            case 1: setUri((URI) newValue); return;
            default: super.eSet(featureID, newValue);
        }
    }

    @Override
    public void eUnset(int featureID) {
        // Unsetting writes null through eSet, so it notifies like a normal set. Because eIsSet
        // tests for null, a null value and an unset one are the same state.
        eSet(featureID, null);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case 0: return source != null;
            case 1: return uri != null;
            default: return super.eIsSet(featureID);
        }
    }
}
