/*
 * Scans one extension point of an extension registry. readRegistry looks the point up by plug-in
 * id and point id, then passes each configuration element, in the order the registry returns them,
 * to the subclass's readElement. The logging helpers prefix each message with the contributing
 * plug-in and the full extension point name, so subclasses can report bad contributions while the
 * scan goes on.
 */
package app.sanitize;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the elements contributed to one extension point and hands each to {@link #readElement}.
 * Without an extension registry, as when the library runs outside OSGi, there is nothing to read.
 */
public abstract class RegistryBase {

    private static final Logger LOG = LoggerFactory.getLogger(RegistryBase.class);

    protected final IExtensionRegistry extensionRegistry;

    protected final String pluginId;

    protected final String extensionPointId;

    protected RegistryBase(IExtensionRegistry extensionRegistry, String pluginId, String extensionPointId) {
        this.extensionRegistry = extensionRegistry;
        this.pluginId = pluginId;
        this.extensionPointId = extensionPointId;
    }

    public void readRegistry() {
        // A null registry and an undeclared extension point both end the read without error,
        // having read nothing.
        IExtensionPoint point = extensionRegistry == null ? null
            : extensionRegistry.getExtensionPoint(pluginId, extensionPointId);
        if (point != null) {
            for (IConfigurationElement element : point.getConfigurationElements()) {
                readElement(element);
            }
        }
    }

    protected abstract void readElement(IConfigurationElement element);

    /**
     * This is logged at error level, as logError does, and nothing is thrown, so the remaining
     * elements are still read.
     */
    protected void logMissingAttribute(IConfigurationElement element, String attributeName) {
        logError(element, "The required attribute '" + attributeName + "' is not defined");
    }

    protected void logWarning(IConfigurationElement element, String message) {
        LOG.warn("{}: {}", where(element), message);
    }

    protected void logError(IConfigurationElement element, String message) {
        LOG.error("{}: {}", where(element), message);
    }

    /**
     * For example, a contributor named a.b, with plug-in id x and point id y, gives "Plugin a.b,
     * extension x.y".
     */
    private String where(IConfigurationElement element) {
        return "Plugin " + element.getContributor().getName() + ", extension " + pluginId + "." + extensionPointId;
    }
}
