/*
 * Property descriptor whose value choices come from walking the object's tree with
 * FacetUtils.getAllContents, keeping each visited object that is an instance of the type the
 * referenced feature has in the object's class. The constructors only forward to the base class.
 * The choice logic is in getChoiceOfValues, which relies on collectMatchingObjects and four
 * overridable hooks: getFeatureGenericType picks the type, getAllContents sets the walk,
 * isCandidate decides which subtrees are entered, and isInstanceOfType decides which objects are
 * kept.
 */
package net.dalvavo.project.provider;

import common.BaseItemPropertyDescriptor;

import java.util.Collection;

import net.dalvavo.project.FacetUtils;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ReferencePropertyDescriptor extends BaseItemPropertyDescriptor {

	/**
	 * Constructors taking an EReference array hand it to the base as parentReferences, which makes
	 * getChoiceOfValues collect candidates once for each of those references. The other overloads
	 * differ only in which arguments they leave to the base class defaults.
	 */
	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EReference[] parentReferences,
			boolean sortChoices, String category, String[] filterFlags) {
		super(adapterFactory, resourceLocator, displayName, description,
				parentReferences, sortChoices, category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EReference[] parentReferences, boolean sortChoices,
			String category) {
		super(adapterFactory, resourceLocator, displayName, description,
				parentReferences, sortChoices, category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EReference[] parentReferences, boolean sortChoices) {
		super(adapterFactory, resourceLocator, displayName, description,
				parentReferences, sortChoices);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EReference[] parentReferences) {
		super(adapterFactory, resourceLocator, displayName, description,
				parentReferences);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			boolean multiLine, boolean sortChoices, Object staticImage,
			String category, String[] filterFlags) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, multiLine, sortChoices, staticImage, category,
				filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			Object staticImage, String category, String[] filterFlags) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, staticImage, category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			Object staticImage, String category) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, staticImage, category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			Object staticImage) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, staticImage);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			String category, String[] filterFlags) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable,
			String category) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable, category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature, boolean isSettable) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature, isSettable);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			ResourceLocator resourceLocator, String displayName,
			String description, EStructuralFeature feature) {
		super(adapterFactory, resourceLocator, displayName, description,
				feature);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EReference[] parentReferences,
			boolean sortChoices, String category, String[] filterFlags) {
		super(adapterFactory, displayName, description, parentReferences,
				sortChoices, category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EReference[] parentReferences,
			boolean sortChoices, String category) {
		super(adapterFactory, displayName, description, parentReferences,
				sortChoices, category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EReference[] parentReferences,
			boolean sortChoices) {
		super(adapterFactory, displayName, description, parentReferences, sortChoices);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EReference[] parentReferences) {
		super(adapterFactory, displayName, description, parentReferences);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable, Object staticImage, String category,
			String[] filterFlags) {
		super(adapterFactory, displayName, description, feature, isSettable,
				staticImage, category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable, Object staticImage, String category) {
		super(adapterFactory, displayName, description, feature, isSettable,
				staticImage, category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable, Object staticImage) {
		super(adapterFactory, displayName, description, feature, isSettable,
				staticImage);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable, String category, String[] filterFlags) {
		super(adapterFactory, displayName, description, feature, isSettable,
				category, filterFlags);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable, String category) {
		super(adapterFactory, displayName, description, feature, isSettable,
				category);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature,
			boolean isSettable) {
		super(adapterFactory, displayName, description, feature, isSettable);
	}

	public ReferencePropertyDescriptor(AdapterFactory adapterFactory,
			String displayName, String description, EStructuralFeature feature) {
		super(adapterFactory, displayName, description, feature);
	}

	@Override
	public Collection<?> getChoiceOfValues(Object object) {
		if (object instanceof EObject) {
			EObject eObject = (EObject) object;
			if (parentReferences != null) {
				// UniqueEList drops an object that matches more than one parent reference, so each
				// candidate appears once, in the order it was first found.
				Collection<EObject> result = new UniqueEList<EObject>();
				for (EReference r : parentReferences) {
					EGenericType t = getFeatureGenericType(eObject, r);
					// Each reference's type is resolved against the object's own class, and a full
					// tree walk runs once per reference, so the cost grows with the number of
					// parent references.
					result.addAll(collectMatchingObjects(eObject, t));
				}
				return result;
			} else if (feature instanceof EReference) {
				EGenericType t = getFeatureGenericType(eObject, feature);
				Collection<EObject> candidates = collectMatchingObjects(eObject, t);
				// A single-valued reference gets one null entry, which lets the chooser clear the
				// value; many-valued references get no null.
				if (!feature.isMany() && !candidates.contains(null)) {
					candidates.add(null);
				}
				return candidates;
			}
		}
		// Plain attributes and non-EObject owners fall back to the inherited combo-box objects as
		// their choices.
		return super.getComboBoxObjects(object);
	}

	public Collection<EObject> collectMatchingObjects(EObject object,
			EGenericType t) {
		// FastCompare compares elements by identity, so contains and add treat distinct but equal
		// objects as different entries.
		EList<EObject> candidates = new BasicEList.FastCompare<EObject>();
		for (TreeIterator<EObject> i = getAllContents(object); i.hasNext();) {
			EObject current = i.next();
			// Pruning only skips the children of the current object; the object itself is still
			// tested below and may be added. For example, if isCandidate returns false for a
			// package, the package can still be a candidate, but none of its contents are visited.
			if (!isCandidate(current, t)) {
				i.prune();
			}
			if (isInstanceOfType(current, t)) {
				candidates.add(current);
			}
		}
		return candidates;
	}

	/**
	 * A hook method to get the type of an object.
	 * 
	 * @param eObject
	 *            The current object
	 * @param reference
	 *            The feature that is being populated
	 * @return An instance of EGenericType
	 */
	protected EGenericType getFeatureGenericType(EObject eObject,
			EStructuralFeature reference) {
		// Uses EClass.getFeatureType, so a reference declared with a type parameter yields the
		// type as bound in this object's class rather than the bare parameter.
		return eObject.eClass().getFeatureType(reference);
	}

	/**
	 * A hook method that instruct the tree iterator to use all contents
	 * 
	 * @param eObject
	 *            The current object
	 * @return An iterator that will iterate over all contents
	 */
	protected TreeIterator<EObject> getAllContents(EObject eObject) {
		// Overriding this changes the search scope for every reference at once, because both
		// branches of getChoiceOfValues walk through collectMatchingObjects.
		return FacetUtils.getAllContents(eObject);
	}

	/**
	 * Test if the provided object is an instance of the generic type
	 * 
	 * @param type
	 *            The object
	 * @param genericType
	 *            The generic type
	 * @return <code>true</code> if <code>type</code> is an instance of <code>genericType</code>
	 */
	protected boolean isInstanceOfType(EObject type, EGenericType genericType) {
		// Every visited object, whether pruned or not, passes through this test, so it alone
		// decides whether the object is in the result.
		return genericType.isInstance(type);
	}

	/**
	 * A hook method to filter the iteration
	 * 
	 * @param object
	 *            The object being visited
	 * @param features
	 *            The type being looked for
	 * @return false if the contents of the object should be skipped
	 */
	protected boolean isCandidate(EObject object, EGenericType features) {
		// The default never prunes, so the whole tree from getAllContents is searched; a subclass
		// can return false to skip a subtree while its root can still be matched.
		return true;
	}

}
