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

    /** The provider's name, shown for its group of preferences. */
    String getName();

    /** The prefix of the provider's preference keys. */
    String getPrefix();

    /** The name of the facet whose preferences this provider groups. */
    String getFacetName();

    /** The provider's own settings, such as the label key of its group. */
    Map<String, String> getProperties();
}
