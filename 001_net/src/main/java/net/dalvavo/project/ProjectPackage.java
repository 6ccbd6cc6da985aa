package net.dalvavo.project;

import net.dalvavo.project.impl.ProjectPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Feature, operation and classifier ID constants. Changing any value changes how reflective access
 * is resolved.
 */
public interface ProjectPackage extends EPackage {
	public static final String NAME = "project";
	/**
	 * Namespace URI identifying this package in serialized models; files written with it depend on
	 * the exact string.
	 */
	public static final String NS_URI = "http://dalvavo.net/foundation/1.0.0/Project";
	public static final String NS_PREFIX = "project";
	/**
	 * Compile-time int constants below do not trigger interface initialization; only touching
	 * eINSTANCE or another non-constant field does.
	 */
	public static final ProjectPackage eINSTANCE = ProjectPackageImpl.getInstance();
	/**
	 * Classifier IDs: classes use 0 to 9 and data types 10 to 13.
	 */
	public static final int PROJECT_ELEMENT = 0;
	/**
	 * The first eight feature IDs are shared by every ProjectElement subclass, so PROJECT and
	 * FACET repeat 0 to 7 unchanged.
	 */
	public static final int PROJECT_ELEMENT__PREFERENCES = 0;
	public static final int PROJECT_ELEMENT__STYLE_PREFERENCES = 1;
	/**
	 * Annotations come from EModelElement and follow the two preference features, matching the
	 * supertype order of ProjectElement.
	 */
	public static final int PROJECT_ELEMENT__EANNOTATIONS = 2;
	public static final int PROJECT_ELEMENT__IDENTIFIER = 3;
	public static final int PROJECT_ELEMENT__VERSION = 4;
	public static final int PROJECT_ELEMENT__TIMESTAMP = 5;
	public static final int PROJECT_ELEMENT__COUNTERS = 6;
	public static final int PROJECT_ELEMENT__VERSION_HISTORIES = 7;
	/**
	 * One past the last inherited ID; subclasses start their own features here.
	 */
	public static final int PROJECT_ELEMENT_FEATURE_COUNT = 8;
	/**
	 * Operation IDs are numbered separately from feature IDs and start again at 0.
	 */
	public static final int PROJECT_ELEMENT___GET_EANNOTATION = 0;
	public static final int PROJECT_ELEMENT___FIND_KEY = 1;
	public static final int PROJECT_ELEMENT___ADD_VERSION_HISTORY = 2;
	/**
	 * Subclass operations start at 3, after the three inherited ones.
	 */
	public static final int PROJECT_ELEMENT_OPERATION_COUNT = 3;
	/**
	 * A Project keeps IDs 0 to 7 from ProjectElement and adds 8 to 21.
	 */
	public static final int PROJECT = 1;
	public static final int PROJECT__PREFERENCES = 0;
	public static final int PROJECT__STYLE_PREFERENCES = 1;
	public static final int PROJECT__EANNOTATIONS = 2;
	public static final int PROJECT__IDENTIFIER = 3;
	public static final int PROJECT__VERSION = 4;
	public static final int PROJECT__TIMESTAMP = 5;
	public static final int PROJECT__COUNTERS = 6;
	public static final int PROJECT__VERSION_HISTORIES = 7;
	/**
	 * First feature of Project itself, equal to PROJECT_ELEMENT_FEATURE_COUNT.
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
	 * 8 inherited plus 14 own features (8 to 21) gives 22.
	 */
	public static final int PROJECT_FEATURE_COUNT = 22;
	public static final int PROJECT___GET_EANNOTATION = 0;
	public static final int PROJECT___FIND_KEY = 1;
	public static final int PROJECT___ADD_VERSION_HISTORY = 2;
	/**
	 * Project operations start at 3 after the three inherited ones.
	 */
	public static final int PROJECT___LOAD = 3;
	public static final int PROJECT___SAVE = 4;
	public static final int PROJECT___SAVE_AS = 5;
	public static final int PROJECT___CLOSE = 6;
	public static final int PROJECT___GET_FACET_FILE_URI = 7;
	public static final int PROJECT___GET_FACET = 8;
	public static final int PROJECT___TO_RELATIVE_URI = 9;
	public static final int PROJECT___RESOLVE_RELATIVE_URI = 10;
	/**
	 * 3 inherited plus 8 own operations (3 to 10) gives 11.
	 */
	public static final int PROJECT_OPERATION_COUNT = 11;
	/**
	 * A Facet keeps IDs 0 to 7 and adds 8 to 11.
	 */
	public static final int FACET = 2;
	public static final int FACET__PREFERENCES = 0;
	public static final int FACET__STYLE_PREFERENCES = 1;
	public static final int FACET__EANNOTATIONS = 2;
	public static final int FACET__IDENTIFIER = 3;
	public static final int FACET__VERSION = 4;
	public static final int FACET__TIMESTAMP = 5;
	public static final int FACET__COUNTERS = 6;
	public static final int FACET__VERSION_HISTORIES = 7;
	/**
	 * First feature of Facet itself, equal to PROJECT_ELEMENT_FEATURE_COUNT.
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
	 * Facet operations start at 3, after the inherited ones.
	 */
	public static final int FACET___VALIDATE = 3;
	public static final int FACET___CONTAINS_ELEMENT = 4;
	/**
	 * 3 inherited plus 2 own operations gives 5.
	 */
	public static final int FACET_OPERATION_COUNT = 5;
	/**
	 * Map entry classes have key at 0 and value at 1 and no operations.
	 */
	public static final int STRING_TO_INTEGER_MAP_ENTRY = 3;
	public static final int STRING_TO_INTEGER_MAP_ENTRY__KEY = 0;
	public static final int STRING_TO_INTEGER_MAP_ENTRY__VALUE = 1;
	public static final int STRING_TO_INTEGER_MAP_ENTRY_FEATURE_COUNT = 2;
	public static final int STRING_TO_INTEGER_MAP_ENTRY_OPERATION_COUNT = 0;
	/**
	 * Declares only its own feature, so style preferences are 0 here but 1 in ProjectElement.
	 */
	public static final int STYLE_PREFERENCE_CONTAINER = 4;
	public static final int STYLE_PREFERENCE_CONTAINER__STYLE_PREFERENCES = 0;
	public static final int STYLE_PREFERENCE_CONTAINER_FEATURE_COUNT = 1;
	public static final int STYLE_PREFERENCE_CONTAINER_OPERATION_COUNT = 0;
	/**
	 * Holds one feature, the styles map, at 0.
	 */
	public static final int STYLE_PREFERENCES = 5;
	public static final int STYLE_PREFERENCES__STYLES = 0;
	public static final int STYLE_PREFERENCES_FEATURE_COUNT = 1;
	public static final int STYLE_PREFERENCES___GET_STYLE = 0;
	public static final int STYLE_PREFERENCES___SET_STYLE = 1;
	public static final int STYLE_PREFERENCES_OPERATION_COUNT = 2;
	/**
	 * Entry type of the styles map: String key to EObject value.
	 */
	public static final int STRING_TO_EOBJECT_MAP_ENTRY = 6;
	public static final int STRING_TO_EOBJECT_MAP_ENTRY__KEY = 0;
	public static final int STRING_TO_EOBJECT_MAP_ENTRY__VALUE = 1;
	public static final int STRING_TO_EOBJECT_MAP_ENTRY_FEATURE_COUNT = 2;
	public static final int STRING_TO_EOBJECT_MAP_ENTRY_OPERATION_COUNT = 0;
	/**
	 * Declared out of numeric order; VERSION_HISTORY is 7 and PREFERENCE_CONTAINER 8, and the
	 * feature constants of both follow.
	 */
	public static final int VERSION_HISTORY = 7;
	public static final int PREFERENCE_CONTAINER = 8;
	/**
	 * Text, number and date occupy 0 to 2.
	 */
	public static final int VERSION_HISTORY__TEXT = 0;
	public static final int VERSION_HISTORY__NUMBER = 1;
	public static final int VERSION_HISTORY__DATE = 2;
	public static final int VERSION_HISTORY_FEATURE_COUNT = 3;
	public static final int VERSION_HISTORY_OPERATION_COUNT = 0;
	/**
	 * Preferences are 0 here but 0 in ProjectElement as well, since PreferenceContainer is its
	 * first supertype.
	 */
	public static final int PREFERENCE_CONTAINER__PREFERENCES = 0;
	public static final int PREFERENCE_CONTAINER_FEATURE_COUNT = 1;
	public static final int PREFERENCE_CONTAINER_OPERATION_COUNT = 0;
	/**
	 * Entry type of the URI mapping: URI key to URI value.
	 */
	public static final int URI_TO_URI_MAP_ENTRY = 9;
	public static final int URI_TO_URI_MAP_ENTRY__KEY = 0;
	public static final int URI_TO_URI_MAP_ENTRY__VALUE = 1;
	public static final int URI_TO_URI_MAP_ENTRY_FEATURE_COUNT = 2;
	public static final int URI_TO_URI_MAP_ENTRY_OPERATION_COUNT = 0;
	/**
	 * Data types for Date, Map, Predicate and DiagnosticChain, the Java types used in operation
	 * signatures.
	 */
	public static final int DATE = 10;
	public static final int MAP = 11;
	public static final int PREDICATE = 12;
	public static final int DIAGNOSTIC_CHAIN = 13;

