package app.facet.command;

import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The default preference values, read from a resource bundle; a missing bundle holds none.
 */
public class PropertyBundle {

    private final ResourceBundle bundle;

    public PropertyBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /** The value of the key, or null. */
    public String getString(String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : null;
    }

    public List<String> getKeys() {
        return bundle == null ? Collections.emptyList() : Collections.list(bundle.getKeys());
    }

    static PropertyBundle load(String baseName) {
        try {
            return new PropertyBundle(ResourceBundle.getBundle(baseName));
        } catch (MissingResourceException e) {
            return new PropertyBundle(null);
        }
    }
}
