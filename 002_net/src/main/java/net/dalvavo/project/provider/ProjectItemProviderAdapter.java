/*
 * Declares an item provider adapter type that advertises the diagram, match, variant-label and
 * standard EMF edit provider interfaces; all of its behaviour comes from DalvavoItemProviderAdapter,
 * which receives the factory unchanged.
 */
package net.dalvavo.project.provider;

import net.dalvavo.emf.edit.provider.DalvavoItemProviderAdapter;
import net.dalvavo.emf.edit.provider.IItemDiagramProvider;
import net.dalvavo.emf.edit.provider.IItemMatchProvider;
import net.dalvavo.emf.edit.provider.IItemVariantLabelProvider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * Listing the interfaces here means an instance passes Class.isInstance checks for each of these
 * provider types.
 */
public class ProjectItemProviderAdapter extends DalvavoItemProviderAdapter
		implements
			IItemDiagramProvider,
			IItemMatchProvider,
			IItemVariantLabelProvider,
			IEditingDomainItemProvider,
			IItemLabelProvider,
			IItemPropertySource,
			IStructuredItemContentProvider,
			ITreeItemContentProvider {

	public ProjectItemProviderAdapter(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

}