	/**
	 * Accessors for the metaobjects used by ProjectLiterals.
	 */
	EClass getProjectClass();

	EAttribute getProjectIdAttribute();

	EAttribute getProjectNameAttribute();

	EAttribute getProjectVersionAttribute();

	EReference getProjectPreferencesReference();

	EReference getProjectStylePreferencesReference();

	EOperation getProjectLoadOperation();

	EOperation getProjectSaveOperation();

	EClass getFacetClass();

	EAttribute getFacetNameAttribute();

	EAttribute getFacetSymbolicNameAttribute();

	EAttribute getFacetVersionAttribute();

	EAttribute getFacetOptionalAttribute();

	EAttribute getFacetIdAttribute();

	EAttribute getFacetClassNameAttribute();

	EAttribute getFacetOrderAttribute();

	EAttribute getFacetPrefixAttribute();

	EReference getFacetPreferencesReference();

	EReference getFacetSubFacetsReference();

	EReference getFacetResourcesReference();

	EReference getFacetProjectReference();

	EReference getFacetElementsReference();

	EReference getFacetContainmentReference();

	EOperation getFacetValidateOperation();

	EOperation getFacetContainsOperation();

	EOperation getFacetGetOperation();

	EOperation getFacetSetOperation();

	EOperation getFacetRemoveOperation();

