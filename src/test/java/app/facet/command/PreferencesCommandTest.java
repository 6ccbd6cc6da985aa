/*
 * Tests commands that fill preferences for a project and its facets from defaults, and the typed
 * put-value commands from ProjectProviders. Every change runs on the command stack inherited from
 * ProjectCommandTest, which also supplies the domain and the project, so the tests can undo
 * changes and check the state restored. The second test also listens on the shared
 * PropertyChangeHub to check which events a repeat run fires.
 */
package app.facet.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalvavo.model.extension.Preferences;
import net.dalvavo.project.ProjectCommandTest;
import net.dalvavo.project.provider.ProjectProviders;

import org.junit.jupiter.api.Test;

class PreferencesCommandTest extends ProjectCommandTest {

    @Test
    void setsTheActivatedDefaultsOfTheProjectAndItsFacetsAndUndoes() {
        // Passing true puts grid=off on the project and four entries on the design facet. Two of
        // the facet's values may be null, and withEmptyForNull turns them into "" so they can be
        // compared.
        stack.execute(PreferencesCommand.createProjectPreferencesCommand(domain, project, true));
        assertEquals(Map.of("grid", "off"), project.getPreferences().getMap().map());
        assertEquals(Map.of("snap", "on", "size.selected", "large", "small", "", "large", ""),
            withEmptyForNull(project.getFacet("design").getPreferences().getMap().map()));
        // A single undo removes the preferences of both the project and the facet, so the command
        // is undone as one unit.
        stack.undo();
        assertNull(project.getPreferences());
        assertNull(project.getFacet("design").getPreferences());
    }

    @Test
    void secondRunOnAttachedPreferencesFiresChangesAfterSetting() {
        stack.execute(PreferencesCommand.createProjectPreferencesCommand(domain, project, false));
        List<String> events = new ArrayList<>();
        // The listener is added only after the first run, so it records just the events from the
        // second run.
        PropertyChangeHub.INSTANCE.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
        // This change goes straight into the map, not through a command. The second run resets
        // grid to off and fires exactly one event, named grid.
        project.getPreferences().getMap().put("grid", "on");
        stack.execute(PreferencesCommand.createProjectPreferencesCommand(domain, project, false));
        assertEquals("off", project.getPreferences().getMap().get("grid"));
        assertEquals(List.of("grid"), events);
    }

    @Test
    void putValueCommandStoresTypedValuesAndRemovesOnNull() {
        stack.execute(PreferencesCommand.createProjectPreferencesCommand(domain, project, false));
        Preferences preferences = project.getPreferences();
        // Values are stored as strings: 3 becomes "3", true becomes "true", and a null value
        // removes the key. The final undo brings back "true".
        stack.execute(ProjectProviders.createPutValueCommand(domain, preferences, "width", 3));
        assertEquals("3", preferences.getMap().get("width"));
        stack.execute(ProjectProviders.createPutValueCommand(domain, preferences, "width", true));
        assertEquals("true", preferences.getMap().get("width"));
        stack.execute(ProjectProviders.createPutValueCommand(domain, preferences, "width", (String) null));
        assertFalse(preferences.getMap().containsKey("width"));
        stack.undo();
        assertEquals("true", preferences.getMap().get("width"));
    }

    /**
     * Copies the map into a HashMap with each null value replaced by "", because Map.of, used in
     * the assertions, rejects null values.
     */
    private static Map<String, String> withEmptyForNull(Map<String, String> map) {
        Map<String, String> result = new java.util.HashMap<>();
        map.forEach((k, v) -> result.put(k, v == null ? "" : v));
        return result;
    }
}
