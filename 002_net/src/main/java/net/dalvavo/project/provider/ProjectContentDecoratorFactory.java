/*
 * Registers a content decorator that reshapes the tree so that a Project shows the children of the
 * top-level elements held in its facets' contents. ProjectRule keeps its children, parent and
 * notification handling consistent with each other. A Project's parent becomes its nesting
 * project, and a top-level facet element's parent becomes the project of its first facet.
 * Non-touch changes to facet feature 11, and content refreshes at the top level, are re-fired as
 * content refreshes of the owning project.
 */
package net.dalvavo.project.provider;

import java.util.Collection;
import java.util.stream.Stream;

import net.dalvavo.emf.edit.provider.ContentDecorator;
import net.dalvavo.emf.edit.provider.decorator.ContentDecoratorFactory;

import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class ProjectContentDecoratorFactory implements ContentDecoratorFactory {

	@SuppressWarnings("serial")
	public static class ProjectRule extends net.dalvavo.emf.edit.provider.decorator.BasicContentDecoratorImpl {
		@Override
		public Stream<?> getChildren(Object object, Stream<?> children) {
			// Example: for facet contents [A, B], where A has no provider parent and B does, only
			// A passes the filter, and the result is A's provider children. The incoming children
			// are discarded in this case.
			if (object instanceof net.dalvavo.project.Project && isTarget(object)) {
				return ((net.dalvavo.project.Project)object).getFacets().stream()
				.flatMap(f -> f.getContents().stream())
				.filter(this::isFacetElement)
				.flatMap(c -> providerGetChildren(c).stream());
			}
			return children;
		}
		
		@Override
		public Object getParent(Object object, Object parent) {
			if (object instanceof net.dalvavo.project.Project && isTarget(object)) {
				return ((net.dalvavo.project.Project)object).getNestingProject();
			} else if (isTarget(parent) && isFacetElement(parent)) {
				// Only the first facet is used; if the element is in no facet, the loop does not
				// run and the original parent is returned.
				for (net.dalvavo.project.Facet f : net.dalvavo.project.Facets.getFacets((org.eclipse.emf.ecore.EObject)parent)) {
					return f.getProject();
				}
			}
			return parent;
		}
		
		@Override
		public boolean notifyChanged(IViewerNotification notification) {
			Object notifier = notification.getNotifier();
			// Touch notifications skip every redirect; each branch except feature 11 still ends in
			// super.notifyChanged.
			if (!notification.isTouch()) {
				if (notifier instanceof net.dalvavo.project.Facet) {
					if (notification.getFeatureID(net.dalvavo.project.Facet.class) == net.dalvavo.project.ProjectPackage.FACET__ELEMENTS) {
						Object projectElement = ((net.dalvavo.project.Facet)notifier).getProject();
						getChangeNotifier().fireNotifyChanged(new ViewerNotification(notification, projectElement, true, false));
						// This returns true here without calling super, so the facet's own
						// notification is not forwarded further.
						return true;
					}
				} else if (notification.isContentRefresh()) {
					Object parent = providerGetParent(notifier);
					if (parent instanceof net.dalvavo.project.Project) {
						getChangeNotifier().fireNotifyChanged(new ViewerNotification(notification, parent, true, false));
					} else if (isTopElement(parent) && parent != null) {
						for (net.dalvavo.project.Facet f : net.dalvavo.project.Facets.getFacets((org.eclipse.emf.ecore.EObject)notifier)) {
							getChangeNotifier().fireNotifyChanged(new ViewerNotification(notification, f.getProject(), true, false));
							break;
						}
					}
				}
			}
			return super.notifyChanged(notification);
		}
		
		@Override
		protected boolean isAppropriate(org.eclipse.emf.ecore.EClass eClass) {
			// The rule applies to every EClass; narrowing happens through isTarget and the
			// instanceof checks instead.
			return true;
		}
		
		protected boolean isTopElement(Object e) {
			// An element counts as top-level when the provider gives no parent or gives its
			// Resource.
			return e == null || e instanceof org.eclipse.emf.ecore.resource.Resource;
		}
	
		protected boolean isFacetElement(Object c) {
			return isTopElement(providerGetParent(getChangeNotifier(), c));
		}

		protected Collection<?> providerGetChildren(Object c) {
			return providerGetChildren(getChangeNotifier(), c);
		}

		protected Object providerGetParent(Object c) {
			return providerGetParent(getChangeNotifier(), c);
		}
	}

	@Override
	public void prepareDecoratorRegistry(ContentDecorator.Registry registry) {
		// Each registry use builds a fresh ProjectRule through the constructor reference.
		registry.addDecorator(ProjectRule::new, Integer.MAX_VALUE);
	}
}
