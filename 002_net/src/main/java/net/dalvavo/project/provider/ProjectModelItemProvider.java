package net.dalvavo.project.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * The base of the item providers of the project model's own small classes: their strings and
 * image are keyed by the class name, and they refresh their label or their children on change.
 */
public abstract class ProjectModelItemProvider extends ProjectItemProviderAdapter {

    private final String typeName;

    protected ProjectModelItemProvider(AdapterFactory adapterFactory, String typeName) {
        super(adapterFactory);
        this.typeName = typeName;
    }

    /** Adds the descriptor of a settable property, labelled by _UI_type_feature_feature. */
    protected void addDescriptor(String featureName, EStructuralFeature feature) {
        String key = "_UI_" + typeName + "_" + featureName + "_feature";
        itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
            getResourceLocator(), getString(key), getString("_UI_PropertyDescriptor_description", key, "_UI_" + typeName + "_type"),
            feature, true, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
    }

    protected String getTypeText() {
        return getString("_UI_" + typeName + "_type");
    }

    @Override
    public Object getImage(Object object) {
        return overlayImage(object, getResourceLocator().getImage("full/obj16/" + typeName));
    }

    /** Refreshes the label when a feature of the object changes, or the children when it holds them. */
    @Override
    public void notifyChanged(Notification notification) {
        updateChildren(notification);
        boolean children = notification.getFeature() instanceof EStructuralFeature feature && getChildrenFeatures(notification.getNotifier()).contains(feature);
        fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), children, !children));
    }

    @Override
    public ResourceLocator getResourceLocator() {
        return ProjectEditPlugin.INSTANCE;
    }
}
