package net.dalvavo.model.extension.resource.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

import net.dalvavo.model.extension.Extension;

/**
 * XMI resource for models that carry extensions. An extension whose URI is not set when it is
 * attached points at the resource that holds it; detaching leaves the value as it is.
 */
public class ExtensionXMIResourceImpl extends XMIResourceImpl {

    public ExtensionXMIResourceImpl(URI uri) {
        super(uri);
    }

    public static void attachedHelper(XMLResource resource, EObject eObject) {
        if (eObject instanceof Extension && ((Extension) eObject).getUri() == null && resource.getURI() != null) {
            ((Extension) eObject).setUri(resource.getURI());
        }
    }

    public static void detachedHelper(XMLResource resource, EObject eObject) {
        // An extension keeps the URI it was given.
    }

    @Override
    protected void attachedHelper(EObject eObject) {
        super.attachedHelper(eObject);
        attachedHelper(this, eObject);
    }
}
