package net.dalvavo.project;

import java.io.InputStream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The host's part in tests: an extension registry made from the library's plugin.xml and the
 * tests' contributions, set as the default registry before any facet is looked up.
 */
public final class TestHost {

    private static IExtensionRegistry registry;

    private TestHost() {
    }

    public static synchronized IExtensionRegistry start() {
        if (registry == null) {
            try {
                Object token = new Object();
                IExtensionRegistry created = RegistryFactory.createRegistry(null, token, null);
                contribute(created, "/plugin.xml", "net.dalvavo.project", token);
                contribute(created, "/test-plugin.xml", "net.dalvavo.project.tests", token);
                RegistryFactory.setDefaultRegistryProvider(() -> created);
                registry = created;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return registry;
    }

    private static void contribute(IExtensionRegistry registry, String path, String name, Object token)
            throws Exception {
        try (InputStream in = TestHost.class.getResourceAsStream(path)) {
            registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, token);
        }
    }
}