	EOperation getFacetInitOperation();

	EOperation getFacetCloseOperation();

	EOperation getFacetSaveOperation();

	EClass getVersionHistoryClass();

	EReference getVersionHistoryReference();

	EAttribute getVersionHistoryTextAttribute();

	EAttribute getVersionHistoryNumberAttribute();

	EReference getVersionHistoryOwnerReference();

	EOperation getVersionHistoryAddOperation();

	EOperation getVersionHistoryRemoveOperation();

	EClass getStylePreferencesClass();

	EAttribute getStylePreferencesMapAttribute();

	EAttribute getStylePreferencesNameAttribute();

	EClass getStylePreferenceContainerClass();

	EReference getStylePreferenceContainerReference();

	EClass getPreferenceContainerClass();

	EReference getPreferenceContainerReference();

	EOperation getPreferenceContainerSetOperation();

	EOperation getPreferenceContainerGetOperation();

	EClass getProjectElementClass();

	EAttribute getProjectElementIdAttribute();

	EReference getProjectElementHistoryReference();

	EClass getProjectElementTimestampClass();

	EAttribute getProjectElementTimestampAttribute();

	EAttribute getProjectElementCountAttribute();

	EAttribute getProjectElementVersionAttribute();

	EClass getProjectElementMapClass();

	EReference getProjectElementMapReference();

	EClass getProjectElementDescriptorClass();

	EAttribute getProjectElementDescriptorAttribute();

	EAttribute getProjectElementFlagAttribute();

	EDataType getDateDataType();

	EDataType getMapDataType();

	EDataType getPredicateDataType();

	EDataType getDiagnosticChainDataType();

	/**
	 * Factory for this package's classes.
	 */
	ProjectFactory getProjectFactory();

