package common;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

import app.sanitize.RegistryBase;

/** The registry reader of the URI import and export points, which name their hook processElement. */
public abstract class ExtensionRegistryReader extends RegistryBase {

    protected ExtensionRegistryReader(IExtensionRegistry registry, String pluginId, String extensionPointId) {
        super(registry, pluginId, extensionPointId);
    }

    @Override
    protected void readElement(IConfigurationElement element) {
        processElement(element);
    }

    protected abstract void processElement(IConfigurationElement element);
}
