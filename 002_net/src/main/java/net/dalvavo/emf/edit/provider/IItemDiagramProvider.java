package net.dalvavo.emf.edit.provider;

/**
 * Marks an item provider whose objects can be shown in diagrams.
 */
public interface IItemDiagramProvider {
}
