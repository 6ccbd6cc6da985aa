package common;

/**
 * Marks an item provider that is the property source of its objects.
 */
public interface PropertySourceProvider {
}
