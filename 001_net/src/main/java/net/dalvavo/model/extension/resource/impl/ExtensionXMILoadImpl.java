package net.dalvavo.model.extension.resource.impl;

import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMILoadImpl;

/** XMI load for models with extensions; the extension model needs no handling of its own. */
public class ExtensionXMILoadImpl extends XMILoadImpl {

    public ExtensionXMILoadImpl(XMLHelper helper) {
        super(helper);
    }
}
