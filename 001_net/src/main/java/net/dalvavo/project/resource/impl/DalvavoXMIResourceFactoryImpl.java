/*
 * Creates each resource as an DalvavoXMIResourceImpl that init has already given its encoding,
 * modification tracking and default load/save options.
 */
package net.dalvavo.project.resource.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class DalvavoXMIResourceFactoryImpl extends XMIResourceFactoryImpl {
	@Override
	public Resource createResource(URI uri) {
		return DalvavoXMIResourceImpl.init(new DalvavoXMIResourceImpl(uri));
	}
}
