/*
 * Validates project model objects by mapping each classifier ID of the project package to a check.
 * Most object types run the inherited default constraint set. Facets run the built-in checks one
 * at a time and then their own validate method. The URI, resource, exception and predicate data
 * types, and any ID not listed, always pass. A failing check returns false and, when a diagnostic
 * chain is given, adds its problems there.
 */
package app.sanitize;

import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

import net.dalvavo.project.Facet;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.ProjectPlugin;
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
 * <!-- begin-user-doc --> The <b>Validator</b> for the model. <!-- end-user-doc
 * -->
 */
public class ProjectValidator extends EObjectValidator {
    public static final ProjectValidator INSTANCE = new ProjectValidator();

    public static final String PACKAGE_NAME = "net.dalvavo.project"; //$NON-NLS-1$

    public static final int VERSION = 1;

    private static final int DEFAULT_FLAG = 1;

    protected static final int DEFAULT_LEVEL = 1;

    /**
     * The base validator compares a classifier's package with this one to decide whether to
     * dispatch to validate(int, ...), so returning another package would bypass these checks.
     */
    protected EPackage getEPackage() {
        return ProjectPackage.eINSTANCE;
    }

    protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        // Each cast matches the classifier's instance type. Map entry classifiers are cast to
        // Map.Entry here and back to EObject in their methods.
        switch (classifierID) {
        case ProjectPackage.PROJECT_ELEMENT:
            return validateElement((ProjectElement)value, diagnostics, context);
        case ProjectPackage.PROJECT:
            return validateProject((Project)value, diagnostics, context);
        case ProjectPackage.FACET:
            return validateFacet((Facet)value, diagnostics, context);
        case ProjectPackage.URI_MAP_ENTRY:
            return validateURIMapEntry((Map.Entry<?, ?>)value, diagnostics, context);
        case ProjectPackage.STYLE_PREFERENCE_CONTAINER:
            return validateStyleContainer((StylePreferenceContainer)value, diagnostics, context);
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
            return validateUri((URI)value, diagnostics, context);
        case ProjectPackage.RESOURCE:
            return validateResource((Resource)value, diagnostics, context);
        case ProjectPackage.IO_EXCEPTION:
            return validateException((IOException)value, diagnostics, context);
        case ProjectPackage.PREDICATE:
            return validatePredicate((Predicate<?>)value, diagnostics, context);
        default:
            return true;
        }
    }

    public boolean validateElement(ProjectElement element, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(element, diagnostics, context);
    }

    public boolean validateProject(Project project, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(project, diagnostics, context);
    }

    public boolean validateFacet(Facet facet, DiagnosticChain diagnostics, Map<Object, Object> context) {
        // A containment cycle returns false at once, without running or reporting any later check.
        if (!validate_NoCircularContainment(facet, diagnostics, context)) {
            return false;
        }
        // Each later check runs only while all checks so far have passed, or always when
        // diagnostics is non-null. Without a chain, the first failure decides the result; with
        // one, every check adds its problems, and &= keeps the result false once any check has
        // failed. For example, with null diagnostics a multiplicity failure skips the data-value
        // check and all the rest.
        boolean result = validate_EveryMultiplicityConforms(facet, diagnostics, context);
        if (result || diagnostics != null) {
            result &= validate_EveryDataValueConforms(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_EveryReferenceIsContained(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_EveryBidirectionalReferenceIsPaired(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_EveryProxyResolves(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_UniqueID(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_EveryKeyUnique(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            result &= validate_EveryMapEntryUnique(facet, diagnostics, context);
        }
        if (result || diagnostics != null) {
            // The facet's own validate runs last under the same rule. When no chain is given, it
            // sees only facets that passed every built-in check.
            result &= validateFacetDelegate(facet, diagnostics, context);
        }
        return result;
    }

    public boolean validateFacetDelegate(Facet facet, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return facet.validate(diagnostics, context);
    }

    public boolean validateURIMapEntry(Map.Entry<?, ?> uriMapEntry, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        // The cast relies on the entry also being a model object; a Map.Entry that is not one
        // throws ClassCastException.
        return validate_EveryDefaultConstraint((EObject)uriMapEntry, diagnostics, context);
    }

    public boolean validateStyleContainer(StylePreferenceContainer styleContainer,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(styleContainer, diagnostics, context);
    }

    public boolean validateStylePreferences(StylePreferences stylePreferences,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(stylePreferences, diagnostics, context);
    }

    public boolean validateStylePreferenceEntry(Map.Entry<?, ?> stylePreferenceEntry, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        // Same cast and the same default constraints as for URI map entries.
        return validate_EveryDefaultConstraint((EObject)stylePreferenceEntry, diagnostics, context);
    }

    public boolean validateVersionHistory(VersionHistory versionHistory,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(versionHistory, diagnostics, context);
    }

    public boolean validatePreferenceContainer(PreferenceContainer preferences,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(preferences, diagnostics, context);
    }

    public boolean validateSequencer(Map.Entry<?, ?> sequencer, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        // Sequencers are classified as map entries, so they take the same cast and the same
        // default constraints as the other entries.
        return validate_EveryDefaultConstraint((EObject)sequencer, diagnostics, context);
    }

    public boolean validateUri(URI uri, DiagnosticChain diagnostics, Map<Object, Object> context) {
        // These data type values have no constraints here, so any value, null included, passes.
        return true;
    }

    public boolean validateResource(Resource resource, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return true;
    }

    public boolean validateException(IOException exception, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return true;
    }

    public boolean validatePredicate(Predicate<?> predicate, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return true;
    }

    public ResourceLocator getResourceLocator() {
        // The base validator looks up the text of its diagnostic messages through the project
        // plugin's resources.
        return ProjectPlugin.INSTANCE;
    }

} //ProjectValidator
