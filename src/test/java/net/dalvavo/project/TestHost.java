/*
 * Builds one extension registry for the whole test JVM from plugin.xml and test-plugin.xml on the
 * classpath, installs it as the default registry and starts EMF Transaction's plug-in by hand.
 * start is synchronized and keeps the registry in a static field, so the many calls from
 * newResourceSet run the setup once. The field is assigned only after every step succeeds; on
 * failure it stays null, the cause is rethrown as IllegalStateException, and a later call runs the
 * setup again.
 */
package net.dalvavo.project;

import java.io.InputStream;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.emf.transaction.internal.EMFTransactionPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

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
                // The same object is given to createRegistry as master token and to each
                // addContribution, which checks the token it is given.
                Object token = new Object();
                IExtensionRegistry created = RegistryFactory.createRegistry(null, token, null);
                contribute(created, "/plugin.xml", "net.dalvavo.project", token);
                contribute(created, "/test-plugin.xml", "net.dalvavo.project.tests", token);
                // The lambda returns the registry just built whenever the default registry is
                // asked for.
                RegistryFactory.setDefaultRegistryProvider(() -> created);
                startTransactionPlugin();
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
            // false keeps the contribution from being persisted, and no translation bundle is
            // given. The contributor and the contribution share the given name.
            registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, token);
        }
    }

    /** Starts EMF Transaction's plug-in as OSGi would, with a bundle that only has its name. */
    private static void startTransactionPlugin() throws Exception {
        Bundle bundle = proxy(Bundle.class, "getSymbolicName", "org.eclipse.emf.transaction");
        new EMFTransactionPlugin.Implementation().start(proxy(BundleContext.class, "getBundle", bundle));
    }

    /**
     * Returns a dynamic proxy that answers the one named method with result, hashCode with 0 and
     * every other method with null. Only getSymbolicName and getBundle carry data.
     */
    private static <T> T proxy(Class<T> type, String method, Object result) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
            (self, m, args) -> m.getName().equals(method) ? result : m.getName().equals("hashCode") ? 0 : null));
    }
}
