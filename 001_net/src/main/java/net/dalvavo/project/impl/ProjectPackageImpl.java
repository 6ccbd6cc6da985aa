/*
 * Describes the project model to EMF at runtime, covering its classes, attributes, references,
 * operations and data types. getInstance is the entry point: it reuses or creates the single
 * package object, fills it by calling createPackageContents and then initializePackageContents,
 * registers a validator, freezes it and publishes it in the global package registry. Every feature
 * and operation getter reads back by position in its class's own list, so each index must follow
 * the creation order in createPackageContents. ProjectElement is the abstract base of Project and
 * Facet, and three Map.Entry classes back keyed maps for URI mappings, style entries and sequencer
 * counters.
 */
package net.dalvavo.project.impl;

import app.sanitize.ProjectValidator;

import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.project.Facet;
import net.dalvavo.project.PreferenceContainer;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.StylePreferenceContainer;
import net.dalvavo.project.StylePreferences;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Ecore metadata for the "project" package: ten classes at classifier IDs 0 to 9 and four data
 * types at 10 to 13. It is built in two passes: first every classifier is created with its
 * features and operations, then names, types, bounds and supertypes are set.
 */
public class ProjectPackageImpl extends EPackageImpl implements ProjectPackage {
    /**
     * Each classifier field is null until createPackageContents assigns it. Until then the class
     * getters return null and the feature getters throw NullPointerException.
     */
    private EClass projectElementClass = null;

    private EClass projectClass = null;

    private EClass facetClass = null;

    private EClass uriMapEntryClass = null;

    private EClass stylePreferenceContainerClass = null;

    private EClass stylePreferencesClass = null;

    private EClass stylePreferenceEntryClass = null;

    private EClass versionHistoryClass = null;

    private EClass preferenceContainerClass = null;

    private EClass sequencerClass = null;

    /**
     * Data types wrap Java classes that are not EObjects (URI, Resource, IOException, Predicate)
     * so that attributes, parameters and exceptions can use them. They are filled in the same
     * creation pass as the classes.
     */
    private EDataType uriDataType = null;

    private EDataType resourceDataType = null;

    private EDataType ioExceptionDataType = null;

    private EDataType predicateDataType = null;

    /**
     * The constructor is private, so getInstance is the only way to make an instance. The
     * namespace URI and the factory passed here become the package's identity and its EFactory,
     * which getProjectFactory later casts back.
     */
    private ProjectPackageImpl() {
        super(NS_URI, ProjectFactory.INSTANCE);
    }

    /**
     * The static flag makes getInstance build the package at most once per class loader. It is
     * shared across all callers, and this class does not synchronize access to it.
     */
    private static boolean isInited = false;

