/*
 * Stand-in for EMF Compare's Comparison (EMF Compare is not served from Maven Central): the
 * differences found between two models, which the comparison's maker adds.
 */
package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class Comparison {

    private final List<Diff> differences = new ArrayList<>();

    /** All differences, in the order they were made. */
    public List<Diff> getDifferences() {
        return differences;
    }

    /** The differences that concern the element: those of the reference it is, or of its value. */
    public List<Diff> getDifferences(EObject element) {
        List<Diff> result = new ArrayList<>();
        for (Diff diff : differences) {
            if (diff.concerns(element)) {
                result.add(diff);
            }
        }
        return result;
    }
}
