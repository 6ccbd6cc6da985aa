/*
 * Item provider of a sequencer entry. It gives settable key and value properties, labelled from
 * the base class's Sequencer strings, and shows the entry as key = value.
 */
package net.dalvavo.project.provider;

import java.util.List;
import java.util.Map;

import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider of a counter of a project element: its name and next number.
 */
public class SequencerItemProvider extends ProjectModelItemProvider {

    public SequencerItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory, "Sequencer");
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Descriptors are built on the first call and kept in the inherited list, so later calls
        // return the same list for every object.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
            addDescriptor("key", ProjectPackage.Literals.SEQUENCER__KEY);
            addDescriptor("value", ProjectPackage.Literals.SEQUENCER__VALUE);
        }
        return itemPropertyDescriptors;
    }

    @Override
    public String getText(Object object) {
        Map.Entry<?, ?> counter = (Map.Entry<?, ?>) object;
        // Example: key "task" with value 7 shows as "task = 7"; a null key or value prints as
        // "null".
        return counter.getKey() + " = " + counter.getValue();
    }
}
