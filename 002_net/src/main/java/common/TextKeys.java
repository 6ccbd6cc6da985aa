package common;

/**
 * Keys of the label variants that item providers give.
 */
public final class TextKeys {

    /** The label qualified with its owner's name. */
    public static final String QUALIFIED_TEXT = "qualifiedText";

    private TextKeys() {
    }
}
