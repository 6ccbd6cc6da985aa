/*
 * Item provider of the container of style preferences. It has no properties of its own, shows its
 * entries as children and labels itself with the type text alone. A change to the entries list
 * makes the base notifyChanged refresh children.
 */
package net.dalvavo.project.provider;

import java.util.Collection;
import java.util.List;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider of the style preferences of a project element; its entries are its children.
 */
public class StylePreferencesItemProvider extends ProjectModelItemProvider {

    public StylePreferencesItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory, "StylePreferences");
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Only the inherited descriptors are used; this class adds none.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
        }
        return itemPropertyDescriptors;
    }

    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            // Listing the entries feature shows each entry under the container and lets entry
            // providers supply their nodes.
            childrenFeatures.add(ProjectPackage.Literals.STYLE_PREFERENCES__ENTRIES);
        }
        return childrenFeatures;
    }

    @Override
    public String getText(Object object) {
        // Every container gets the same label, since none of its features is read.
        return getTypeText();
    }
}
