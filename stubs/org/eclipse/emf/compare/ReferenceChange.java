/*
 * Stand-in for EMF Compare's ReferenceChange (EMF Compare is not served from Maven Central): a
 * value added to or removed from a reference.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public class ReferenceChange extends Diff {

    private final EReference reference;

    private final EObject value;

    public ReferenceChange(Comparison comparison, EReference reference, EObject value) {
        super(comparison);
        this.reference = reference;
        this.value = value;
    }

    public EReference getReference() {
        return reference;
    }

    public EObject getValue() {
        return value;
    }

    @Override
    boolean concerns(EObject element) {
        return element == reference || element == value;
    }
}
