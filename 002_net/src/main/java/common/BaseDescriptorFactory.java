package common;

import org.eclipse.emf.common.notify.AdapterFactory;

import net.dalvavo.emf.edit.provider.DalvavoItemProviderAdapter;

/**
 * The item provider base that makes the property descriptors of its providers.
 */
public class BaseDescriptorFactory extends DalvavoItemProviderAdapter {

    public BaseDescriptorFactory(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }
}
