package net.dalvavo.model.extension.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The edit plug-in of the extension model. Its strings are found in the library's
 * plugin.properties.
 */
public final class ExtensionEditPlugin extends EMFPlugin {

    public static final ExtensionEditPlugin INSTANCE = new ExtensionEditPlugin();

    public static final ResourceLocator RESOURCE_LOCATOR = INSTANCE;

    private ExtensionEditPlugin() {
        super(new ResourceLocator[0]);
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        return null;
    }
}
