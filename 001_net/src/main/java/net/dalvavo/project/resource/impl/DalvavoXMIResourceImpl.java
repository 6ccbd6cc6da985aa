/*
 * Defines the XMI resource type used for project files. It uses UUIDs as object IDs and
 * extension-aware XML load and save. Attaching or detaching an object also passes it to the
 * data-type and extension helpers. The static init sets the encoding, modification tracking and
 * default options on a new resource. It accepts any XMLResourceImpl, so other resource classes can
 * share the same setup.
 */
package net.dalvavo.project.resource.impl;

import java.util.Map;

import net.dalvavo.emf.common.ecore.resource.DataTypeXMIResourceImpl;
import net.dalvavo.model.extension.resource.impl.ExtensionXMILoadImpl;
import net.dalvavo.model.extension.resource.impl.ExtensionXMIResourceImpl;
import net.dalvavo.model.extension.resource.impl.ExtensionXMISaveImpl;
import net.dalvavo.project.resource.DalvavoXMIResource;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLLoad;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class DalvavoXMIResourceImpl extends XMIResourceImpl implements DalvavoXMIResource {

	/**
	 * Changes the resource's own default option maps in place and returns the same resource, so
	 * the call can wrap a constructor.
	 */
	public static <R extends XMLResourceImpl> R init(R resource) {
		resource.setEncoding(DalvavoXMIResource.DEFAULT_ENCODING);
		resource.setTrackingModification(true);

		Map<Object, Object> loadOptions = resource.getDefaultLoadOptions();
		// Lax feature processing together with recording unknown features lets loading continue
		// past content the model does not define. ID references are resolved only after the whole
		// document is read.
		loadOptions.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, true);
		loadOptions.put(XMLResource.OPTION_EXTENDED_META_DATA, true);
		loadOptions.put(XMLResource.OPTION_LAX_FEATURE_PROCESSING, true);
		loadOptions.put(OPTION_RECORD_UNKNOWN_FEATURE, true);

		Map<Object, Object> saveOptions = resource.getDefaultSaveOptions();
		// On save, references to objects outside any resource are dropped instead of causing an
		// error.
		saveOptions.put(OPTION_PROCESS_DANGLING_HREF, OPTION_PROCESS_DANGLING_HREF_DISCARD);
		saveOptions.put(OPTION_EXTENDED_META_DATA, true);
		saveOptions.put(OPTION_SCHEMA_LOCATION, true);
		saveOptions.put(OPTION_USE_XMI_TYPE, true);

		return resource;
	}

	public DalvavoXMIResourceImpl() {
		super();
	}

	public DalvavoXMIResourceImpl(URI uri) {
		super(uri);
	}

	@Override
	protected boolean useUUIDs() {
		return true;
	}

	@Override
	protected XMLLoad createXMLLoad() {
		return new ExtensionXMILoadImpl(createXMLHelper());
	}

	@Override
	protected XMLSave createXMLSave() {
		return new ExtensionXMISaveImpl(createXMLHelper());
	}

	@Override
	protected void attachedHelper(EObject eObject) {
		super.attachedHelper(eObject);
		DataTypeXMIResourceImpl.attachedHelper(this, eObject);
		ExtensionXMIResourceImpl.attachedHelper(this, eObject);
	}

	@Override
	protected void detachedHelper(EObject eObject) {
		super.detachedHelper(eObject);
		DataTypeXMIResourceImpl.detachedHelper(this, eObject);
		ExtensionXMIResourceImpl.detachedHelper(this, eObject);
	}

}
