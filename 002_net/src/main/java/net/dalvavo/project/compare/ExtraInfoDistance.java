/*
 * Supplies a DistinguishingDistance that marks only ExtraInfo objects as distinguishable and
 * decides between two of them by whether the objects they extend, looked up through
 * ExtensionAdapter, are equal under the comparison's equality helper.
 */
package net.dalvavo.project.compare;

import net.dalvavo.emf.compare.match.DistinguishingDistance;
import net.dalvavo.model.extension.ExtensionAdapter;
import net.dalvavo.model.extension.ExtraInfo;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.ecore.EObject;

/**
 * A distance function for {@link ExtraInfo} comparison.
 */
public class ExtraInfoDistance extends DistinguishingDistance {

	/**
	 * Creates a new instance of {@link ExtraInfoDistance}.
	 */
	public ExtraInfoDistance() {
		super();
	}

	/**
	 * Creates a new instance of {@link ExtraInfoDistance} with the given
	 * option, which is passed to the superclass.
	 * 
	 * @param excludeCrossReferences
	 *            the option passed to {@link DistinguishingDistance}.
	 */
	public ExtraInfoDistance(boolean excludeCrossReferences) {
		super(excludeCrossReferences);
	}

	/*
	 * @see
	 * net.dalvavo.emf.compare.match.DistinguishingDistance#isDistinguishable(org.
	 * eclipse.emf.ecore.EObject)
	 */
	@Override
	protected boolean isDistinguishable(EObject eObject) {
		// Returns false for every other object, including null, since instanceof is false for
		// null.
		return eObject instanceof ExtraInfo;
	}

	/*
	 * @see net.dalvavo.emf.compare.match.DistinguishingDistance#distinguish(org
	 * .eclipse.emf.compare.Comparison, org.eclipse.emf.ecore.EObject,
	 * org.eclipse.emf.ecore.EObject)
	 */
	@Override
	protected boolean distinguish(Comparison comparison, EObject o1, EObject o2) {
		// The two ExtraInfo objects themselves are not compared; only the objects they extend are,
		// so two ExtraInfo attached to matching objects yield true.
		return comparison.getEqualityHelper().matchingValues(ExtensionAdapter.getExtendingObject(o1), ExtensionAdapter.getExtendingObject(o2));
	}
}
