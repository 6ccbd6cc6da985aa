/*
 * Creates instances of the project model's classes and converts its URI data type to and from
 * strings, choosing the case by the classifier IDs in ProjectPackage. getInstance prefers the
 * factory registered in the global package registry under the package namespace URI. It builds a
 * fresh one only when none is found or the lookup fails. The three map-entry classifiers produce
 * Map.Entry objects that are also EObjects, such as the StringIntegerEntry used for element
 * counters.
 */
package net.dalvavo.project.impl;

import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferences;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class ProjectFactoryImpl extends EFactoryImpl implements ProjectFactory {
    public static ProjectFactory getInstance() {
        // A lookup exception, including a failed cast, is logged and treated like a missing
        // factory, so callers always receive a factory.
        try {
            ProjectFactory theProjectFactory = (ProjectFactory)EPackage.Registry.INSTANCE.getEFactory(ProjectPackage.NS_URI);
            if (theProjectFactory != null) {
                return theProjectFactory;
            }
        }
        catch (Exception exception) {
            EcorePlugin.INSTANCE.log(exception);
        }
        return new ProjectFactoryImpl();
    }

    public ProjectFactoryImpl() {
        super();
    }

    @Override
    public EObject create(EClass eClass) {
        // Unknown classifier IDs raise IllegalArgumentException naming the class.
        switch (eClass.getClassifierID()) {
            case ProjectPackage.PROJECT: return createProject();
            case ProjectPackage.FACET: return createFacet();
            // Map-entry objects come from factory methods typed as Map.Entry, so they are cast
            // back to EObject for this method's return type.
            case ProjectPackage.URI_MAP_ENTRY: return (EObject)createURIMapEntry();
            case ProjectPackage.STYLE_PREFERENCES: return createStylePreferences();
            case ProjectPackage.STYLE_PREFERENCE_ENTRY: return (EObject)createStringToEObjectMapEntry();
            case ProjectPackage.VERSION_HISTORY: return createVersionHistory();
            case ProjectPackage.SEQUENCER: return (EObject)createStringToIntegerMapEntry();
            default:
                throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Object createFromString(EDataType eDataType, String initialValue) {
        // URI is the only data type handled here; any other raises IllegalArgumentException.
        switch (eDataType.getClassifierID()) {
            case ProjectPackage.URI:
                return createURI(eDataType, initialValue);
            default:
                throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public String convertToString(EDataType eDataType, Object instanceValue) {
        switch (eDataType.getClassifierID()) {
            case ProjectPackage.URI:
                return convertObjectToString(eDataType, instanceValue);
            default:
                throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Project createProject() {
        ProjectImpl project = new ProjectImpl();
        return project;
    }

    @Override
    public Facet createFacet() {
        FacetImpl facet = new FacetImpl();
        return facet;
    }

    @Override
    public Map.Entry<URI, URI> createURIMapEntry() {
        UriEntry uriMapEntry = new UriEntry();
        return uriMapEntry;
    }

    @Override
    public StylePreferences createStylePreferences() {
        StylePreferencesImpl stylePreferences = new StylePreferencesImpl();
        return stylePreferences;
    }

    public Map.Entry<String, EObject> createStringToEObjectMapEntry() {
        StringEObjectEntry stringToEObjectMapEntry = new StringEObjectEntry();
        return stringToEObjectMapEntry;
    }

    @Override
    public VersionHistory createVersionHistory() {
        VersionHistoryImpl versionHistory = new VersionHistoryImpl();
        return versionHistory;
    }

    public Map.Entry<String, Integer> createStringToIntegerMapEntry() {
        StringIntegerEntry stringToIntegerMapEntry = new StringIntegerEntry();
        return stringToIntegerMapEntry;
    }

    public URI createURI(EDataType eDataType, String initialValue) {
        // A null string yields null; any other string is parsed with URI.createURI.
        return initialValue != null ? URI.createURI(initialValue) : null;
    }

    public String convertObjectToString(EDataType eDataType, Object instanceValue) {
        // Null stays null; any other value is written with its toString.
        return instanceValue != null ? instanceValue.toString() : null;
    }

    @Override
    public ProjectPackage getProjectPackage() {
        return (ProjectPackage)getEPackage();
    }

    @Deprecated
    public static ProjectPackage getPackage() {
        // Returns the static package instance rather than the package attached to a particular
        // factory.
        return ProjectPackage.eINSTANCE;
    }
}
