package net.dalvavo.emf.edit.provider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * The base of the item providers: EMF's item provider adapter, with the labels that a provider
 * gives for a key. Unless a provider knows the key, the label is the object's text. The copy of an
 * object is made by createElementCopyCommand.
 */
public class DalvavoItemProviderAdapter extends ItemProviderAdapter
        implements IItemVariantLabelProvider, IItemDiagramProvider, IItemMatchProvider {

    public DalvavoItemProviderAdapter(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /** The label of the object under the key, such as a qualified text. */
    public String getTextFor(Object object, Object key) {
        return getText(object);
    }

    /** The label of the object for a property, such as its title. */
    public String getLabelText(Object object, Object key) {
        return getTextFor(object, key);
    }

    @Override
    protected Command createCreateCopyCommand(EditingDomain domain, EObject owner, CopyCommand.Helper helper) {
        return createElementCopyCommand(domain, owner, helper);
    }

    /** The command that copies the owner: EMF's, unless a provider refuses the copy. */
    protected Command createElementCopyCommand(EditingDomain domain, EObject owner, CopyCommand.Helper helper) {
        return super.createCreateCopyCommand(domain, owner, helper);
    }
}
