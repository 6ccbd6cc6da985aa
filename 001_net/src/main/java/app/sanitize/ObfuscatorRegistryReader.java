package app.sanitize;

import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.plugin.RegistryReader;

class ObfuscatorRegistryReader extends RegistryBase {

    public static final String PROJECT_NAMESPACE = "net.dalvavo.project";

    public static final String EXTENSION_POINT_ID = "obfuscator";

    static final String ELEMENT_NAME = "obfuscator";

    static final String URI_ATTRIBUTE = "uri";

    static final String CLASS_ATTRIBUTE = "class";
    
    final Obfuscator.ObfuscatorRegistry obfuscatorMap = new ObfuscatorMap();

    ObfuscatorRegistryReader(IExtensionRegistry registry) {
        super(registry, PROJECT_NAMESPACE, EXTENSION_POINT_ID);
    }

    static Obfuscator.ObfuscatorRegistry createObfuscatorRegistry() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        ObfuscatorRegistryReader reader = new ObfuscatorRegistryReader(registry);
        reader.getObfuscatorMap().put(EcorePackage.eNS_URI, EcoreObfuscator.INSTANCE);
        reader.getObfuscatorMap().put(ProjectPackage.NS_URI, ProjectObfuscator.INSTANCE);
        reader.getObfuscatorMap().put(ExtensionPackage.NS_URI, ExtensionObfuscator.INSTANCE);
        reader.readRegistry();
        return reader.getObfuscatorMap();
    }

    public Obfuscator.ObfuscatorRegistry getObfuscatorMap() {
        return obfuscatorMap;
    }

    @Override
    protected void readElement(IConfigurationElement element) {
        // Elements with any other name are ignored.
        switch (element.getName()) {
        case ELEMENT_NAME:
            readObfuscator(element);
            break;
        default:
            break;
        }
    }

    private void readObfuscator(IConfigurationElement element) {
        String uri = element.getAttribute(URI_ATTRIBUTE);
        if (uri == null) {
            logMissingAttribute(element, URI_ATTRIBUTE);
            return;
        }
        String className = element.getAttribute(CLASS_ATTRIBUTE);
        if (className == null) {
            logMissingAttribute(element, CLASS_ATTRIBUTE);
            return;
        }
        Object previous = obfuscatorMap.put(uri, new ObfuscatorDescriptor(element));
        if (previous != null) {
            logWarning(element, "An existing obfuscator has been replaced: " + uri);
        }
    }

    static class ObfuscatorDescriptor extends RegistryReader.PluginClassDescriptor
            implements Obfuscator.ObfuscatorSupplier {
        public ObfuscatorDescriptor(IConfigurationElement element) {
            super(element, CLASS_ATTRIBUTE);
        }

        @Override
        public Obfuscator createObfuscator() {
            return (Obfuscator)createInstance();
        }
    }

}
