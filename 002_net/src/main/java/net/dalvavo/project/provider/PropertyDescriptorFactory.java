/*
 * Makes the base descriptor factory produce ReferencePropertyDescriptor instances, so descriptors
 * created through this hook take their value choices from that class's FacetUtils-based tree walk
 * instead of a standard item property descriptor's.
 */
package net.dalvavo.project.provider;

import common.BaseDescriptorFactory;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

public class PropertyDescriptorFactory extends BaseDescriptorFactory {

	public PropertyDescriptorFactory(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * All eleven arguments are forwarded unchanged, in the same order, to the matching
	 * ReferencePropertyDescriptor constructor.
	 */
	@Override
	protected ItemPropertyDescriptor createItemPropertyDescriptor(
			AdapterFactory adapterFactory, ResourceLocator resourceLocator,
			String displayName, String description,
			EStructuralFeature feature, boolean isSettable,
			boolean multiLine, boolean sortChoices,
			Object staticImage, String category, String[] filterFlags) {
		return new ReferencePropertyDescriptor(adapterFactory, resourceLocator, displayName, description, feature, isSettable, 
				multiLine, sortChoices, staticImage, category, filterFlags);
	}

}
