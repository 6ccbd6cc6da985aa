/*
 * Gives the project's property descriptors one superclass over EMF's ItemPropertyDescriptor. Every
 * constructor passes its arguments unchanged, in the same order, to the superclass constructor
 * with the same parameter list. The class declares no fields and overrides no methods, so a
 * descriptor built here behaves as the EMF one built with the same arguments.
 */
package common;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * The base of the project's property descriptors: an EMF item property descriptor with its
 * constructors.
 */
public class BaseItemPropertyDescriptor extends ItemPropertyDescriptor {

    /**
     * The parent-references family with a resource locator, in its fullest form; the three shorter
     * forms below drop, in turn, the filter flags, the category and the sortChoices flag.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EReference[] parentReferences, boolean sortChoices, String category, String[] filterFlags) {
        super(adapterFactory, resourceLocator, displayName, description, parentReferences, sortChoices, category, filterFlags);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EReference[] parentReferences, boolean sortChoices, String category) {
        super(adapterFactory, resourceLocator, displayName, description, parentReferences, sortChoices, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EReference[] parentReferences, boolean sortChoices) {
        super(adapterFactory, resourceLocator, displayName, description, parentReferences, sortChoices);
    }

    /**
     * Only the factory, locator, names and parent references; the superclass supplies sorting,
     * category and filter flags.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EReference[] parentReferences) {
        super(adapterFactory, resourceLocator, displayName, description, parentReferences);
    }

    /**
     * The fullest feature form, and the only constructor here that takes multiLine; it is also the
     * only feature form that takes sortChoices.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, boolean multiLine, boolean sortChoices, Object staticImage, String category, String[] filterFlags) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, multiLine, sortChoices, staticImage, category, filterFlags);
    }

    /**
     * From here the feature forms shrink by dropping trailing arguments: first the filter flags,
     * then the category, then the static image.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage, String category, String[] filterFlags) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, staticImage, category, filterFlags);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage, String category) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, staticImage, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, staticImage);
    }

    /**
     * Passing two null literals after isSettable matches both this form and the
     * staticImage-and-category form, so the call does not compile; cast one of them.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, String category, String[] filterFlags) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, category, filterFlags);
    }

    /**
     * A String or null literal after isSettable binds here, as the category, rather than to the
     * staticImage form, because String is the more specific parameter type; cast the argument to
     * Object to pass it as the image.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable, String category) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature, boolean isSettable) {
        super(adapterFactory, resourceLocator, displayName, description, feature, isSettable);
    }

    /**
     * Just the feature; whether it is settable, and every other setting, is left to the
     * superclass.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, ResourceLocator resourceLocator, String displayName, String description, EStructuralFeature feature) {
        super(adapterFactory, resourceLocator, displayName, description, feature);
    }

    /**
     * The same families again without a resource locator, each form one argument shorter than its
     * counterpart above.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EReference[] parentReferences, boolean sortChoices, String category, String[] filterFlags) {
        super(adapterFactory, displayName, description, parentReferences, sortChoices, category, filterFlags);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EReference[] parentReferences, boolean sortChoices, String category) {
        super(adapterFactory, displayName, description, parentReferences, sortChoices, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EReference[] parentReferences, boolean sortChoices) {
        super(adapterFactory, displayName, description, parentReferences, sortChoices);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EReference[] parentReferences) {
        super(adapterFactory, displayName, description, parentReferences);
    }

    /**
     * There is no multiLine form without a locator, so this is the fullest feature form in this
     * family.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage, String category, String[] filterFlags) {
        super(adapterFactory, displayName, description, feature, isSettable, staticImage, category, filterFlags);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage, String category) {
        super(adapterFactory, displayName, description, feature, isSettable, staticImage, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable, Object staticImage) {
        super(adapterFactory, displayName, description, feature, isSettable, staticImage);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable, String category, String[] filterFlags) {
        super(adapterFactory, displayName, description, feature, isSettable, category, filterFlags);
    }

    /**
     * As with the locator family, a String or null seventh argument binds here as the category,
     * not to the staticImage form.
     */
    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable, String category) {
        super(adapterFactory, displayName, description, feature, isSettable, category);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature, boolean isSettable) {
        super(adapterFactory, displayName, description, feature, isSettable);
    }

    public BaseItemPropertyDescriptor(AdapterFactory adapterFactory, String displayName, String description, EStructuralFeature feature) {
        super(adapterFactory, displayName, description, feature);
    }
}
