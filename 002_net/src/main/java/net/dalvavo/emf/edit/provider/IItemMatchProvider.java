package net.dalvavo.emf.edit.provider;

/**
 * Marks an item provider whose objects take part in model comparison.
 */
public interface IItemMatchProvider {
}
