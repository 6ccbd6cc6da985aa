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
    /**
     * Shared instance; every field is static and final, so one validator can serve all callers.
     */
    public static final ProjectValidator INSTANCE = new ProjectValidator();

    public static final String PACKAGE_NAME = "net.dalvavo.project"; //$NON-NLS-1$

    public static final int VERSION = 1;

    private static final int DEFAULT_FLAG = 1;

    protected static final int DEFAULT_LEVEL = 1;

    protected EPackage getEPackage() {
        return ProjectPackage.eINSTANCE;
    }

    /**
     * Dispatches on the classifier ID of the value's type and casts to the class expected for that
     * ID. The IDs must therefore follow the classifier order of the package returned by
     * getEPackage.
     */
    protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        switch (classifierID) {
        case 0:
            return validateElement((ProjectElement)value, diagnostics, context);
        case 1:
            return validateProject((Project)value, diagnostics, context);
        case 2:
            return validateFacet((Facet)value, diagnostics, context);
        case 3:
            return validateEntryKey((Map.Entry<?, ?>)value, diagnostics, context);
        case 4:
            return validateStyleContainer((StylePreferenceContainer)value, diagnostics, context);
        case 5:
            return validateStylePreferences((StylePreferences)value, diagnostics, context);
        case 6:
            return validateEntryValue((Map.Entry<?, ?>)value, diagnostics, context);
        case 7:
            return validateVersionHistory((VersionHistory)value, diagnostics, context);
        case 8:
            return validatePreferenceContainer((PreferenceContainer)value, diagnostics, context);
        case 9:
            return validateEntryMapping((Map.Entry<?, ?>)value, diagnostics, context);
        case 10:
            return validateUri((URI)value, diagnostics, context);
        case 11:
            return validateResource((Resource)value, diagnostics, context);
        case 12:
            return validateException((IOException)value, diagnostics, context);
        case 13:
            return validatePredicate((Predicate<?>)value, diagnostics, context);
        // IDs outside 0 to 13 are treated as valid, not reported.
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

    /**
     * A containment cycle fails at once, before any other constraint runs. The facet's own
     * operation runs last.
     */
    public boolean validateFacet(Facet facet, DiagnosticChain diagnostics, Map<Object, Object> context) {
        if (!validate_NoCircularContainment(facet, diagnostics, context)) {
            return false;
        }
        boolean result = validate_EveryMultiplicityConforms(facet, diagnostics, context);
        // With no diagnostic chain the caller only needs a yes or no, so the first failure skips
        // the remaining checks. With a chain, every check still runs so that all problems are
        // recorded.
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
            result &= validateFacetDelegate(facet, diagnostics, context);
        }
        return result;
    }

    public boolean validateFacetDelegate(Facet facet, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return facet.validate(diagnostics, context);
    }

    /**
     * The entry must also be an EObject, or the cast throws ClassCastException.
     */
    public boolean validateEntryKey(Map.Entry<?, ?> entryKey, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return validate_EveryDefaultConstraint((EObject)entryKey, diagnostics, context);
    }

    public boolean validateStyleContainer(StylePreferenceContainer styleContainer,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(styleContainer, diagnostics, context);
    }

    public boolean validateStylePreferences(StylePreferences stylePreferences,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(stylePreferences, diagnostics, context);
    }

    public boolean validateEntryValue(Map.Entry<?, ?> entryValue, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return validate_EveryDefaultConstraint((EObject)entryValue, diagnostics, context);
    }

    public boolean validateVersionHistory(VersionHistory versionHistory,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(versionHistory, diagnostics, context);
    }

    public boolean validatePreferenceContainer(PreferenceContainer preferences,
            DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(preferences, diagnostics, context);
    }

    public boolean validateEntryMapping(Map.Entry<?, ?> entryMapping, DiagnosticChain diagnostics,
            Map<Object, Object> context) {
        return validate_EveryDefaultConstraint((EObject)entryMapping, diagnostics, context);
    }

    /**
     * URI, Resource, IOException and Predicate values carry no constraints and are always valid.
     */
    public boolean validateUri(URI uri, DiagnosticChain diagnostics, Map<Object, Object> context) {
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

    /**
     * Diagnostic messages are looked up through this plug-in's resources.
     */
    public ResourceLocator getResourceLocator() {
        return ProjectPlugin.INSTANCE;
    }

} //ProjectValidator