	/**
	 * Cached metaobjects for static access.
	 */
	public interface ProjectLiterals {
		/**
		 * Each field reads eINSTANCE, so touching ProjectLiterals first initializes the package.
		 */
		public static final EClass PROJECT_CLASS = ProjectPackage.eINSTANCE.getProjectClass();
		public static final EAttribute PROJECT_ID = ProjectPackage.eINSTANCE.getProjectIdAttribute();
		public static final EAttribute PROJECT_NAME = ProjectPackage.eINSTANCE.getProjectNameAttribute();
		public static final EAttribute PROJECT_VERSION = ProjectPackage.eINSTANCE.getProjectVersionAttribute();
		public static final EReference PROJECT_PREFERENCES = ProjectPackage.eINSTANCE.getProjectPreferencesReference();
		public static final EReference PROJECT_STYLE_PREFERENCES = ProjectPackage.eINSTANCE.getProjectStylePreferencesReference();
		public static final EOperation PROJECT_LOAD = ProjectPackage.eINSTANCE.getProjectLoadOperation();
		public static final EOperation PROJECT_SAVE = ProjectPackage.eINSTANCE.getProjectSaveOperation();
		public static final EClass FACET_CLASS = ProjectPackage.eINSTANCE.getFacetClass();
		public static final EAttribute FACET_NAME = ProjectPackage.eINSTANCE.getFacetNameAttribute();
		public static final EAttribute FACET_SYMBOLIC_NAME = ProjectPackage.eINSTANCE.getFacetSymbolicNameAttribute();
		public static final EAttribute FACET_VERSION = ProjectPackage.eINSTANCE.getFacetVersionAttribute();
		public static final EAttribute FACET_OPTIONAL = ProjectPackage.eINSTANCE.getFacetOptionalAttribute();
		public static final EAttribute FACET_ID = ProjectPackage.eINSTANCE.getFacetIdAttribute();
		public static final EAttribute FACET_CLASS_NAME = ProjectPackage.eINSTANCE.getFacetClassNameAttribute();
		public static final EAttribute FACET_ORDER = ProjectPackage.eINSTANCE.getFacetOrderAttribute();
		public static final EAttribute FACET_PREFIX = ProjectPackage.eINSTANCE.getFacetPrefixAttribute();
		public static final EReference FACET_PREFERENCES = ProjectPackage.eINSTANCE.getFacetPreferencesReference();
		public static final EReference FACET_SUB_FACETS = ProjectPackage.eINSTANCE.getFacetSubFacetsReference();
		public static final EReference FACET_RESOURCES = ProjectPackage.eINSTANCE.getFacetResourcesReference();
		public static final EReference FACET_PROJECT = ProjectPackage.eINSTANCE.getFacetProjectReference();
		public static final EReference FACET_ELEMENTS = ProjectPackage.eINSTANCE.getFacetElementsReference();
		public static final EReference FACET_CONTAINMENT = ProjectPackage.eINSTANCE.getFacetContainmentReference();
		public static final EOperation FACET_VALIDATE = ProjectPackage.eINSTANCE.getFacetValidateOperation();
		public static final EOperation FACET_CONTAINS = ProjectPackage.eINSTANCE.getFacetContainsOperation();
		public static final EOperation FACET_GET = ProjectPackage.eINSTANCE.getFacetGetOperation();
		public static final EOperation FACET_SET = ProjectPackage.eINSTANCE.getFacetSetOperation();
		public static final EOperation FACET_REMOVE = ProjectPackage.eINSTANCE.getFacetRemoveOperation();
		public static final EOperation FACET_INIT = ProjectPackage.eINSTANCE.getFacetInitOperation();
		public static final EOperation FACET_CLOSE = ProjectPackage.eINSTANCE.getFacetCloseOperation();
		public static final EOperation FACET_SAVE = ProjectPackage.eINSTANCE.getFacetSaveOperation();
		public static final EClass VERSION_HISTORY_CLASS = ProjectPackage.eINSTANCE.getVersionHistoryClass();
		public static final EReference VERSION_HISTORY_REFERENCE = ProjectPackage.eINSTANCE.getVersionHistoryReference();
		public static final EAttribute VERSION_HISTORY_TEXT = ProjectPackage.eINSTANCE.getVersionHistoryTextAttribute();
		public static final EAttribute VERSION_HISTORY_NUMBER = ProjectPackage.eINSTANCE.getVersionHistoryNumberAttribute();
		public static final EReference VERSION_HISTORY_OWNER = ProjectPackage.eINSTANCE.getVersionHistoryOwnerReference();
		public static final EOperation VERSION_HISTORY_ADD = ProjectPackage.eINSTANCE.getVersionHistoryAddOperation();
		public static final EOperation VERSION_HISTORY_REMOVE = ProjectPackage.eINSTANCE.getVersionHistoryRemoveOperation();
		public static final EClass STYLE_PREFERENCES_CLASS = ProjectPackage.eINSTANCE.getStylePreferencesClass();
		public static final EAttribute STYLE_PREFERENCES_MAP = ProjectPackage.eINSTANCE.getStylePreferencesMapAttribute();
		public static final EAttribute STYLE_PREFERENCES_NAME = ProjectPackage.eINSTANCE.getStylePreferencesNameAttribute();
		public static final EClass STYLE_PREFERENCE_CONTAINER_CLASS = ProjectPackage.eINSTANCE.getStylePreferenceContainerClass();
		public static final EReference STYLE_PREFERENCE_CONTAINER_REFERENCE = ProjectPackage.eINSTANCE.getStylePreferenceContainerReference();
		public static final EClass PREFERENCE_CONTAINER_CLASS = ProjectPackage.eINSTANCE.getPreferenceContainerClass();
		public static final EReference PREFERENCE_CONTAINER_REFERENCE = ProjectPackage.eINSTANCE.getPreferenceContainerReference();
		public static final EOperation PREFERENCE_CONTAINER_SET = ProjectPackage.eINSTANCE.getPreferenceContainerSetOperation();
		public static final EOperation PREFERENCE_CONTAINER_GET = ProjectPackage.eINSTANCE.getPreferenceContainerGetOperation();
		public static final EClass PROJECT_ELEMENT_CLASS = ProjectPackage.eINSTANCE.getProjectElementClass();
		public static final EAttribute PROJECT_ELEMENT_ID = ProjectPackage.eINSTANCE.getProjectElementIdAttribute();
		public static final EReference PROJECT_ELEMENT_HISTORY = ProjectPackage.eINSTANCE.getProjectElementHistoryReference();
		public static final EClass PROJECT_ELEMENT_TIMESTAMP_CLASS = ProjectPackage.eINSTANCE.getProjectElementTimestampClass();
		public static final EAttribute PROJECT_ELEMENT_TIMESTAMP = ProjectPackage.eINSTANCE.getProjectElementTimestampAttribute();
		public static final EAttribute PROJECT_ELEMENT_COUNT = ProjectPackage.eINSTANCE.getProjectElementCountAttribute();
		public static final EAttribute PROJECT_ELEMENT_VERSION = ProjectPackage.eINSTANCE.getProjectElementVersionAttribute();
		public static final EClass PROJECT_ELEMENT_MAP_CLASS = ProjectPackage.eINSTANCE.getProjectElementMapClass();
		public static final EReference PROJECT_ELEMENT_MAP_REFERENCE = ProjectPackage.eINSTANCE.getProjectElementMapReference();
		public static final EClass PROJECT_ELEMENT_DESCRIPTOR_CLASS = ProjectPackage.eINSTANCE.getProjectElementDescriptorClass();
		public static final EAttribute PROJECT_ELEMENT_DESCRIPTOR = ProjectPackage.eINSTANCE.getProjectElementDescriptorAttribute();
		public static final EAttribute PROJECT_ELEMENT_FLAG = ProjectPackage.eINSTANCE.getProjectElementFlagAttribute();
		public static final EDataType DATE_DATA_TYPE = ProjectPackage.eINSTANCE.getDateDataType();
		public static final EDataType MAP_DATA_TYPE = ProjectPackage.eINSTANCE.getMapDataType();
		public static final EDataType PREDICATE_DATA_TYPE = ProjectPackage.eINSTANCE.getPredicateDataType();
		public static final EDataType DIAGNOSTIC_CHAIN_DATA_TYPE = ProjectPackage.eINSTANCE.getDiagnosticChainDataType();

