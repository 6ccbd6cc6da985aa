package common;

/**
 * Keys of the property labels that item providers give.
 */
public final class PropertyIds {

    /** The title shown for an object. */
    public static final String TITLE = "title";

    private PropertyIds() {
    }
}
