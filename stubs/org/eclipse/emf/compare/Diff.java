/*
 * Stand-in for EMF Compare's Diff (EMF Compare is not served from Maven Central): one difference
 * between the compared models.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EObject;

public abstract class Diff {

    private final Comparison comparison;

    /** Makes a difference of the comparison. */
    protected Diff(Comparison comparison) {
        this.comparison = comparison;
        comparison.getDifferences().add(this);
    }

    public Comparison getComparison() {
        return comparison;
    }

    abstract boolean concerns(EObject element);
}
