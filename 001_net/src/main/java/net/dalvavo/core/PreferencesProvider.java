package net.dalvavo.core;

import java.util.Map;

/**
 * A provider of named string preferences with default values.
 */
public interface PreferencesProvider {

    /**
     * Gets the default preferences.
     *
     * @return the defaults, keyed by name
     */
    Map<String, String> getDefaults();
}
