package net.dalvavo.project.provider;

import java.util.Collection;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * This factory first looks up a FacetHandler for the target. If one exists, adapting is delegated to the composed adapter factory with the handler's class
 * as type. Otherwise, each composed adapter factory is tried directly.
 */
public class ProjectAdapterFactory extends ComposedAdapterFactory {

	/**
	 * Registry used when the requested types include a FacetHandler.
	 */
	protected Descriptor.Registry descriptorRegistry;

	protected Facet.FacetRegistry facetRegistry;

	public ProjectAdapterFactory() {
		this(Descriptor.Registry.INSTANCE, Facet.FacetRegistry.REGISTRY);

	}

	public ProjectAdapterFactory(Descriptor.Registry descriptorRegistry, Facet.FacetRegistry facetRegistry) {
		this.descriptorRegistry = descriptorRegistry;
		this.facetRegistry = facetRegistry;
	}

	@Override
	public AdapterFactory getFactoryForTypes(Collection<?> types) {
		for (Object t : types) {
			if (t instanceof Class && FacetHandler.class.isAssignableFrom((Class<?>) t)) {
				// Set before the super call because the lookup consults this field.
				adapterFactoryDescriptorRegistry = descriptorRegistry;
				return super.getFactoryForTypes(types);
			}
		}
		adapterFactoryDescriptorRegistry = null;
		return super.getFactoryForTypes(types) != null ? this : null;
	}

	@Override
	public Adapter adapt(Notifier target, Object type) {
		if (target instanceof EObject) {
			FacetHandler h = findHandler((EObject) target);
			if (h != null) {
				// The requested type is replaced by the handler's class on this path.
				return super.adapt(target, h.getClass());
			}
		}
		// may have been a Resource or something else.
		// Try each composed factory directly.
		return adaptWithFactories(target, type);
	}

	protected Adapter adaptWithFactories(Notifier target, Object type) {
		for (AdapterFactory adapterFactory : adapterFactories) {
			if (adapterFactory.isFactoryForType(type)) {
				Adapter adapter = adapterFactory.adaptNew(target, type);
				if (adapter != null) {
					// Taken off the target's adapter list, so the returned adapter is not kept on
					// the target.
					target.eAdapters().remove(adapter);
					return adapter;
				}
			}
		}
		return null;
	}

	/**
	 * Handlers of the facets the finder reports for the target come first. After that, each
	 * project facet is asked through isInFacet. The first match in iteration order wins. Returns
	 * null without a finder or a match.
	 */
	protected FacetHandler findHandler(EObject target) {
		ProjectManagerAdapter finder = ProjectManagerAdapter.findAdapter(target);
		if (finder != null) {
			for (Facet facet : finder.getFacets(target)) {
				FacetHandler handler = facetRegistry.getPlugin(facet);
				if (handler != null) {
					return handler;
				}
			}
			Project project = finder.getRootProject();
			if (project != null) {
				for (Facet facet : project.getFacets()) {
					FacetHandler handler = facetRegistry.getPlugin(facet);
					if (handler != null && handler.isApplicable(facet, target)) {
						return handler;
					}
				}
			}
		}
		return null;
	}
}
