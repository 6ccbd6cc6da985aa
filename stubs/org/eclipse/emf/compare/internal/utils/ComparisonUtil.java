/*
 * Stand-in for EMF Compare's ComparisonUtil (EMF Compare is not served from Maven Central): only
 * delete, which takes a difference out of the comparison it belongs to.
 */
package org.eclipse.emf.compare.internal.utils;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;

public final class ComparisonUtil {

    private ComparisonUtil() {
    }

    public static void delete(Diff diff) {
        Comparison comparison = diff.getComparison();
        if (comparison != null) {
            comparison.getDifferences().remove(diff);
        }
    }
}