    /**
     * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
     * 
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static ProjectPackage getInstance() {
        // Later calls skip construction and resolve the package through the registry. getEPackage
        // also turns a registered descriptor into its package, unlike the raw get used below.
        if (isInited) return (ProjectPackage) EPackage.Registry.INSTANCE.getEPackage(NS_URI);

        // Obtain or create and register package
        Object registeredProjectPackage = EPackage.Registry.INSTANCE.get(NS_URI);
        // The registry may already hold this exact implementation, for example from a plugin
        // registration. In that case it is reused rather than duplicated. Any other entry, such as
        // a lazy descriptor, is ignored and a fresh instance is built.
        ProjectPackageImpl projectPackage = (registeredProjectPackage instanceof ProjectPackageImpl ? (ProjectPackageImpl) registeredProjectPackage : new ProjectPackageImpl());

        // The flag is set before dependent packages load and before contents are built. A
        // re-entrant getInstance call from that work therefore takes the early return instead of
        // starting a second build.
        isInited = true;

        // Obtain or create and register interdependencies
        ExtensionPackage.eINSTANCE.eClass();

        // Create package meta-data objects
        projectPackage.createPackageContents();

        // Initialize created meta-data
        projectPackage.initializePackageContents();

        // Registers a descriptor rather than the validator itself, so ProjectValidator.INSTANCE is
        // fetched only when a Diagnostician first asks for validation of objects of this package.
        EValidator.Registry.INSTANCE.put(projectPackage, new EValidator.Descriptor() {
            @Override
            public EValidator getEValidator() {
                return ProjectValidator.INSTANCE;
            }
        });
        // Mark meta-data to indicate it can't be changed
        projectPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put(NS_URI, projectPackage);
        // By this point the package is frozen and registered under NS_URI, so later lookups
        // through EPackage.Registry return this same instance.
        return projectPackage;
    }

    @Override
    public EClass getProjectElementClass() {
        // Returns the classifier created with ID 0, the abstract base whose features Project and
        // Facet inherit.
        return this.projectElementClass;
    }

    @Override
    public EAttribute getProjectElementLastModelProducerAttribute() {
        // The index counts only features declared on ProjectElement itself, not inherited ones.
        // Index 0 is therefore the attribute created with feature ID 3, because inherited features
        // take IDs 0 to 2. Reordering the createEAttribute calls would silently swap what these
        // getters return.
        return (EAttribute) this.projectElementClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getProjectElementLastModelVersionAttribute() {
        return (EAttribute) this.projectElementClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getProjectElementLastModifiedAttribute() {
        return (EAttribute) this.projectElementClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EReference getProjectElementSequencerReference() {
        // Index 3 of the local list is the first reference created, following the three
        // attributes. It was created with feature ID 6.
        return (EReference) this.projectElementClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getProjectElementVersionHistoriesReference() {
        return (EReference) this.projectElementClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EOperation getProjectElementGenerateLabelOperation() {
        // Operation indices are local too. Index 0 is generateLabel, created with operation ID 1,
        // and index 1 is addVersionHistory, created with ID 2.
        return this.projectElementClass.getEOperations().get(0);
    }

    @Override
    public EOperation getProjectElementAddVersionHistoryOperation() {
        return this.projectElementClass.getEOperations().get(1);
    }

    @Override
    public EClass getProjectClass() {
        return this.projectClass;
    }

    @Override
    public EAttribute getProjectIdAttribute() {
        // Project's local index 0 corresponds to feature ID 8. The eight features ahead of it are
        // the three inherited by ProjectElement plus ProjectElement's own five.
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getProjectNameAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getProjectRealURIAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getProjectVirtualURIAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EAttribute getProjectResourcesAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EAttribute getProjectReadonlyAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(5);
    }

    @Override
    public EAttribute getProjectModifiedAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(6);
    }

    @Override
    public EAttribute getProjectManagedAttribute() {
        return (EAttribute) this.projectClass.getEStructuralFeatures().get(7);
    }

    @Override
    public EReference getProjectUriMappingsReference() {
        // Indices 8 to 13 are the six references, which were created after Project's eight
        // attributes at indices 0 to 7.
        return (EReference) this.projectClass.getEStructuralFeatures().get(8);
    }

    @Override
    public EReference getProjectNestingProjectReference() {
        return (EReference) this.projectClass.getEStructuralFeatures().get(9);
    }

    @Override
    public EReference getProjectNestedProjectsReference() {
        return (EReference) this.projectClass.getEStructuralFeatures().get(10);
    }

    @Override
    public EReference getProjectDependingProjectsReference() {
        return (EReference) this.projectClass.getEStructuralFeatures().get(11);
    }

    @Override
    public EReference getProjectFacetsReference() {
        return (EReference) this.projectClass.getEStructuralFeatures().get(12);
    }

    @Override
    public EReference getProjectImpliedFacetReference() {
        return (EReference) this.projectClass.getEStructuralFeatures().get(13);
    }

    @Override
    public EOperation getProjectLoadOperation() {
        // Project's eight operations sit at local indices 0 to 7, and they match operation IDs 3
        // to 10 in the order load, save, saveAs, close, createResourceURI, getFacet, toRealURI and
        // mapURI.
        return this.projectClass.getEOperations().get(0);
    }

    @Override
    public EOperation getProjectSaveOperation() {
        return this.projectClass.getEOperations().get(1);
    }

    @Override
    public EOperation getProjectSaveAsOperation() {
        return this.projectClass.getEOperations().get(2);
    }

    @Override
    public EOperation getProjectCloseOperation() {
        return this.projectClass.getEOperations().get(3);
    }

    @Override
    public EOperation getProjectCreateResourceURIOperation() {
        return this.projectClass.getEOperations().get(4);
    }

    @Override
    public EOperation getProjectGetFacetOperation() {
        return this.projectClass.getEOperations().get(5);
    }

    @Override
    public EOperation getProjectToRealURIOperation() {
        return this.projectClass.getEOperations().get(6);
    }

    @Override
    public EOperation getProjectMapURIOperation() {
        return this.projectClass.getEOperations().get(7);
    }

    @Override
    public EClass getFacetClass() {
        return this.facetClass;
    }

    @Override
    public EReference getFacetProjectReference() {
        // Facet creates a reference first, then two attributes, then another reference. Index 0 is
        // therefore the project back-reference, not an attribute.
        return (EReference) this.facetClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getFacetNameAttribute() {
        return (EAttribute) this.facetClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getFacetSymbolicNameAttribute() {
        return (EAttribute) this.facetClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EReference getFacetContentsReference() {
        return (EReference) this.facetClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EOperation getFacetValidateContentsOperation() {
        return this.facetClass.getEOperations().get(0);
    }

    @Override
    public EOperation getFacetContainsOperation() {
        return this.facetClass.getEOperations().get(1);
    }

    @Override
    public EClass getURIMapEntryClass() {
        return this.uriMapEntryClass;
    }

    @Override
    public EAttribute getURIMapEntryKeyAttribute() {
        // URIMapEntry has no supertypes, so its key and value take feature IDs 0 and 1. Those IDs
        // equal their local indices.
        return (EAttribute) this.uriMapEntryClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getURIMapEntryValueAttribute() {
        return (EAttribute) this.uriMapEntryClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getStylePreferenceContainerClass() {
        return this.stylePreferenceContainerClass;
    }

    @Override
    public EReference getStylePreferenceContainerReference() {
        // The single reference of this mixin holds the owned StylePreferences object.
        return (EReference) this.stylePreferenceContainerClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getStylePreferencesClass() {
        return this.stylePreferencesClass;
    }

    @Override
    public EReference getStylePreferencesEntriesReference() {
        // Index 0 holds the entries list, which acts as a String-to-EObject map through
        // StylePreferenceEntry.
        return (EReference) this.stylePreferencesClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EOperation getStylePreferencesGetStyleOperation() {
        return this.stylePreferencesClass.getEOperations().get(0);
    }

    @Override
    public EOperation getStylePreferencesPutStyleOperation() {
        return this.stylePreferencesClass.getEOperations().get(1);
    }

    @Override
    public EClass getStylePreferenceEntryClass() {
        return this.stylePreferenceEntryClass;
    }

    @Override
    public EAttribute getStylePreferenceEntryKeyAttribute() {
        // For StylePreferenceEntry, key is an attribute at index 0 and value is a reference at
        // index 1. The value is a reference because it points at an EObject.
        return (EAttribute) this.stylePreferenceEntryClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getStylePreferenceEntryValueReference() {
        return (EReference) this.stylePreferenceEntryClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getVersionHistoryClass() {
        return this.versionHistoryClass;
    }

    @Override
    public EAttribute getVersionHistoryModelProducerAttribute() {
        // VersionHistory has three plain attributes at indices 0 to 2, with no references or
        // operations.
        return (EAttribute) this.versionHistoryClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getVersionHistoryModelVersionAttribute() {
        return (EAttribute) this.versionHistoryClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getVersionHistoryLastModifiedAttribute() {
        return (EAttribute) this.versionHistoryClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EClass getPreferenceContainerClass() {
        return this.preferenceContainerClass;
    }

    @Override
    public EReference getPreferenceContainerReference() {
        // Index 0 is the preferences reference, whose type lives in ExtensionPackage.
        return (EReference) this.preferenceContainerClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getSequencerClass() {
        return this.sequencerClass;
    }

    @Override
    public EAttribute getSequencerKeyAttribute() {
        // Sequencer entries pair a String key (index 0) with an Integer value (index 1).
        return (EAttribute) this.sequencerClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getSequencerValueAttribute() {
        return (EAttribute) this.sequencerClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EDataType getURIDataType() {
        // Like the class getters, the data type getters return null before createPackageContents
        // has run.
        return this.uriDataType;
    }

    @Override
    public EDataType getResourceDataType() {
        return this.resourceDataType;
    }

    @Override
    public EDataType getIOExceptionDataType() {
        return this.ioExceptionDataType;
    }

    @Override
    public EDataType getPredicateDataType() {
        return this.predicateDataType;
    }

    @Override
    public ProjectFactory getProjectFactory() {
        // The cast holds because the constructor passed ProjectFactory.INSTANCE as this package's
        // factory.
        return (ProjectFactory) getEFactoryInstance();
    }

    /**
     * This guard makes createPackageContents idempotent, so a repeated call cannot create
     * duplicate features on the same classes.
     */
    private boolean isCreated = false;

