package net.dalvavo.emf.common.ecore.resource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * XMI resource that finds objects by the value of their ID attribute as well as by their XMI id.
 * The static helpers let other resource classes keep the same index.
 */
public class DataTypeXMIResourceImpl extends XMIResourceImpl {

    public DataTypeXMIResourceImpl(URI uri) {
        super(uri);
    }

    /** Indexes an attached object under its ID attribute's value, when it has one. */
    public static void attachedHelper(XMLResource resource, EObject eObject) {
        String id = idValue(eObject);
        if (id != null && resource.getEObject(id) == null) {
            resource.getIDToEObjectMap().put(id, eObject);
        }
    }

    /** Removes a detached object from the index kept by {@link #attachedHelper}. */
    public static void detachedHelper(XMLResource resource, EObject eObject) {
        String id = idValue(eObject);
        if (id != null) {
            resource.getIDToEObjectMap().remove(id, eObject);
        }
    }

    private static String idValue(EObject eObject) {
        EAttribute idAttribute = eObject.eClass().getEIDAttribute();
        Object value = idAttribute == null ? null : eObject.eGet(idAttribute);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    protected void attachedHelper(EObject eObject) {
        super.attachedHelper(eObject);
        attachedHelper(this, eObject);
    }

    @Override
    protected void detachedHelper(EObject eObject) {
        super.detachedHelper(eObject);
        detachedHelper(this, eObject);
    }
}
