/*
 * Item provider of a style preference entry. The key is its only property, the value is shown as a
 * child, and the label is the type text followed by the key. Because the value is a children
 * feature, the base notifyChanged refreshes children, not the label, when the value changes.
 */
package net.dalvavo.project.provider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider of a style preference: its key, and the style object as its child.
 */
public class StylePreferenceEntryItemProvider extends ProjectModelItemProvider {

    public StylePreferenceEntryItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory, "StylePreferenceEntry");
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
            addDescriptor("key", ProjectPackage.Literals.STYLE_PREFERENCE_ENTRY__KEY);
        }
        return itemPropertyDescriptors;
    }

    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        // Built once. Listing the value here makes the entry's style object appear beneath it in
        // the tree.
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures.add(ProjectPackage.Literals.STYLE_PREFERENCE_ENTRY__VALUE);
        }
        return childrenFeatures;
    }

    @Override
    public String getText(Object object) {
        // Label is the localized type text, a space and the key; key "line" gives the type text
        // followed by " line".
        return getTypeText() + " " + ((Map.Entry<?, ?>) object).getKey();
    }
}
