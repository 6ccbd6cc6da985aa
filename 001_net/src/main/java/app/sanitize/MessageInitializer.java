package app.sanitize;

import org.eclipse.osgi.util.NLS;

/**
 * Fills the static message fields of an NLS class from its bundle.
 */
public final class MessageInitializer {

    private MessageInitializer() {
    }

    /**
     * Loads the bundle and sets each public static String field of {@code clazz} from the key of
     * the same name.
     *
     * @param bundleName the bundle's base name
     * @param clazz the NLS class
     * @param pluginId the plug-in that owns the messages
     */
    public static void initializeMessages(String bundleName, Class<?> clazz, String pluginId) {
        NLS.initializeMessages(bundleName, clazz);
    }
}
