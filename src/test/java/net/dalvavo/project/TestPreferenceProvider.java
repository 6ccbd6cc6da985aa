/*
 * Supplies the preference group for facet "design". It passes "design" and "design." to
 * FacetPreferenceProvider, reports the display name Design, and returns a fixed map of layout
 * properties whose keys are snap and size.
 */
package net.dalvavo.project;

import java.util.Map;

/** The preference group that the tests contribute for the facet "design". */
public class TestPreferenceProvider extends FacetPreferenceProvider {

    public TestPreferenceProvider() {
        super("design", "design.");
    }

    @Override
    public String getFacetName() {
        return "Design";
    }

    @Override
    public Map<String, String> getProperties() {
        return Map.of("ui.project_properties.group", "layout", "layout", "snap, size", "snap.project", "true",
            "snap", "on", "size.project", "true", "size.type", "combobox", "size", "small, large",
            "size.selected", "large");
    }
}
