package net.dalvavo.project.provider;

import java.util.Collection;
import java.util.List;

import net.dalvavo.model.extension.ExtensionFactory;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * Item provider for ProjectElement. It adds three read-only properties and five child features to
 * the inherited ones.
 */
public class ProjectElementItemProvider extends AbstractProjectItemProvider implements IItemColorProvider,IItemFontProvider {
	/**
	 * This constructs an instance from a factory.
	 */
	public ProjectElementItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The descriptors are built once and cached. Super fills the list first, so these follow
		// the inherited descriptors.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addLastModelProducerDescriptor(object);
			addLastModelVersionDescriptor(object);
			addLastModifiedDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Last Model Producer feature.
	 */
	protected void addLastModelProducerDescriptor(Object object) {
		// The false after the feature makes this property non-settable in the property sheet. The
		// same holds for the other two descriptors here.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ProjectElement_lastModelProducer_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ProjectElement_lastModelProducer_feature", "_UI_ProjectElement_type"),
				 ProjectPackage.Literals.PROJECT_ELEMENT__LAST_MODEL_PRODUCER,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Last Model Version feature.
	 */
	protected void addLastModelVersionDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ProjectElement_lastModelVersion_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ProjectElement_lastModelVersion_feature", "_UI_ProjectElement_type"),
				 ProjectPackage.Literals.PROJECT_ELEMENT__LAST_MODEL_VERSION,
				 false,
				 false, false,
				 ItemPropertyDescriptor.INTEGRAL_VALUE_IMAGE,
				 null,
				 null));
	}

	/**
	 * This adds a property descriptor for the Last Modified feature.
	 */
	protected void addLastModifiedDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_ProjectElement_lastModified_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_ProjectElement_lastModified_feature", "_UI_ProjectElement_type"),
				 ProjectPackage.Literals.PROJECT_ELEMENT__LAST_MODIFIED,
				 false,
				 false, false,
				 ItemPropertyDescriptor.GENERIC_VALUE_IMAGE,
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
		// Children are listed in this order. EMF also picks the first matching feature here when
		// deducing the target of add, remove and move commands, so reordering changes both.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT_ELEMENT__SEQUENCER);
			childrenFeatures.add(ProjectPackage.Literals.PREFERENCE_CONTAINER__PREFERENCES);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT_ELEMENT__STYLE_PREFERENCES);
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
	 * This returns the ProjectElement icon.
	 */
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/ProjectElement"));
	}

	/**
	 * This returns the label text for the adapted class.
	 */
	@Override
	public String getText(Object object) {
		String label = ((ProjectElement)object).getIdentifier();
		// A null or empty display name yields the bare type label. A name such as "core" is
		// appended after the type label and a space.
		return label == null || label.length() == 0 ?
			getString("_UI_ProjectElement_type") :
			getString("_UI_ProjectElement_type") + " " + label;
	}

	
	/**
	 * Returns the resource locator for this provider's strings and images.
	 */
	public ResourceLocator getResourceLocator() {
		// All strings and images of this provider and its subclasses resolve through this plugin
		// instance.
		return ProjectEditPlugin.INSTANCE;
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);

		// Features 0, 1, 2, 6 and 7 fire a content refresh without a label update. Features 3, 4
		// and 5 fire a label update only. Any other feature goes to super.
		switch (notification.getFeatureID(ProjectElement.class)) {
			case ProjectPackage.PROJECT_ELEMENT__EANNOTATIONS:
			case ProjectPackage.PROJECT_ELEMENT__PREFERENCES:
			case ProjectPackage.PROJECT_ELEMENT__STYLE_PREFERENCES:
			case ProjectPackage.PROJECT_ELEMENT__COUNTERS:
			case ProjectPackage.PROJECT_ELEMENT__VERSION_HISTORIES:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
				// Returning here keeps super from firing a second notification for the same
				// change.
				return;
			case ProjectPackage.PROJECT_ELEMENT__IDENTIFIER:
			case ProjectPackage.PROJECT_ELEMENT__VERSION:
			case ProjectPackage.PROJECT_ELEMENT__TIMESTAMP:
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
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
		super.collectNewChildDescriptors(newChildDescriptors, object);

		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PREFERENCE_CONTAINER__PREFERENCES,
				 ExtensionFactory.INSTANCE.createPreferences()));

		// The facet list's new child is built from the default facet class. Project facets use the
		// new facet class instead.
		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES,
				 ProjectFactory.INSTANCE.create(ProjectPackage.Literals.VERSION_HISTORY)));

		newChildDescriptors.add
			(createChildParameter
				(ProjectPackage.Literals.PROJECT_ELEMENT__STYLE_PREFERENCES,
				 ProjectFactory.INSTANCE.createStylePreferences()));
	}

}