		/**
		 * The String to Integer entry class of the counters: the Sequencer class.
		 */
		public static final EClass STRING_TO_INTEGER_MAP_ENTRY_CLASS = PROJECT_ELEMENT_DESCRIPTOR_CLASS;
	}

	/**
	 * The literals under the names that the manager, the providers and the commands use.
	 */
	public interface Literals extends ProjectLiterals {
		public static final EReference PROJECT__FACET_RESOURCES = FACET_RESOURCES;
		public static final EAttribute PROJECT__FACET_CLASS_NAME = FACET_CLASS_NAME;
		public static final EAttribute PROJECT_ELEMENT__LAST_MODEL_PRODUCER = PROJECT_ID;
		public static final EAttribute PROJECT_ELEMENT__LAST_MODEL_VERSION = PROJECT_NAME;
		public static final EAttribute PROJECT_ELEMENT__LAST_MODIFIED = PROJECT_VERSION;
		public static final EReference PROJECT_ELEMENT__SEQUENCER = PROJECT_PREFERENCES;
		public static final EReference PROJECT_ELEMENT__VERSION_HISTORIES = PROJECT_STYLE_PREFERENCES;
		public static final EReference PROJECT_ELEMENT__STYLE_PREFERENCES = STYLE_PREFERENCE_CONTAINER_REFERENCE;
		public static final EReference PROJECT_PREFERENCE__PREFERENCES = PROJECT_ELEMENT_MAP_REFERENCE;
		public static final EAttribute PROJECT__ID = FACET_NAME;
		public static final EAttribute PROJECT__NAME = FACET_SYMBOLIC_NAME;
		public static final EAttribute PROJECT__REAL_URI = FACET_VERSION;
		public static final EAttribute PROJECT__VIRTUAL_URI = FACET_OPTIONAL;
		public static final EAttribute PROJECT__RESOURCES = FACET_ID;
		public static final EAttribute PROJECT__READONLY = FACET_CLASS_NAME;
		public static final EAttribute PROJECT__MODIFIED = FACET_ORDER;
		public static final EAttribute PROJECT__MANAGED = FACET_PREFIX;
		public static final EReference PROJECT__URI_MAP = FACET_PREFERENCES;
		public static final EReference PROJECT__DEPENDING_PROJECTS = FACET_PROJECT;
		public static final EReference PROJECT__FACETS = FACET_ELEMENTS;
		public static final EReference PROJECT__IMPLIED_FACET = FACET_CONTAINMENT;
		public static final EAttribute FACET__NAME = VERSION_HISTORY_TEXT;
		public static final EAttribute FACET__SYMBOLIC_NAME = VERSION_HISTORY_NUMBER;
		public static final EReference FACET__CONTENTS = VERSION_HISTORY_OWNER;
		public static final EAttribute VERSION_HISTORY__MODEL_PRODUCER = PROJECT_ELEMENT_TIMESTAMP;
		public static final EAttribute VERSION_HISTORY__MODEL_VERSION = PROJECT_ELEMENT_COUNT;
		public static final EAttribute VERSION_HISTORY__LAST_MODIFIED = PROJECT_ELEMENT_VERSION;
		// The edit layer's names for an element's version histories, a project's nested projects,
		// and the classes of new children: a version history and a facet. They are the
		// containments that the element providers refresh as children.
		public static final EReference PROJECT_ELEMENT__FACET_LIST = PROJECT_ELEMENT__VERSION_HISTORIES;
		public static final EReference PROJECT__SYSTEM_OPTIONS = PROJECT__FACET_RESOURCES;
		public static final EClass DEFAULT_FACET_CLASS = PROJECT_ELEMENT_TIMESTAMP_CLASS;
		public static final EClass NEW_FACET_CLASS = VERSION_HISTORY_CLASS;
		public static final EAttribute SEQUENCER__KEY = PROJECT_ELEMENT_DESCRIPTOR;
		public static final EAttribute SEQUENCER__VALUE = PROJECT_ELEMENT_FLAG;
		public static final EAttribute URI_MAP_ENTRY__KEY = STYLE_PREFERENCES_MAP;
		public static final EAttribute URI_MAP_ENTRY__VALUE = STYLE_PREFERENCES_NAME;
		public static final EReference STYLE_PREFERENCES__ENTRIES = PREFERENCE_CONTAINER_REFERENCE;
		public static final EAttribute STYLE_PREFERENCE_ENTRY__KEY = PROJECT_ELEMENT_ID;
		public static final EReference STYLE_PREFERENCE_ENTRY__VALUE = PROJECT_ELEMENT_HISTORY;
		public static final EReference facets = PROJECT__FACETS;
		public static final EReference members = FACET__CONTENTS;
		public static final EReference versionHistories = PROJECT_ELEMENT__VERSION_HISTORIES;
		public static final EAttribute date = VERSION_HISTORY__LAST_MODIFIED;
		public static final EAttribute version = VERSION_HISTORY__MODEL_VERSION;
		public static final EReference preferences = PROJECT_PREFERENCE__PREFERENCES;
	}

}
