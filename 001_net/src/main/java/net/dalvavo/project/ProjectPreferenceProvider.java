package net.dalvavo.project;

import java.util.Collections;
import java.util.Map;

import net.dalvavo.core.AbstractProvider;
import net.dalvavo.model.extension.ExtensionFactory;
import net.dalvavo.model.extension.Preferences;

/**
 * Base class for providers of project preferences.
 */
public abstract class ProjectPreferenceProvider extends AbstractProvider implements ProjectPreferenceProvider2 {

    @Override
    public Map<String, String> getDefaults() {
        // No defaults unless a subclass overrides this.
        return Collections.emptyMap();
    }


    @Override
    public Map<String, String> getPreferences(Project dataModel) {
        // Reads the project's own preferences, not a facet's.
        Preferences prefs = dataModel.getPreferences();
        if (prefs != null && !prefs.getMap().isEmpty()) {
            // A read-only view of the live map, so later changes show through.
            return Collections.unmodifiableMap(prefs.getMap().map());
        } else {
            return Collections.emptyMap();
        }
    }

    @Override
    public void setPreferences(Project dataModel, Map<String, String> changes) {
        putPreferences(dataModel, changes);
    }

    /**
     * Merges the changes into the element's preferences, which are created on the first write. Keys
     * absent from changes keep their stored values.
     */
    protected static void putPreferences(PreferenceContainer element, Map<String, String> changes) {
        Preferences prefs = element.getPreferences();
        if (prefs == null) {
            prefs = ExtensionFactory.INSTANCE.createPreferences();
            element.setPreferences(prefs);
        }
        prefs.getMap().putAll(changes);
    }
}