    /**
     * The numbers passed here are classifier, feature and operation IDs. A class's feature IDs
     * count the features of all its supertypes first, so each class's own IDs start after its
     * inherited ones. The supertypes themselves are attached later, in initializePackageContents.
     */
    public void createPackageContents() {
        if (this.isCreated) return;
        this.isCreated = true;

        // Create classes and their features
        this.projectElementClass = createEClass(0);
        // Starts at 3 because ProjectElement later gets three supertypes that bring one feature
        // each: eAnnotations from EModelElement, preferences and stylePreferences. That puts IDs
        // 0, 1 and 2 in that order.
        createEAttribute(this.projectElementClass, 3);
        createEAttribute(this.projectElementClass, 4);
        createEAttribute(this.projectElementClass, 5);
        createEReference(this.projectElementClass, 6);
        createEReference(this.projectElementClass, 7);
        // Operation IDs start at 1 because EModelElement contributes one inherited operation,
        // getEAnnotation, at ID 0.
        createEOperation(this.projectElementClass, 1);
        createEOperation(this.projectElementClass, 2);

        this.projectClass = createEClass(1);
        // Project inherits all eight ProjectElement features, which have IDs 0 to 7. Its own eight
        // attributes therefore take 8 to 15 and its six references take 16 to 21.
        createEAttribute(this.projectClass, 8);
        createEAttribute(this.projectClass, 9);
        createEAttribute(this.projectClass, 10);
        createEAttribute(this.projectClass, 11);
        createEAttribute(this.projectClass, 12);
        createEAttribute(this.projectClass, 13);
        createEAttribute(this.projectClass, 14);
        createEAttribute(this.projectClass, 15);
        createEReference(this.projectClass, 16);
        createEReference(this.projectClass, 17);
        createEReference(this.projectClass, 18);
        createEReference(this.projectClass, 19);
        createEReference(this.projectClass, 20);
        createEReference(this.projectClass, 21);
        // Project inherits ProjectElement's operations 0 to 2, so its own eight operations are
        // numbered 3 to 10.
        createEOperation(this.projectClass, 3);
        createEOperation(this.projectClass, 4);
        createEOperation(this.projectClass, 5);
        createEOperation(this.projectClass, 6);
        createEOperation(this.projectClass, 7);
        createEOperation(this.projectClass, 8);
        createEOperation(this.projectClass, 9);
        createEOperation(this.projectClass, 10);

        this.facetClass = createEClass(2);
        // Facet also extends ProjectElement, so its IDs start at 8 for features and 3 for
        // operations, the same numbers Project uses. The IDs are per class, so they do not clash.
        createEReference(this.facetClass, 8);
        createEAttribute(this.facetClass, 9);
        createEAttribute(this.facetClass, 10);
        createEReference(this.facetClass, 11);
        // These are Facet's validateContents and contains operations, numbered after the three
        // inherited operations.
        createEOperation(this.facetClass, 3);
        createEOperation(this.facetClass, 4);

        this.uriMapEntryClass = createEClass(3);
        // Entry classes have no supertypes, so their key and value features start at ID 0.
        createEAttribute(this.uriMapEntryClass, 0);
        createEAttribute(this.uriMapEntryClass, 1);

        this.stylePreferenceContainerClass = createEClass(4);
        // The container mixins own a single reference each, at feature ID 0. That reference
        // becomes an inherited slot in ProjectElement's numbering.
        createEReference(this.stylePreferenceContainerClass, 0);

        this.stylePreferencesClass = createEClass(5);
        // The entries reference comes first in StylePreferences, followed by the getStyle and
        // putStyle operations at IDs 0 and 1.
        createEReference(this.stylePreferencesClass, 0);
        createEOperation(this.stylePreferencesClass, 0);
        createEOperation(this.stylePreferencesClass, 1);

        this.stylePreferenceEntryClass = createEClass(6);
        // The key is created before the value. The entry getters rely on this order, and so does
        // EMF's map-entry handling, which looks up the features named key and value.
        createEAttribute(this.stylePreferenceEntryClass, 0);
        createEReference(this.stylePreferenceEntryClass, 1);

        this.versionHistoryClass = createEClass(7);
        // VersionHistory has no supertypes, so its three attributes take IDs 0 to 2.
        createEAttribute(this.versionHistoryClass, 0);
        createEAttribute(this.versionHistoryClass, 1);
        createEAttribute(this.versionHistoryClass, 2);

        this.preferenceContainerClass = createEClass(8);
        // This is the preferences reference that ProjectElement inherits at its ID 1.
        createEReference(this.preferenceContainerClass, 0);

        this.sequencerClass = createEClass(9);
        // This entry class backs the sequencer map, with a String key at ID 0 and an Integer value
        // at ID 1.
        createEAttribute(this.sequencerClass, 0);
        createEAttribute(this.sequencerClass, 1);

        // Create data types
        this.uriDataType = createEDataType(10);
        // Data types continue the classifier numbering after the ten classes.
        this.resourceDataType = createEDataType(11);
        this.ioExceptionDataType = createEDataType(12);
        this.predicateDataType = createEDataType(13);
    }

