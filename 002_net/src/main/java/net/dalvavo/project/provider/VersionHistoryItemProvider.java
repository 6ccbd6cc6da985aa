/*
 * Item provider of a version history entry. It gives settable properties for the producer, the
 * model version and the last modification, and builds its label from the entry's text and number.
 */
package net.dalvavo.project.provider;

import java.util.List;

import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * Item provider of a version history entry: its producer, model version and date.
 */
public class VersionHistoryItemProvider extends ProjectModelItemProvider {

    public VersionHistoryItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory, "VersionHistory");
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // The three descriptors are added once, in this order, which is the order they are listed
        // in.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);
            addDescriptor("modelProducer", ProjectPackage.Literals.VERSION_HISTORY__MODEL_PRODUCER);
            addDescriptor("modelVersion", ProjectPackage.Literals.VERSION_HISTORY__MODEL_VERSION);
            addDescriptor("lastModified", ProjectPackage.Literals.VERSION_HISTORY__LAST_MODIFIED);
        }
        return itemPropertyDescriptors;
    }

    @Override
    public String getText(Object object) {
        VersionHistory history = (VersionHistory) object;
        // Label is the type text, the history's text and its number, separated by spaces; text
        // "tool" and number 3 give the type text followed by " tool 3".
        return getTypeText() + " " + history.getText() + " " + history.getNumber();
    }
}
