package net.dalvavo.core.product;

/**
 * A product feature: an operation that a product offers, named by its constant.
 */
public interface Feature {

    String name();
}
