package net.dalvavo.emf.edit.provider;

/**
 * An item provider that gives labels in variants, one for each key.
 */
public interface IItemVariantLabelProvider {

    String getTextFor(Object object, Object key);
}
