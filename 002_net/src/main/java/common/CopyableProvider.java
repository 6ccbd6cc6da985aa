package common;

/**
 * Marks an item provider whose objects are copied with the commands it makes.
 */
public interface CopyableProvider {
}
