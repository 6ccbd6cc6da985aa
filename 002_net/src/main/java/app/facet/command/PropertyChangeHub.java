package app.facet.command;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The application's preference store and the source of its change events. Defaults come from the
 * bundle {@code app.facet.command.preferences}, which the host application supplies.
 */
public class PropertyChangeHub implements PreferenceStore {

    public static final PropertyChangeHub INSTANCE = new PropertyChangeHub();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private PropertyBundle bundle;

    @Override
    public String getString(String key) {
        return getBundle().getString(key);
    }

    @Override
    public synchronized PropertyBundle getBundle() {
        if (bundle == null) {
            bundle = PropertyBundle.load("app.facet.command.preferences");
        }
        return bundle;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void firePropertyChange(String key, String oldValue, String newValue) {
        support.firePropertyChange(key, oldValue, newValue);
    }
}
