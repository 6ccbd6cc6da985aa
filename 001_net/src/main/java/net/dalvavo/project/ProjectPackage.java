/*
 * Declares the project model's metadata identifiers: a classifier ID for each class and data type,
 * per-class feature and operation IDs, an accessor per meta-object and literal constants read from
 * those accessors. A subclass numbers inherited features first and continues its own from the
 * parent's count, so PROJECT and FACET both start their own features at 8 and their own operations
 * at 3. eINSTANCE is built when this interface initializes, and every ProjectLiterals constant is
 * read from it, so the first use of a literal forces the package into existence. Changing one ID
 * means shifting every later ID and the count of that class together.
 */
package net.dalvavo.project;

import net.dalvavo.project.impl.ProjectPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ProjectPackage extends EPackage {
	public static final String NAME = "project";
	/**
	 * EMF registers the package under this namespace and matches serialized documents to it by
	 * this value, so changing it stops existing files from resolving to this package.
	 */
	public static final String NS_URI = "http://dalvavo.net/foundation/1.0.0/Project";
	public static final String NS_PREFIX = "project";
	/**
	 * Obtained from ProjectPackageImpl.getInstance during this interface's static initialization;
	 * the int constants are compile-time constants, so reading them does not trigger it.
	 */
	public static final ProjectPackage eINSTANCE = ProjectPackageImpl.getInstance();
	/**
	 * Classifier IDs run 0 to 13 without gaps: the ten EClasses take 0 to 9 and the four data
	 * types 10 to 13.
	 */
	public static final int PROJECT_ELEMENT = 0;
	/**
	 * The first eight feature IDs are shared by every ProjectElement subclass, so PROJECT and
	 * FACET repeat 0 to 7 unchanged. Annotations come from EModelElement, the first supertype of
	 * ProjectElement, and the two preference features follow.
	 */
	public static final int PROJECT_ELEMENT__EANNOTATIONS = 0;
	public static final int PROJECT_ELEMENT__PREFERENCES = 1;
	public static final int PROJECT_ELEMENT__STYLE_PREFERENCES = 2;
	/**
	 * ProjectElement's own features start at 3, right after the three inherited ones; identifier,
	 * version, timestamp, counters and version histories take 3 to 7.
	 */
	public static final int PROJECT_ELEMENT__IDENTIFIER = 3;
	public static final int PROJECT_ELEMENT__VERSION = 4;
	public static final int PROJECT_ELEMENT__TIMESTAMP = 5;
	public static final int PROJECT_ELEMENT__COUNTERS = 6;
	public static final int PROJECT_ELEMENT__VERSION_HISTORIES = 7;
	/**
	 * Every feature count in this interface is the last feature ID plus one; here 7 + 1 = 8, which
	 * is also where subclasses begin numbering their own features.
	 */
	public static final int PROJECT_ELEMENT_FEATURE_COUNT = 8;
	/**
	 * Operations are numbered the same way: getEAnnotation, inherited from EModelElement, keeps 0,
	 * and ProjectElement's own findKey and addVersionHistory take 1 and 2.
	 */
	public static final int PROJECT_ELEMENT___GET_EANNOTATION = 0;
	public static final int PROJECT_ELEMENT___FIND_KEY = 1;
	public static final int PROJECT_ELEMENT___ADD_VERSION_HISTORY = 2;
	/**
	 * Every operation count is the last operation ID plus one, or 0 for classes without
	 * operations.
	 */
	public static final int PROJECT_ELEMENT_OPERATION_COUNT = 3;
	public static final int PROJECT = 1;
	public static final int PROJECT__EANNOTATIONS = 0;
	public static final int PROJECT__PREFERENCES = 1;
	public static final int PROJECT__STYLE_PREFERENCES = 2;
	public static final int PROJECT__IDENTIFIER = 3;
	public static final int PROJECT__VERSION = 4;
	public static final int PROJECT__TIMESTAMP = 5;
	public static final int PROJECT__COUNTERS = 6;
	public static final int PROJECT__VERSION_HISTORIES = 7;
	/**
	 * Project's fourteen own features take 8 to 21, starting at PROJECT_ELEMENT_FEATURE_COUNT.
	 */
	public static final int PROJECT__ID = 8;
	public static final int PROJECT__NAME = 9;
	public static final int PROJECT__FILE_URI = 10;
	public static final int PROJECT__BACKUP_URI = 11;
	public static final int PROJECT__RESOURCES = 12;
	public static final int PROJECT__READ_ONLY = 13;
	public static final int PROJECT__MODIFIED = 14;
	public static final int PROJECT__MANAGED = 15;
	public static final int PROJECT__URI_MAPPING = 16;
	public static final int PROJECT__MAIN_PROJECT = 17;
	public static final int PROJECT__REFERENCED_PROJECTS = 18;
	public static final int PROJECT__REFERENCING_PROJECTS = 19;
	public static final int PROJECT__FACETS = 20;
	public static final int PROJECT__DEFAULT_FACET = 21;
	/**
	 * 8 inherited plus 14 own features gives 22.
	 */
	public static final int PROJECT_FEATURE_COUNT = 22;
	public static final int PROJECT___GET_EANNOTATION = 0;
	public static final int PROJECT___FIND_KEY = 1;
	public static final int PROJECT___ADD_VERSION_HISTORY = 2;
	/**
	 * Project's eight own operations continue from PROJECT_ELEMENT_OPERATION_COUNT, taking 3 to
	 * 10, which gives a count of 11.
	 */
	public static final int PROJECT___LOAD = 3;
	public static final int PROJECT___SAVE = 4;
	public static final int PROJECT___SAVE_AS = 5;
	public static final int PROJECT___CLOSE = 6;
	public static final int PROJECT___GET_FACET_FILE_URI = 7;
	public static final int PROJECT___GET_FACET = 8;
	public static final int PROJECT___RESOLVE_URI = 9;
	public static final int PROJECT___RESOLVE_RELATIVE_URI = 10;
	public static final int PROJECT_OPERATION_COUNT = 11;
	public static final int FACET = 2;
	public static final int FACET__EANNOTATIONS = 0;
	public static final int FACET__PREFERENCES = 1;
	public static final int FACET__STYLE_PREFERENCES = 2;
	public static final int FACET__IDENTIFIER = 3;
	public static final int FACET__VERSION = 4;
	public static final int FACET__TIMESTAMP = 5;
	public static final int FACET__COUNTERS = 6;
	public static final int FACET__VERSION_HISTORIES = 7;
	/**
	 * Facet's four own features also start at 8, so FACET__PROJECT and PROJECT__ID share the value
	 * 8; an ID means something only together with its class.
	 */
	public static final int FACET__PROJECT = 8;
	public static final int FACET__NAME = 9;
	public static final int FACET__SYMBOLIC_NAME = 10;
	public static final int FACET__ELEMENTS = 11;
	/**
	 * 8 inherited plus 4 own features gives 12.
	 */
	public static final int FACET_FEATURE_COUNT = 12;
	public static final int FACET___GET_EANNOTATION = 0;
	public static final int FACET___FIND_KEY = 1;
	public static final int FACET___ADD_VERSION_HISTORY = 2;
	/**
	 * validate and containsElement follow the three inherited operations at 3 and 4, giving a
	 * count of 5.
	 */
	public static final int FACET___VALIDATE = 3;
	public static final int FACET___CONTAINS_ELEMENT = 4;
	public static final int FACET_OPERATION_COUNT = 5;
	/**
	 * A map-entry class with key at 0 and value at 1, the feature pair EMF expects of EMap
	 * entries; ProjectFactory.createURIMapEntry returns entries of type Map.Entry of URI to URI.
	 */
	public static final int URI_MAP_ENTRY = 3;
	public static final int URI_MAP_ENTRY__KEY = 0;
	public static final int URI_MAP_ENTRY__VALUE = 1;
	public static final int URI_MAP_ENTRY_FEATURE_COUNT = 2;
	public static final int URI_MAP_ENTRY_OPERATION_COUNT = 0;
	/**
	 * Declares only its own feature, so style preferences are 0 here but 2 in ProjectElement.
	 */
	public static final int STYLE_PREFERENCE_CONTAINER = 4;
	public static final int STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES = 0;
	public static final int STYLE_PREFERENCE_CONTAINER_FEATURE_COUNT = 1;
	public static final int STYLE_PREFERENCE_CONTAINER_OPERATION_COUNT = 0;
	/**
	 * StylePreferences has one feature, the styles map at 0, and two operations, getStyle at 0 and
	 * setStyle at 1, matching the getStyle and setStyle methods of the StylePreferences interface.
	 */
	public static final int STYLE_PREFERENCES = 5;
	public static final int STYLE_PREFERENCES__STYLES = 0;
	public static final int STYLE_PREFERENCES_FEATURE_COUNT = 1;
	public static final int STYLE_PREFERENCES___GET_STYLE = 0;
	public static final int STYLE_PREFERENCES___SET_STYLE = 1;
	public static final int STYLE_PREFERENCES_OPERATION_COUNT = 2;
	/**
	 * Entry class of a styles map; its accessors below return an EAttribute for the key and an
	 * EReference for the value, fitting the String to EObject map of StylePreferences.getMap.
	 */
	public static final int STYLE_PREFERENCE_ENTRY = 6;
	public static final int STYLE_PREFERENCE_ENTRY__KEY = 0;
	public static final int STYLE_PREFERENCE_ENTRY__VALUE = 1;
	public static final int STYLE_PREFERENCE_ENTRY_FEATURE_COUNT = 2;
	public static final int STYLE_PREFERENCE_ENTRY_OPERATION_COUNT = 0;
	/**
	 * VERSION_HISTORY and PREFERENCE_CONTAINER are declared before VERSION_HISTORY's feature IDs;
	 * declaration order does not affect the values, which stay 7 and 8.
	 */
	public static final int VERSION_HISTORY = 7;
	public static final int PREFERENCE_CONTAINER = 8;
	/**
	 * text, number and date take 0 to 2, in the order of the VersionHistory getters.
	 */
	public static final int VERSION_HISTORY__TEXT = 0;
	public static final int VERSION_HISTORY__NUMBER = 1;
	public static final int VERSION_HISTORY__DATE = 2;
	public static final int VERSION_HISTORY_FEATURE_COUNT = 3;
	public static final int VERSION_HISTORY_OPERATION_COUNT = 0;
	/**
	 * Preferences are 0 here but 1 in ProjectElement, whose first supertype is EModelElement.
	 */
	public static final int PREFERENCE_CONTAINER__PREFERENCES = 0;
	public static final int PREFERENCE_CONTAINER_FEATURE_COUNT = 1;
	public static final int PREFERENCE_CONTAINER_OPERATION_COUNT = 0;
	/**
	 * Entry type of the counters: String key to Integer value.
	 */
	public static final int SEQUENCER = 9;
	/**
	 * Key at 0, value at 1, feature count 2 and no operations, like URI_MAP_ENTRY and
	 * STYLE_PREFERENCE_ENTRY.
	 */
	public static final int SEQUENCER__KEY = 0;
	public static final int SEQUENCER__VALUE = 1;
	public static final int SEQUENCER_FEATURE_COUNT = 2;
	public static final int SEQUENCER_OPERATION_COUNT = 0;
	/**
	 * Data types for URI, Resource, IOException and Predicate, the Java types used in features and
	 * operation signatures.
	 */
	public static final int URI = 10;
	/**
	 * RESOURCE, IO_EXCEPTION and PREDICATE are data types, not EClasses, so they have no feature
	 * or operation IDs.
	 */
	public static final int RESOURCE = 11;
	public static final int IO_EXCEPTION = 12;
	public static final int PREDICATE = 13;

	/**
	 * Each accessor below returns a meta-object of the package; every class has one accessor per
	 * own feature and one per own operation, and none for inherited ones.
	 */
	EClass getProjectElementClass();

	/**
	 * Five attribute and reference accessors for ProjectElement's five own features, IDs 3 to 7;
	 * their names do not repeat the ID constants' names, so they cannot be paired with IDs by
	 * name.
	 */
	EAttribute getProjectElementLastModelProducerAttribute();

	EAttribute getProjectElementLastModelVersionAttribute();

	EAttribute getProjectElementLastModifiedAttribute();

	EReference getProjectElementSequencerReference();

	EReference getProjectElementVersionHistoriesReference();

	/**
	 * Two operation accessors for the two own operations, IDs 1 and 2; getEAnnotation at 0 has
	 * none here.
	 */
	EOperation getProjectElementGenerateLabelOperation();

	EOperation getProjectElementAddVersionHistoryOperation();

	EClass getProjectClass();

	/**
	 * Fourteen accessors for Project's own features, IDs 8 to 21, again named differently from the
	 * constants.
	 */
	EAttribute getProjectIdAttribute();

	EAttribute getProjectNameAttribute();

	EAttribute getProjectRealURIAttribute();

	EAttribute getProjectVirtualURIAttribute();

	EAttribute getProjectResourcesAttribute();

	EAttribute getProjectReadonlyAttribute();

	EAttribute getProjectModifiedAttribute();

	EAttribute getProjectManagedAttribute();

	EReference getProjectUriMappingsReference();

	EReference getProjectNestingProjectReference();

	EReference getProjectNestedProjectsReference();

	EReference getProjectDependingProjectsReference();

	EReference getProjectFacetsReference();

	EReference getProjectImpliedFacetReference();

	/**
	 * Eight accessors for Project's own operations, IDs 3 to 10.
	 */
	EOperation getProjectLoadOperation();

	EOperation getProjectSaveOperation();

	EOperation getProjectSaveAsOperation();

	EOperation getProjectCloseOperation();

	EOperation getProjectCreateResourceURIOperation();

	EOperation getProjectGetFacetOperation();

	EOperation getProjectToRealURIOperation();

	EOperation getProjectMapURIOperation();

	EClass getFacetClass();

	/**
	 * Four accessors for Facet's own features, IDs 8 to 11, followed by two for its operations at
	 * 3 and 4.
	 */
	EReference getFacetProjectReference();

	EAttribute getFacetNameAttribute();

	EAttribute getFacetSymbolicNameAttribute();

	EReference getFacetContentsReference();

	EOperation getFacetValidateContentsOperation();

	EOperation getFacetContainsOperation();

	EClass getURIMapEntryClass();

	EAttribute getURIMapEntryKeyAttribute();

	EAttribute getURIMapEntryValueAttribute();

	EClass getStylePreferenceContainerClass();

	/**
	 * The style-preferences reference declared by StylePreferenceContainer itself; ProjectElement
	 * inherits it at ID 2 rather than having an accessor of its own.
	 */
	EReference getStylePreferenceContainerReference();

	EClass getStylePreferencesClass();

	EReference getStylePreferencesEntriesReference();

	EOperation getStylePreferencesGetStyleOperation();

	EOperation getStylePreferencesPutStyleOperation();

	EClass getStylePreferenceEntryClass();

	EAttribute getStylePreferenceEntryKeyAttribute();

	EReference getStylePreferenceEntryValueReference();

	EClass getVersionHistoryClass();

	EAttribute getVersionHistoryModelProducerAttribute();

	EAttribute getVersionHistoryModelVersionAttribute();

	EAttribute getVersionHistoryLastModifiedAttribute();

	EClass getPreferenceContainerClass();

	/**
	 * Likewise the preferences reference, which ProjectElement inherits at ID 1.
	 */
	EReference getPreferenceContainerReference();

	EClass getSequencerClass();

	EAttribute getSequencerKeyAttribute();

	EAttribute getSequencerValueAttribute();

	/**
	 * The four data-type accessors correspond to classifier IDs 10 to 13.
	 */
	EDataType getURIDataType();

	EDataType getResourceDataType();

	EDataType getIOExceptionDataType();

	EDataType getPredicateDataType();

	/**
	 * Declared separately from ProjectFactory.INSTANCE, which is fetched from
	 * ProjectFactoryImpl.getInstance rather than through this method.
	 */
	ProjectFactory getProjectFactory();

	/**
	 * Constants here are meta-objects rather than ints. Within this interface and its
	 * subinterfaces the simple names resolve to these fields, so PROJECT means the EClass, not
	 * classifier ID 1.
	 */
	public interface ProjectLiterals {
		public static final EClass PROJECT_ELEMENT = ProjectPackage.eINSTANCE.getProjectElementClass();
		public static final EAttribute PROJECT_ELEMENT__LAST_MODEL_PRODUCER = ProjectPackage.eINSTANCE.getProjectElementLastModelProducerAttribute();
		public static final EAttribute PROJECT_ELEMENT__LAST_MODEL_VERSION = ProjectPackage.eINSTANCE.getProjectElementLastModelVersionAttribute();
		public static final EAttribute PROJECT_ELEMENT__LAST_MODIFIED = ProjectPackage.eINSTANCE.getProjectElementLastModifiedAttribute();
		public static final EReference PROJECT_ELEMENT__SEQUENCER = ProjectPackage.eINSTANCE.getProjectElementSequencerReference();
		public static final EReference PROJECT_ELEMENT__VERSION_HISTORIES = ProjectPackage.eINSTANCE.getProjectElementVersionHistoriesReference();
		/**
		 * The operation literals carry names of their own, such as GENERATE_LABEL, that differ
		 * from operation ID names like FIND_KEY.
		 */
		public static final EOperation PROJECT_ELEMENT___GENERATE_LABEL = ProjectPackage.eINSTANCE.getProjectElementGenerateLabelOperation();
		public static final EOperation PROJECT_ELEMENT___ADD_VERSION_HISTORY = ProjectPackage.eINSTANCE.getProjectElementAddVersionHistoryOperation();
		public static final EClass PROJECT = ProjectPackage.eINSTANCE.getProjectClass();
		public static final EAttribute PROJECT__ID = ProjectPackage.eINSTANCE.getProjectIdAttribute();
		public static final EAttribute PROJECT__NAME = ProjectPackage.eINSTANCE.getProjectNameAttribute();
		public static final EAttribute PROJECT__REAL_URI = ProjectPackage.eINSTANCE.getProjectRealURIAttribute();
		public static final EAttribute PROJECT__VIRTUAL_URI = ProjectPackage.eINSTANCE.getProjectVirtualURIAttribute();
		public static final EAttribute PROJECT__RESOURCES = ProjectPackage.eINSTANCE.getProjectResourcesAttribute();
		public static final EAttribute PROJECT__READONLY = ProjectPackage.eINSTANCE.getProjectReadonlyAttribute();
		public static final EAttribute PROJECT__MODIFIED = ProjectPackage.eINSTANCE.getProjectModifiedAttribute();
		public static final EAttribute PROJECT__MANAGED = ProjectPackage.eINSTANCE.getProjectManagedAttribute();
		public static final EReference PROJECT__URI_MAP = ProjectPackage.eINSTANCE.getProjectUriMappingsReference();
		public static final EReference PROJECT__NESTING_PROJECT = ProjectPackage.eINSTANCE.getProjectNestingProjectReference();
		public static final EReference PROJECT__NESTED_PROJECTS = ProjectPackage.eINSTANCE.getProjectNestedProjectsReference();
		public static final EReference PROJECT__DEPENDING_PROJECTS = ProjectPackage.eINSTANCE.getProjectDependingProjectsReference();
		public static final EReference PROJECT__FACETS = ProjectPackage.eINSTANCE.getProjectFacetsReference();
		public static final EReference PROJECT__IMPLIED_FACET = ProjectPackage.eINSTANCE.getProjectImpliedFacetReference();
		public static final EOperation PROJECT___LOAD = ProjectPackage.eINSTANCE.getProjectLoadOperation();
		public static final EOperation PROJECT___SAVE = ProjectPackage.eINSTANCE.getProjectSaveOperation();
		public static final EOperation PROJECT___SAVE_AS = ProjectPackage.eINSTANCE.getProjectSaveAsOperation();
		public static final EOperation PROJECT___CLOSE = ProjectPackage.eINSTANCE.getProjectCloseOperation();
		public static final EOperation PROJECT___CREATE_RESOURCE_URI = ProjectPackage.eINSTANCE.getProjectCreateResourceURIOperation();
		public static final EOperation PROJECT___GET_FACET = ProjectPackage.eINSTANCE.getProjectGetFacetOperation();
		public static final EOperation PROJECT___TO_REAL_URI = ProjectPackage.eINSTANCE.getProjectToRealURIOperation();
		public static final EOperation PROJECT___MAP_URI = ProjectPackage.eINSTANCE.getProjectMapURIOperation();
		public static final EClass FACET = ProjectPackage.eINSTANCE.getFacetClass();
		public static final EReference FACET__PROJECT = ProjectPackage.eINSTANCE.getFacetProjectReference();
		public static final EAttribute FACET__NAME = ProjectPackage.eINSTANCE.getFacetNameAttribute();
		public static final EAttribute FACET__SYMBOLIC_NAME = ProjectPackage.eINSTANCE.getFacetSymbolicNameAttribute();
		public static final EReference FACET__CONTENTS = ProjectPackage.eINSTANCE.getFacetContentsReference();
		public static final EOperation FACET___VALIDATE_CONTENTS = ProjectPackage.eINSTANCE.getFacetValidateContentsOperation();
		public static final EOperation FACET___CONTAINS = ProjectPackage.eINSTANCE.getFacetContainsOperation();
		public static final EClass URI_MAP_ENTRY = ProjectPackage.eINSTANCE.getURIMapEntryClass();
		public static final EAttribute URI_MAP_ENTRY__KEY = ProjectPackage.eINSTANCE.getURIMapEntryKeyAttribute();
		public static final EAttribute URI_MAP_ENTRY__VALUE = ProjectPackage.eINSTANCE.getURIMapEntryValueAttribute();
		public static final EClass STYLE_PREFERENCE_CONTAINER = ProjectPackage.eINSTANCE.getStylePreferenceContainerClass();
		/**
		 * Literals.PROJECT_ELEMENT__STYLE_PREFERENCES is this same reference, because inside
		 * Literals the inherited field hides the int constant of the same name in ProjectPackage.
		 */
		public static final EReference STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES = ProjectPackage.eINSTANCE.getStylePreferenceContainerReference();
		public static final EClass STYLE_PREFERENCES = ProjectPackage.eINSTANCE.getStylePreferencesClass();
		public static final EReference STYLE_PREFERENCES__ENTRIES = ProjectPackage.eINSTANCE.getStylePreferencesEntriesReference();
		public static final EOperation STYLE_PREFERENCES___GET_STYLE = ProjectPackage.eINSTANCE.getStylePreferencesGetStyleOperation();
		public static final EOperation STYLE_PREFERENCES___PUT_STYLE = ProjectPackage.eINSTANCE.getStylePreferencesPutStyleOperation();
		public static final EClass STYLE_PREFERENCE_ENTRY = ProjectPackage.eINSTANCE.getStylePreferenceEntryClass();
		public static final EAttribute STYLE_PREFERENCE_ENTRY__KEY = ProjectPackage.eINSTANCE.getStylePreferenceEntryKeyAttribute();
		public static final EReference STYLE_PREFERENCE_ENTRY__VALUE = ProjectPackage.eINSTANCE.getStylePreferenceEntryValueReference();
		public static final EClass VERSION_HISTORY = ProjectPackage.eINSTANCE.getVersionHistoryClass();
		public static final EAttribute VERSION_HISTORY__MODEL_PRODUCER = ProjectPackage.eINSTANCE.getVersionHistoryModelProducerAttribute();
		public static final EAttribute VERSION_HISTORY__MODEL_VERSION = ProjectPackage.eINSTANCE.getVersionHistoryModelVersionAttribute();
		public static final EAttribute VERSION_HISTORY__LAST_MODIFIED = ProjectPackage.eINSTANCE.getVersionHistoryLastModifiedAttribute();
		public static final EClass PREFERENCE_CONTAINER = ProjectPackage.eINSTANCE.getPreferenceContainerClass();
		public static final EReference PREFERENCE_CONTAINER__PREFERENCES = ProjectPackage.eINSTANCE.getPreferenceContainerReference();
		public static final EClass SEQUENCER = ProjectPackage.eINSTANCE.getSequencerClass();
		public static final EAttribute SEQUENCER__KEY = ProjectPackage.eINSTANCE.getSequencerKeyAttribute();
		public static final EAttribute SEQUENCER__VALUE = ProjectPackage.eINSTANCE.getSequencerValueAttribute();
		/**
		 * The four data-type literals; here URI is this EDataType, not the classifier ID 10.
		 */
		public static final EDataType URI = ProjectPackage.eINSTANCE.getURIDataType();
		public static final EDataType RESOURCE = ProjectPackage.eINSTANCE.getResourceDataType();
		public static final EDataType IO_EXCEPTION = ProjectPackage.eINSTANCE.getIOExceptionDataType();
		public static final EDataType PREDICATE = ProjectPackage.eINSTANCE.getPredicateDataType();
	}

	/**
	 * The literals under the names that the manager, the providers and the commands use.
	 */
	public interface Literals extends ProjectLiterals {
		/** A project element's style preferences, the feature it has as a StylePreferenceContainer. */
		public static final EReference PROJECT_ELEMENT__STYLE_PREFERENCES = STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES;
	}

}
