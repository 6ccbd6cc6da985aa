package net.dalvavo.project.provider;

import common.FilteringProvider;
import common.FacetVersion;
import common.ProviderContributor;
import common.ProviderFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.FacetUtils;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.uml2.uml.util.UMLUtil;

/**
 * Contributes filtering providers that present facets and their elements in the project hierarchy.
 * <p>
 * These filter the children of project and facet nodes to focus on elements that are part of, or represent 
 * project resources.
 */
public class FacetProviderRegistrar implements ProviderContributor {
	
	/**
	 * Register the providers for projects and for facet elements.
	 */
	@Override
	public void registerProviders(ProviderFactory.Builder builder) {
		// The project provider is registered under the current API number and the facet element
		// provider under the number just below it.
		builder.register(ProjectFacetProvider::new, FacetVersion.Api.CURRENT.number());
		builder.register(FacetElementProvider::new, FacetVersion.Api.CURRENT.number() - 1);
	}

	/**
	 * Filter to make facet elements part of the project hierarchy.
	 */
	public static class ProjectFacetProvider extends FilteringProvider {
		
		/**
		 * Show the visible facets of the project as its children.
		 */
		@Override
		public Stream<?> filterChildren(Object object, Stream<?> children) {
			// The object must be a Project, or the cast throws. The incoming children are ignored
			// and replaced by the project's visible facets.
			Project project = (Project)object;
			
			return project.getFacets().stream()
				.filter(this::isVisibleFacet);
		}
		
		/**
		 * Returns the result unchanged.
		 */
		@Override
		public Object unwrap(Object object, Object result) {
			return result;
		}
		
		/**
		 * Include the facets in the item list.
		 */
		@Override
		protected boolean acceptsClass(EClass eClass) {
			// Only the facet class itself passes, compared by identity. FacetElementProvider
			// accepts exactly the opposite.
			if (eClass == ProjectPackage.Literals.FACET) {
				return true;
				
			} else {
				return false;
			}
		}

		/**
		 * A facet whose registered check reports it invalid stays visible even with no children. A
		 * facet with no check, or with a valid check, is shown only when it has children.
		 */
		protected boolean isVisibleFacet(Facet facet) {
			Facet.FacetDescriptor check = Facet.FacetRegistry.REGISTRY.getDescriptor(facet);
			
			if (check != null) {
				if (!check.isValid())
					return true;
			}
			
			return !getChildrenOf(getNotifier(), facet).isEmpty();
		}
	}

	public static class FacetElementProvider extends FilteringProvider {
		
		/**
		 * Display the children of a facet as the children of its owned facet elements.
		 */
		@Override
		public Stream<?> filterChildren(Object object, Stream<?> children) {
			// For an applicable facet, each owned facet element is replaced by its own children,
			// so the element itself never appears. Items that are not owned facet elements are
			// dropped. Any other object keeps its children unchanged.
			if (object instanceof Facet && isApplicable(object)) {
				return getFacetStream((Facet)object)
					.filter(this::isOwnedFacetElement)
					.flatMap(child -> getFacetCollection(child).stream());

			} else {
				return children;
			}
		}
		
		/**
		 * Report an owned facet element as its first facet.
		 */
		@Override
		public Object unwrap(Object object, Object result) {
			// The result is returned unchanged when it is not an owned facet element or has no
			// facet.
			if (isApplicable(result) && isOwnedFacetElement(result)) {
				EObject resultInstance = (EObject)result;
				
				// The loop returns on its first pass, so only the first facet found is reported.
				for (Iterator<?> i = FacetUtils.getFacets(resultInstance).iterator(); i.hasNext();) {
					Facet facet = (Facet)i.next();
					return facet;
				}
			}
			
			return result;
		}
		
		/**
		 * Include the non-facet elements in the item list.
		 */
		@Override
		protected boolean acceptsClass(EClass eClass) {
			if (eClass != ProjectPackage.Literals.FACET) {
				return true;
				
			} else {
				return false;
			}
		}
		
		@Override
		public boolean handleNotification(IViewerNotification notification) {
			Object element = notification.getElement();
			
			// Touch notifications add nothing here. Every notification still reaches super at the
			// end.
			if (!notification.isTouch()) {
				// A change of feature 11 of a facet refreshes the facet's content.
				if (element instanceof Facet) {
					if (notification.getFeatureID(Facet.class) == ProjectPackage.FACET__ELEMENTS) {
						// A content refresh already covers the facet, so a second one is fired
						// only for other changes.
						if (!notification.isContentRefresh() && isApplicable(element))
							getNotifier().fireNotifyChanged(new ViewerNotification(notification, element, true, false));
					}
					
				} else if (notification.isContentRefresh() && isApplicable(element)) {
					// Refresh the first facet of an element that is owned by a resource.
					Object owner = findOwnerRoot(element);
					
					// Because of the null check, only elements whose root owner is a Resource
					// refresh a facet.
					if (isResourceOrNull(owner) && owner != null) {
						Iterator<?> i = FacetUtils.getFacets((EObject)element).iterator();
						
						// Only the first facet is refreshed. An element with no facet fires no
						// extra notification.
						if (i.hasNext()) {
							Facet facet = (Facet)i.next();
							
							getNotifier().fireNotifyChanged(new ViewerNotification(notification, facet, true, false));
						}
					}
				}
			}
			
			return super.handleNotification(notification);
		}
		
		/**
		 * Null counts as a match, so an element with no owner still counts as owned.
		 */
		protected boolean isResourceOrNull(Object owner) {
			return owner == null || owner instanceof Resource;
		}
		
		/**
		 * The element needs an inverse facet reference, and its root owner must be a Resource or
		 * absent.
		 */
		protected boolean isOwnedFacetElement(Object object) {
			return object instanceof EObject && hasFacetReference((EObject)object) &&
				isResourceOrNull(findOwnerRoot(object)) ;
		}

		protected Collection<?> getFacetCollection(Object object) {
			return getChildrenOf(getNotifier(), object);
		}

		protected Object findOwnerRoot(Object object) {
			return getOwnerOf(getNotifier(), object);
		}

		protected Stream<?> getFacetStream(Facet facet) {
			FacetHandler handler = Facet.FacetRegistry.REGISTRY.getPlugin(facet);
			
			// A registered handler decides the facet's contents. Without one, the facet's
			// sub-facets are used.
			return handler != null ? StreamSupport.stream(Spliterators.spliteratorUnknownSize(handler.iterator(facet), Spliterator.IMMUTABLE), false) :
				facet.getSubFacets().stream();
		}

		protected boolean hasFacetReference(EObject eObject) {
			// This returns at the first inverse setting whose feature is the facet reference, and
			// false when none exists.
			for (EStructuralFeature.Setting setting: UMLUtil.getNonNavigableInverseReferences(eObject)) {
				if (setting.getEStructuralFeature() == ProjectPackage.Literals.FACET_REFERENCE)
					return true;
			}
			
			return false;
		}
	}
}
