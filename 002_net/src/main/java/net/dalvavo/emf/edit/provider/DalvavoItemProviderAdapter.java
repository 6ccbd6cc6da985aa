package net.dalvavo.emf.edit.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * The base of the item providers: EMF's item provider adapter, with the labels that a provider
 * gives for a key. Unless a provider knows the key, the label is the object's text.
 */
public class DalvavoItemProviderAdapter extends ItemProviderAdapter {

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
}
