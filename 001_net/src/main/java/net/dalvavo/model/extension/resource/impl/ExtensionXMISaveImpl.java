package net.dalvavo.model.extension.resource.impl;

import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMISaveImpl;

/** XMI save for models with extensions; the extension model needs no handling of its own. */
public class ExtensionXMISaveImpl extends XMISaveImpl {

    public ExtensionXMISaveImpl(XMLHelper helper) {
        super(helper);
    }
}
