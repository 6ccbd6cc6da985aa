package net.dalvavo.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The preference providers that plug-ins contribute, found as Java services
 * ({@code META-INF/services/net.dalvavo.core.PreferencesProvider}).
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static List<PreferencesProvider> getServices() {
        List<PreferencesProvider> services = new ArrayList<>();
        ServiceLoader.load(PreferencesProvider.class).forEach(services::add);
        return services;
    }
}
