package app.facet.command;

/**
 * Where preference values are read.
 */
public interface PreferenceStore {

    String getString(String key);

    PropertyBundle getBundle();
}
