/*
 * Item provider of a URI mapping entry. It gives settable key and value properties and shows the
 * entry as the key, an arrow and the value.
 */
package net.dalvavo.project.provider;

import java.util.List;
import java.util.Map;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider of a URI mapping entry of a project: the URI and the URI it maps to.
 */
public class URIMapEntryItemProvider extends ProjectModelItemProvider {

    public URIMapEntryItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory, "URIMapEntry");
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Built on the first call and cached in the inherited list.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
            addDescriptor("key", ProjectPackage.Literals.URI_MAP_ENTRY__KEY);
            addDescriptor("value", ProjectPackage.Literals.URI_MAP_ENTRY__VALUE);
        }
        return itemPropertyDescriptors;
    }

    @Override
    public String getText(Object object) {
        Map.Entry<?, ?> mapping = (Map.Entry<?, ?>) object;
        // Example: key "a.axmi" mapped to "b.axmi" shows as "a.axmi -> b.axmi"; a missing value
        // prints as "null".
        return mapping.getKey() + " -> " + mapping.getValue();
    }
}
