/*
 * Supplies the tree iterator for an item property descriptor's candidate search: an EObject is
 * walked with FacetUtils.getAllContents, and any other object gets the base provider's iterator.
 */
package net.dalvavo.project.provider;

import common.BaseTreeIteratorProvider;

import net.dalvavo.project.FacetUtils;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

public class ProjectTreeIteratorProvider extends BaseTreeIteratorProvider {

	public ProjectTreeIteratorProvider(IItemPropertyDescriptor itemPropertyDescriptor) {
		super(itemPropertyDescriptor);
	}

	@Override
	protected TreeIterator<EObject> createIterator(Object object) {
		if (object instanceof EObject) {
			return FacetUtils.getAllContents((EObject) object);
		}
		return super.createIterator(object);
	}

}
