/*
 * Presents a Project in the EMF edit framework: its property descriptors, tree children, label,
 * image and the viewer notifications that refresh them. Descriptors and children features are
 * built once and cached on the first request, and each class level appends to what its superclass
 * has already added. Model notifications become either label-only or content-only viewer
 * refreshes, and each label refresh of a project is repeated for its default facet. Once a project
 * becomes the target, the provider also listens to the project's ProjectManagerAdapter until
 * dispose. An add that the project itself cannot take is redirected to the first facet that
 * accepts the children.
 */
package net.dalvavo.project.provider;

import common.PropertyIds;

import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class ProjectItemProvider extends ProjectElementItemProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ProjectItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The null check builds the list only on the first call; later calls return the same
		// cached list, so their object argument has no effect.
		if (itemPropertyDescriptors == null) {
			// This call must run first: it creates the list and fills in the project element
			// descriptors, so the project descriptors below follow them in order.
			super.getPropertyDescriptors(object);

			addIdDescriptor(object);
			addNameDescriptor(object);
			addRealURIDescriptor(object);
			addVirtualURIDescriptor(object);
			addResourcesDescriptor(object);
			addReadonlyDescriptor(object);
			addModifiedDescriptor(object);
			addManagedDescriptor(object);
			addDependingProjectsDescriptor(object);
			addImpliedFacetDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Id feature.
	 */
	protected void addIdDescriptor(Object object) {
		// The boolean after the feature marks the property as settable, so the id can be edited in
		// a property sheet; the next two booleans are multiLine and sortChoices.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_id_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_id_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__ID,
				 true,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNameDescriptor(Object object) {
		// The name is not settable here, although it drives both the tree label and the title
		// text.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_name_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_name_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__NAME,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Real URI feature.
	 */
	protected void addRealURIDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_realURI_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_realURI_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__REAL_URI,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Virtual URI feature.
	 */
	protected void addVirtualURIDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_virtualURI_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_virtualURI_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__VIRTUAL_URI,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Resources feature.
	 */
	protected void addResourcesDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_resources_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_resources_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__RESOURCES,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Readonly feature.
	 */
	protected void addReadonlyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_readonly_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_readonly_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__READONLY,
				 false,
				 false, false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Modified feature.
	 */
	protected void addModifiedDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_modified_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_modified_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__MODIFIED,
				 false,
				 false, false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Managed feature.
	 */
	protected void addManagedDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_managed_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_managed_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__MANAGED,
				 false,
				 false, false,
				 ItemPropertyDescriptor.BOOLEAN_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Depending Projects feature.
	 */
	protected void addDependingProjectsDescriptor(Object object) {
		// Depending projects is settable and its choices are sorted; with a null static image,
		// ItemPropertyDescriptor takes the image from the value instead of a fixed icon.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_dependingProjects_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_dependingProjects_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__DEPENDING_PROJECTS,
				 true,
				 false, true,
				 null,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Implied Facet feature.
	 */
	protected void addImpliedFacetDescriptor(Object object) {
		// The implied facet is shown read-only, but its choices are still sorted.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_Project_impliedFacet_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_Project_impliedFacet_feature", "_UI_Project_type"),
				 ProjectPackage.Literals.PROJECT__IMPLIED_FACET,
				 false,
				 false, true,
				 null,
				 null,
				 null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		if (childrenFeatures == null) {
			// The superclass call creates the list with the project element features (annotations,
			// sequencer, preferences, version histories, style preferences), so the three project
			// features come after them in the tree.
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT__FACETS);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT__NESTED_PROJECTS);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT__URI_MAP);
		}
		return childrenFeatures;
	}

	/**
	 * This returns the feature used to add the given child.
	 */
	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * This returns Project.png.
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/Project.png"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		String label = ((Project)object).getName();
		// A null or empty name gives just the type string; otherwise the name is appended after a
		// space, so a project named core shows as the type string, a space, then core.
		return label == null || label.length() == 0 ?
			getString("_UI_Project_type") :
			getString("_UI_Project_type") + " " + label;
	}

	@Override
	public String getLabelText(Object object, Object feature) {
		// Only the TITLE feature is handled here: it gives the bare name without the type prefix,
		// the literal no_title when the name is null, and an empty string for an empty name.
		if (feature == PropertyIds.TITLE) {
			return Objects.toString(((Project)object).getName(), "no_title");
		} else {
			return super.getLabelText(object, feature);
		}
	}
	
	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before any viewer notification is fired, so a refreshed
		// viewer reads the current children.
		updateChildren(notification);

		// Attribute-like features fire a label update without a content refresh, while structural
		// features fire a content refresh without a label update. Each case returns, so the
		// superclass never fires a second notification for the same change; features not listed
		// fall through to ProjectElementItemProvider.
		switch (notification.getFeatureID(Project.class)) {
			case ProjectPackage.PROJECT__ID:
			case ProjectPackage.PROJECT__NAME:
			case ProjectPackage.PROJECT__FILE_URI:
			case ProjectPackage.PROJECT__BACKUP_URI:
			case ProjectPackage.PROJECT__RESOURCES:
			case ProjectPackage.PROJECT__READ_ONLY:
			case ProjectPackage.PROJECT__MODIFIED:
			case ProjectPackage.PROJECT__MANAGED:
				// Because this goes through the fireNotifyChanged override below, the project's
				// default facet also receives a label refresh.
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			case ProjectPackage.PROJECT__URI_MAPPING:
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
			case ProjectPackage.PROJECT__FACETS:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// The superclass first adds the preferences, version history and style preferences
		// descriptors; the project-specific child kinds follow them.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PROJECT__FACETS,
				 ProjectFactory.INSTANCE.create(ProjectPackage.Literals.FACET)));

		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PROJECT__NESTED_PROJECTS,
				 ProjectFactory.INSTANCE.createProject()));

		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PROJECT__URI_MAP,
				 ProjectFactory.INSTANCE.createURIMapEntry()));
	}

	@Override
	protected Command factorAddCommand(EditingDomain domain, CommandParameter commandParameter) {
		// The superclass result is compared by identity with the shared UnexecutableCommand
		// instance, so only a plain refusal triggers the fallback to facets.
		Command result = super.factorAddCommand(domain, commandParameter);
		
		if (result == UnexecutableCommand.INSTANCE) {
			Collection<?> children = commandParameter.getCollection();
			Project project = (Project)commandParameter.getOwner();
			
			// Facets are tried in list order, and the first executable command wins. For example,
			// with facets A and B where only B accepts the children, A's command is disposed and
			// B's is returned. A null feature lets AddCommand choose the feature on the facet. If
			// no facet accepts, the original unexecutable result is returned.
			for (Iterator<?> i = project.getFacets().iterator(); i.hasNext();) {
				Facet facet = (Facet)i.next();
				Command addCommand = AddCommand.create(domain, facet, null, children);
				
				if (addCommand.canExecute())
					return addCommand;
				
				// Release the command that cannot be executed.
				addCommand.dispose();
			}
		}
		
		return result;
	}
	
	/**
	 * Records the adapters this provider has already subscribed to, so each gets the listener only
	 * once and dispose knows which ones to unsubscribe.
	 */
	protected final Set<IChangeNotifier> listenedNotifiers = new HashSet<IChangeNotifier>();
	
	/**
	 * One listener instance is kept in a field because removeListener needs the same object that
	 * was added; a fresh this::notifyChanged would be a different object.
	 */
	protected final INotifyChangedListener notifyListener = this::notifyChanged;
	
	@Override
	public void setTarget(Notifier target) {
		// The superclass sets the target first; only then is the manager adapter looked up.
		super.setTarget(target);
		
		if (target instanceof Project) {
			ProjectManagerAdapter finder = ProjectManagerAdapter.findAdapter(target);
			
			// A null adapter is skipped. Set.add returns false for an adapter that is already
			// recorded, which keeps repeated setTarget calls from adding the listener twice.
			if (finder != null && listenedNotifiers.add(finder))
				finder.addListener(notifyListener);
		}
	}
	
	@Override
	public void fireNotifyChanged(Notification notification) {
		// Listeners get the original notification first, whatever its kind.
		super.fireNotifyChanged(notification);
		
		// Only viewer label updates are repeated. Non-viewer notifications and content-only
		// refreshes stop here.
		if (notification instanceof IViewerNotification && ((IViewerNotification)notification).isLabelUpdate()) {
			Object owner = ((IViewerNotification)notification).getElement();
		
			if (owner instanceof Project) {
				Facet defaultFacet = ((Project)owner).getDefaultFacet();
			
				if (defaultFacet != null) {
					// super.fireNotifyChanged is called directly, so the copy aimed at the facet
					// does not pass through this override again and cannot loop.
					super.fireNotifyChanged(new ViewerNotification(((IViewerNotification)notification), defaultFacet));
				}
			}
		}
	}

	@Override
	public void dispose() {
		// consumingIterable removes each adapter from the set as it is visited, so the set is
		// empty afterwards and a second dispose unsubscribes nothing.
		for (IChangeNotifier notifier:Iterables.consumingIterable(listenedNotifiers)) {
			notifier.removeListener(notifyListener);
		}
		
		// Listeners are removed before the superclass disposal runs.
		super.dispose();
	}
}