    /**
     * This guard makes initialization idempotent, which matters because the supertype lists and
     * parameter lists are appended to rather than replaced.
     */
    private boolean isInitialized = false;

    /**
     * Runs after createPackageContents and fills in names, types, bounds and flags for the objects
     * created there. The getters it calls depend on the creation order having been kept.
     */
    public void initializePackageContents() {
        if (this.isInitialized) return;
        this.isInitialized = true;

        // Initialize package
        setName("project"); //$NON-NLS-1$
        // The namespace prefix is used when this model's objects are serialized to XML.
        setNsPrefix("project"); //$NON-NLS-1$
        setNsURI(NS_URI);

        // Looked up from the registry rather than through eINSTANCE. This relies on getInstance
        // having already loaded ExtensionPackage, or else the preferences reference below gets a
        // null package.
        ExtensionPackage extensionPackage = (ExtensionPackage) EPackage.Registry.INSTANCE.getEPackage(ExtensionPackage.NS_URI);

        // Add type parameters
        addETypeParameter(this.predicateDataType, "T"); //$NON-NLS-1$

        // Add supertypes to classes
        this.projectElementClass.getESuperTypes().add(this.ecorePackage.getEModelElement());
        // The supertype order fixes the inherited feature ID order assumed in
        // createPackageContents: EModelElement, then PreferenceContainer, then
        // StylePreferenceContainer. Swapping these lines would shift IDs 1 and 2.
        this.projectElementClass.getESuperTypes().add(getPreferenceContainerClass());
        this.projectElementClass.getESuperTypes().add(getStylePreferenceContainerClass());
        this.projectClass.getESuperTypes().add(getProjectElementClass());
        this.facetClass.getESuperTypes().add(getProjectElementClass());

        // Initialize classes and features; add operations and parameters
        initEClass(this.projectElementClass, ProjectElement.class, "ProjectElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Transient, volatile, unchangeable and derived means no value is stored or saved. The
        // implementation class must compute the value when it is read, and callers cannot set it.
        initEAttribute(getProjectElementLastModelProducerAttribute(), this.ecorePackage.getEString(), "lastModelProducer", null, 0, 1, ProjectElement.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectElementLastModelVersionAttribute(), this.ecorePackage.getEInt(), "lastModelVersion", null, 0, 1, ProjectElement.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectElementLastModifiedAttribute(), this.ecorePackage.getEDate(), "lastModified", null, 0, 1, ProjectElement.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // An upper bound of -1 means many-valued. Containment without proxy resolution keeps
        // sequencer entries inside the owning element's resource.
        initEReference(getProjectElementSequencerReference(), getSequencerClass(), null, "sequencer", null, 0, -1, ProjectElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEReference(getProjectElementVersionHistoriesReference(), getVersionHistoryClass(), null, "versionHistories", null, 0, -1, ProjectElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // generateLabel returns a required String. Its key parameter is required (1..1) while
        // prefix and predicate are optional (0..1).
        EOperation op = initEOperation(getProjectElementGenerateLabelOperation(), this.ecorePackage.getEString(), "generateLabel", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "key", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "prefix", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        // Builds the generic type Predicate<String>, using the type parameter T added to the
        // Predicate data type above.
        EGenericType g1 = createEGenericType(getPredicateDataType());
        EGenericType g2 = createEGenericType(this.ecorePackage.getEString());
        g1.getETypeArguments().add(g2);
        addEParameter(op, g1, "predicate", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // A null return type marks addVersionHistory as void. It takes an optional VersionHistory.
        op = initEOperation(getProjectElementAddVersionHistoryOperation(), null, "addVersionHistory", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, getVersionHistoryClass(), "versionHistory", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // Project is concrete, so ProjectFactory can create it, while ProjectElement is abstract.
        initEClass(this.projectClass, Project.class, "Project", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // IS_ID makes id the object's identifier attribute, which EMF uses for ID-based lookup
        // within a resource and for XML IDs.
        initEAttribute(getProjectIdAttribute(), this.ecorePackage.getEString(), "id", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // name is transient and derived but not volatile, so a value may be cached in a field. It
        // is still never saved and cannot be set from outside.
        initEAttribute(getProjectNameAttribute(), this.ecorePackage.getEString(), "name", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectRealURIAttribute(), getURIDataType(), "realURI", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectVirtualURIAttribute(), getURIDataType(), "virtualURI", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // resources is a many-valued, unordered, derived view of Resource objects. Because the
        // Resource data type is not serializable, this attribute could not be saved even if it
        // were not transient.
        initEAttribute(getProjectResourcesAttribute(), getResourceDataType(), "resources", null, 0, -1, Project.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, !IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectReadonlyAttribute(), this.ecorePackage.getEBoolean(), "readonly", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectModifiedAttribute(), this.ecorePackage.getEBoolean(), "modified", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getProjectManagedAttribute(), this.ecorePackage.getEBoolean(), "managed", null, 0, 1, Project.class, IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // uriMappings holds URIMapEntry objects, so the model exposes it as a URI-to-URI map.
        initEReference(getProjectUriMappingsReference(), getURIMapEntryClass(), null, "uriMappings", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // nestingProject and nestedProjects are declared as each other's opposites, so setting one
        // side updates the other. nestedProjects is the containment side, which makes
        // nestingProject effectively a container reference.
        initEReference(getProjectNestingProjectReference(), getProjectClass(), getProjectNestedProjectsReference(), "nestingProject", null, 0, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // A containment that resolves proxies lets a nested project be stored in a different
        // resource from its parent.
        initEReference(getProjectNestedProjectsReference(), getProjectClass(), getProjectNestingProjectReference(), "nestedProjects", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEReference(getProjectDependingProjectsReference(), getProjectClass(), null, "dependingProjects", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // facets is a containment whose opposite is Facet.project. Adding a facet here is how its
        // project reference gets set, since that side is declared unchangeable.
        initEReference(getProjectFacetsReference(), getFacetClass(), getFacetProjectReference(), "facets", null, 0, -1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // impliedFacet is computed on each read and never stored or settable.
        initEReference(getProjectImpliedFacetReference(), getFacetClass(), null, "impliedFacet", null, 0, 1, Project.class, IS_TRANSIENT, IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        op = initEOperation(getProjectLoadOperation(), null, "load", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        // A generic type created without a classifier is a wildcard. This builds EMap<?, ?> as the
        // options parameter type, and the same pattern is rebuilt for save and saveAs.
        g1 = createEGenericType(this.ecorePackage.getEMap());
        g2 = createEGenericType();
        g1.getETypeArguments().add(g2);
        EGenericType g3 = createEGenericType();
        g1.getETypeArguments().add(g3);
        addEParameter(op, g1, "options", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        // Declaring IOException as an exception on the operation requires the data type wrapper,
        // since exceptions must be EClassifiers.
        addEException(op, getIOExceptionDataType());

        op = initEOperation(getProjectSaveOperation(), null, "save", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        g1 = createEGenericType(this.ecorePackage.getEMap());
        g2 = createEGenericType();
        g1.getETypeArguments().add(g2);
        g3 = createEGenericType();
        g1.getETypeArguments().add(g3);
        addEParameter(op, g1, "options", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEException(op, getIOExceptionDataType());

        // saveAs takes a target URI followed by the same options map that save takes.
        op = initEOperation(getProjectSaveAsOperation(), null, "saveAs", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, getURIDataType(), "uri", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        g1 = createEGenericType(this.ecorePackage.getEMap());
        g2 = createEGenericType();
        g1.getETypeArguments().add(g2);
        g3 = createEGenericType();
        g1.getETypeArguments().add(g3);
        addEParameter(op, g1, "options", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEException(op, getIOExceptionDataType());

        // close takes no parameters and returns nothing.
        initEOperation(getProjectCloseOperation(), null, "close", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // createResourceURI requires the segments String but may return null, since its return
        // multiplicity is 0..1.
        op = initEOperation(getProjectCreateResourceURIOperation(), getURIDataType(), "createResourceURI", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "segments", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // getFacet looks up by a required symbolic name. Its 0..1 result allows null when no facet
        // matches.
        op = initEOperation(getProjectGetFacetOperation(), getFacetClass(), "getFacet", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "symbolicName", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // toRealURI and mapURI both declare a required URI result and a required URI argument.
        op = initEOperation(getProjectToRealURIOperation(), getURIDataType(), "toRealURI", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, getURIDataType(), "uri", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        op = initEOperation(getProjectMapURIOperation(), getURIDataType(), "mapURI", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, getURIDataType(), "uri", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // Facet gets its features after Project, but it can refer to Project's features because
        // both classes already exist from the creation pass.
        initEClass(this.facetClass, Facet.class, "Facet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // A lower bound of 1 makes a facet without an owning project a multiplicity violation
        // under validation.
        initEReference(getFacetProjectReference(), getProjectClass(), getProjectFacetsReference(), "project", null, 1, 1, Facet.class, !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getFacetNameAttribute(), this.ecorePackage.getEString(), "name", null, 0, 1, Facet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getFacetSymbolicNameAttribute(), this.ecorePackage.getEString(), "symbolicName", null, 0, 1, Facet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // contents refers to arbitrary EObjects without containing them, so the facet does not own
        // or move them.
        initEReference(getFacetContentsReference(), this.ecorePackage.getEObject(), null, "contents", null, 0, -1, Facet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // validateContents follows the usual EMF validation signature: a DiagnosticChain plus an
        // EMap<Object, Object> context.
        op = initEOperation(getFacetValidateContentsOperation(), this.ecorePackage.getEBoolean(), "validateContents", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEDiagnosticChain(), "diagnostics", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        g1 = createEGenericType(this.ecorePackage.getEMap());
        g2 = createEGenericType(this.ecorePackage.getEJavaObject());
        g1.getETypeArguments().add(g2);
        g3 = createEGenericType(this.ecorePackage.getEJavaObject());
        g1.getETypeArguments().add(g3);
        addEParameter(op, g1, "context", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // contains returns a required boolean. Its eObject argument is optional, so null may be
        // passed.
        op = initEOperation(getFacetContainsOperation(), this.ecorePackage.getEBoolean(), "contains", 1, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEObject(), "eObject", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // Using Map.Entry as the instance class, with key and value features, makes EMF treat
        // URIMapEntry as a map entry. References of this type then appear as EMap.
        initEClass(this.uriMapEntryClass, Map.Entry.class, "URIMapEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Both key and value are required (1..1), so validation flags a mapping entry whose key or
        // value is missing.
        initEAttribute(getURIMapEntryKeyAttribute(), getURIDataType(), "key", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getURIMapEntryValueAttribute(), getURIDataType(), "value", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // An abstract interface classifier acts as a mixin that only contributes its reference to
        // ProjectElement.
        initEClass(this.stylePreferenceContainerClass, StylePreferenceContainer.class, "StylePreferenceContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getStylePreferenceContainerReference(), getStylePreferencesClass(), null, "stylePreferences", null, 0, 1, StylePreferenceContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(this.stylePreferencesClass, StylePreferences.class, "StylePreferences", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // entries is contained without proxy resolution, so the entries stay in the same resource
        // as their StylePreferences.
        initEReference(getStylePreferencesEntriesReference(), getStylePreferenceEntryClass(), null, "entries", null, 0, -1, StylePreferences.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // getStyle returns an EObject for an optional key, and putStyle stores an EObject under a
        // key. Both have optional parameters.
        op = initEOperation(getStylePreferencesGetStyleOperation(), this.ecorePackage.getEObject(), "getStyle", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "key", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        op = initEOperation(getStylePreferencesPutStyleOperation(), null, "putStyle", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEString(), "key", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEObject(), "style", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // StylePreferenceEntry is a map entry whose key is a String attribute and whose value is a
        // reference.
        initEClass(this.stylePreferenceEntryClass, Map.Entry.class, "StylePreferenceEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEAttribute(getStylePreferenceEntryKeyAttribute(), this.ecorePackage.getEString(), "key", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // Because the value reference is a containment, each style object is owned by its entry.
        // Replacing or removing the entry therefore removes the style from the model.
        initEReference(getStylePreferenceEntryValueReference(), this.ecorePackage.getEObject(), null, "value", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // VersionHistory is the stored record whose fields mirror ProjectElement's derived
        // lastModelProducer, lastModelVersion and lastModified.
        initEClass(this.versionHistoryClass, VersionHistory.class, "VersionHistory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEAttribute(getVersionHistoryModelProducerAttribute(), this.ecorePackage.getEString(), "modelProducer", null, 0, 1, VersionHistory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // modelVersion is the only required field of VersionHistory. The other two may be absent.
        initEAttribute(getVersionHistoryModelVersionAttribute(), this.ecorePackage.getEInt(), "modelVersion", null, 1, 1, VersionHistory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getVersionHistoryLastModifiedAttribute(), this.ecorePackage.getEDate(), "lastModified", null, 0, 1, VersionHistory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // PreferenceContainer is the second mixin, and its type comes from the extension package
        // loaded earlier.
        initEClass(this.preferenceContainerClass, PreferenceContainer.class, "PreferenceContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // This is a cross-package containment: the preferences object is an ExtensionPackage class
        // owned by the project element.
        initEReference(getPreferenceContainerReference(), extensionPackage.getPreferencesClass(), null, "preferences", null, 0, 1, PreferenceContainer.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // Sequencer is another map entry, so ProjectElement.sequencer behaves as an EMap from
        // String to Integer.
        initEClass(this.sequencerClass, Map.Entry.class, "Sequencer", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEAttribute(getSequencerKeyAttribute(), this.ecorePackage.getEString(), "key", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        // EIntegerObject maps to java.lang.Integer, so an entry's value may be null, unlike an
        // EInt attribute.
        initEAttribute(getSequencerValueAttribute(), this.ecorePackage.getEIntegerObject(), "value", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // Initialize data types
        initEDataType(this.uriDataType, URI.class, "URI", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Only URI is serializable among the four data types. Resource, IOException and Predicate
        // values cannot be converted to strings for saving.
        initEDataType(this.resourceDataType, Resource.class, "Resource", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEDataType(this.ioExceptionDataType, IOException.class, "IOException", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEDataType(this.predicateDataType, Predicate.class, "Predicate", !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

        // Create resource
        createResource(NS_URI);

        // Create annotations
        // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
        createExtendedMetaDataAnnotations();
    }

    /**
     * These annotations give many-valued references singular XML element names, such as
     * versionHistory for versionHistories. They apply when a resource serializes using extended
     * metadata.
     */
    protected void createExtendedMetaDataAnnotations() {
        // The source key identifies these as ExtendedMetaData annotations, which EMF's
        // ExtendedMetaData support reads.
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$
        // Each annotation detail is a key followed by its value. The only key set in this method
        // is name, which supplies the XML element name for the reference.
        addAnnotation(getProjectElementVersionHistoriesReference(), source, new String[] { "name", "versionHistory" //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getProjectUriMappingsReference(), source, new String[] { "name", "uriMapping" //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getProjectNestedProjectsReference(), source, new String[] { "name", "nestedProject" //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getProjectDependingProjectsReference(), source, new String[] { "name", "dependingProject" //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getProjectFacetsReference(), source, new String[] { "name", "facet" //$NON-NLS-1$ //$NON-NLS-2$
        });
        addAnnotation(getFacetContentsReference(), source, new String[] { "name", "content" //$NON-NLS-1$ //$NON-NLS-2$
        });
    }
}
