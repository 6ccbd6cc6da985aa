package common;

/**
 * An item provider that gives a label for each property of an object.
 */
public interface LabelledProvider {

    String getLabelText(Object object, Object key);
}
