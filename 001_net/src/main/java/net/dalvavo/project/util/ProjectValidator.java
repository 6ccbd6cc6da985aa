package net.dalvavo.project.util;

import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

import net.dalvavo.project.Facet;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferenceContainer;
import net.dalvavo.project.StylePreferences;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EObjectValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see net.dalvavo.project.ProjectPackage
 * @generated
 */
public class ProjectValidator extends EObjectValidator {
	/**
	 * The cached model validator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final ProjectValidator INSTANCE = new ProjectValidator();

	/**
	 * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.common.util.Diagnostic#getSource()
	 * @see org.eclipse.emf.common.util.Diagnostic#getCode()
	 * @generated
	 */
	public static final String DIAGNOSTIC_SOURCE = "net.dalvavo.project";

	/**
	 * A constant with a fixed name that can be used as the base value for additional hand written constants.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 1;

	/**
	 * A constant with a fixed name that can be used as the base value for additional hand written constants in a derived class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static final int DIAGNOSTIC_CODE_COUNT = GENERATED_DIAGNOSTIC_CODE_COUNT;

	/**
	 * The diagnostic code for the validateContents constraint of '<em>Facet</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final int FACET__VALIDATE_CONTENTS = 1;

	/**
	 * Creates an instance of the validator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ProjectValidator() {
		super();
	}

	/**
	 * Returns the package of this validator switch.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EPackage getEPackage() {
		return ProjectPackage.eINSTANCE;
	}

	/**
	 * Calls <code>validateXXX</code> for the corresponding classifier of the model.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
		switch (classifierID) {
		case ProjectPackage.PROJECT_ELEMENT:
			return validateProjectElement((ProjectElement)value, diagnostics, context);
		case ProjectPackage.PROJECT:
			return validateProject((Project)value, diagnostics, context);
		case ProjectPackage.FACET:
			return validateFacet((Facet)value, diagnostics, context);
		case ProjectPackage.STYLE_PREFERENCE_CONTAINER:
			return validateStylePreferenceContainer((StylePreferenceContainer)value, diagnostics, context);
		case ProjectPackage.STYLE_PREFERENCES:
			return validateStylePreferences((StylePreferences)value, diagnostics, context);
		case ProjectPackage.STYLE_PREFERENCE_ENTRY:
			return validateStylePreferenceEntry((Map.Entry<?, ?>)value, diagnostics, context);
		case ProjectPackage.VERSION_HISTORY:
			return validateVersionHistory((VersionHistory)value, diagnostics, context);
		case ProjectPackage.PREFERENCE_CONTAINER:
			return validatePreferenceContainer((PreferenceContainer)value, diagnostics, context);
		case ProjectPackage.SEQUENCER:
			return validateSequencer((Map.Entry<?, ?>)value, diagnostics, context);
		case ProjectPackage.URI:
			return validateURI((URI)value, diagnostics, context);
		case ProjectPackage.RESOURCE:
			return validateResource((Resource)value, diagnostics, context);
		case ProjectPackage.IO_EXCEPTION:
			return validateIOException((IOException)value, diagnostics, context);
		case ProjectPackage.PREDICATE:
			return validatePredicate((Predicate<?>)value, diagnostics, context);
		default:
			return true;
		}
	}

	/**
	 * Returns the resource locator that will be used to fetch messages for this validator's diagnostics.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return super.getResourceLocator();
	}

	/**
	 * Validates '<em>Element</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateProjectElement(ProjectElement projectElement, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(projectElement, diagnostics, context);
	}

	/**
	 * Validates '<em>Project</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateProject(Project project, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(project, diagnostics, context);
	}

	/**
	 * Validates '<em>Facet</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFacet(Facet facet, DiagnosticChain diagnostics, Map<Object, Object> context) {
		if (!validate_NoCircularContainment(facet, diagnostics, context)) return false;
		boolean result = validate_EveryMultiplicityConforms(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryDataValueConforms(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryReferenceIsContained(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryBidirectionalReferenceIsPaired(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryProxyResolves(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_UniqueID(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryKeyUnique(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validate_EveryMapEntryUnique(facet, diagnostics, context);
		if (result || diagnostics != null) result &= validateFacet_validateContents(facet, diagnostics, context);
		return result;
	}

	/**
	 * Validates the validateContents constraint of '<em>Facet</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateFacet_validateContents(Facet facet, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return facet.validate(diagnostics, context);
	}

	/**
	 * Validates '<em>Style Preference Container</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStylePreferenceContainer(StylePreferenceContainer stylePreferenceContainer, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(stylePreferenceContainer, diagnostics, context);
	}

	/**
	 * Validates '<em>Style Preferences</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStylePreferences(StylePreferences stylePreferences, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(stylePreferences, diagnostics, context);
	}

	/**
	 * Validates '<em>Style Preference Entry</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateStylePreferenceEntry(Map.Entry<?, ?> stylePreferenceEntry, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint((EObject)stylePreferenceEntry, diagnostics, context);
	}

	/**
	 * Validates '<em>Version History</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateVersionHistory(VersionHistory versionHistory, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(versionHistory, diagnostics, context);
	}

	/**
	 * Validates '<em>Preference Container</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePreferenceContainer(PreferenceContainer preferenceContainer, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(preferenceContainer, diagnostics, context);
	}

	/**
	 * Validates '<em>Sequencer</em>'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateSequencer(Map.Entry<?, ?> sequencer, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint((EObject)sequencer, diagnostics, context);
	}

	/**
	 * Validates '<em>URI</em>'; always valid.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateURI(URI uri, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Resource</em>'; always valid.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateResource(Resource resource, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>IO Exception</em>'; always valid.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validateIOException(IOException ioException, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

	/**
	 * Validates '<em>Predicate</em>'; always valid.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean validatePredicate(Predicate<?> predicate, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

} //ProjectValidator
