/*
 * Reads and writes the preferences stored on one facet, chosen by symbolic name, of whichever
 * project is passed in, and serves defaults taken from a resource bundle. The constructor looks
 * the descriptor up once in the static facet registry, so getName and getFacetIndex reflect what
 * was registered at construction time. getPreferences and setPreferences look the facet up again
 * on each call, and writes merge into the facet through the inherited putPreferences.
 */
package net.dalvavo.project;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import net.dalvavo.model.extension.Preferences;

/**
 * Provider of preferences stored in the facet with a given symbolic name.
 * <p>
 * The facet must be found in the project being edited.
 * </p>
 */
public abstract class FacetPreferenceProvider extends ProjectPreferenceProvider {

    // --------------
    // -- Members --
    // --------------

    private final String symbolicName;
    private final String prefix;

    /**
     * Null when no facet with this symbolic name was registered; getName then returns null.
     */
    private final Facet.FacetDescriptor descriptor;

    /**
     * Filled on the first getDefaults call and reused afterwards, so later changes to the bundle
     * are not seen.
     */
    private Map<String, String> cachedDefaults;

    // -------------------
    // -- Construction --
    // -------------------

    /**
     * Creates a provider for the facet with the specified symbolic name and preference prefix.
     *
     * @param symbolicName the facet symbolicName identifier
     * @param prefix       the project settings prefix
     */
    public FacetPreferenceProvider(String symbolicName, String prefix) {
        super();

        this.symbolicName = Objects.requireNonNull(symbolicName, "symbolicName");
        this.prefix = Objects.requireNonNull(prefix, "prefix");
        this.descriptor = Facet.FacetRegistry.REGISTRY.get(symbolicName);
    }

    // -----------------------------
    // -- ProjectPreferenceProvider --
    // -----------------------------

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getName() {
        return descriptor == null ? null : descriptor.getName();
    }

    @Override
    public Map<String, String> getDefaults() {
        if (cachedDefaults == null) {
            cachedDefaults = loadBundleDefaults();
        }

        return cachedDefaults;
    }

    /**
     * Finds this facet's index among all registered facets.
     *
     * @return the index
     */
    public int getFacetIndex() {
        // Counts positions in the registry's iteration order; for values A, B, C where this name
        // matches B, the result is 1. A name with no match also yields 0, the same as the first
        // position.
        int index = 0;

        for (Facet.FacetDescriptor desc : Facet.FacetRegistry.REGISTRY.values()) {
            if (Objects.equals(getName(), desc.getName())) {
                return index;
            }

            ++index;
        }

        return 0;
    }

    @Override
    public boolean hasPreferences(Project project) {
        if (project == null) {
            return false;
        }

        // Only the facet's presence is checked, not whether it holds any preferences.
        return project.getFacet(symbolicName) != null;
    }

    @Override
    public Map<String, String> getPreferences(Project project) {
        Map<String, String> result = Collections.emptyMap();

        if (hasPreferences(project)) {
            Facet facet = project.getFacet(symbolicName);
            if (facet != null) {
                Preferences prefs = facet.getPreferences();

                if (prefs != null && !prefs.getMap().isEmpty()) {
                    // An unmodifiable view over the facet's live map, not a copy.
                    result = Collections.unmodifiableMap(prefs.getMap().map());
                }
            }
        }

        return result;
    }

    @Override
    public void setPreferences(Project dataModel, Map<String, String> changes) {
        Facet facet = dataModel.getFacet(symbolicName);
        // Checked only when assertions are enabled.
        assert facet != null
                : "The project must have facet " + symbolicName;

        putPreferences(facet, changes);
    }

    protected Map<String, String> loadBundleDefaults() {
        Map<String, String> result = new HashMap<>();
        ResourceBundle bundle = getResourceBundle();
        for (Enumeration<String> enums = bundle.getKeys(); enums.hasMoreElements();) {
            String key = enums.nextElement();
            result.put(key, bundle.getString(key));
        }

        // An empty bundle yields the shared empty map instead of a wrapped HashMap.
        if (result.isEmpty()) {
            result = Collections.emptyMap();
        } else {
            result = Collections.unmodifiableMap(result);
        }

        return result;
    }
}
