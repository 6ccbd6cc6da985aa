package net.dalvavo.project;

import net.dalvavo.core.product.Feature;

/**
 * Project operations, used as product features.
 */
public enum ProjectFeature implements Feature {
    /**
     * As Feature values, renaming or reordering these changes their name() and ordinal().
     */
    CREATE, SAVE, OPEN, IMPORT, EXPORT, COMPARE, MERGE
}
