/*
 * Builds the extension model's metadata in code: the Preferences class with its contained entries,
 * the string key/value entry class, the Extension class with source and uri, and the URI data
 * type. init works in two phases, first creating classifiers and features by ID, then naming and
 * typing them. The getters read features back by position, so the order of creation fixes every
 * feature ID. The finished package is frozen and put in the global registry under NS_URI, and
 * later init calls read it back from there.
 */
package net.dalvavo.model.extension.impl;

import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.model.extension.Extension;
import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.model.extension.Preferences;

public class ExtensionPackageImpl extends EPackageImpl implements ExtensionPackage {

    private EClass preferencesClass;

    private EClass preferenceEntryClass;

    private EClass extensionClass;

    private EDataType uriDataType;

    private ExtensionPackageImpl() {
        // The factory is bound here, which is how ExtensionFactoryImpl.getInstance finds it
        // through the package.
        super(NS_URI, new ExtensionFactoryImpl());
    }

    /**
     * Creates, fills and registers the package once; later calls return the registered one.
     */
    public static synchronized ExtensionPackage init() {
        // The method is synchronized, so two threads calling init at once build only one package.
        // A registry value of another type is not reused; the put at the end replaces it.
        Object registered = EPackage.Registry.INSTANCE.get(NS_URI);
        if (registered instanceof ExtensionPackage) {
            return (ExtensionPackage) registered;
        }
        ExtensionPackageImpl p = new ExtensionPackageImpl();
        p.setName("extension");
        p.setNsPrefix("extension");
        p.setNsURI(NS_URI);

        // Creation order sets the IDs. Preferences feature 0 is entries, entry features 0 and 1
        // are key and value, and extension features 0 and 1 are source and uri. These match the
        // literal IDs used in the Impl classes and the getters below.
        p.preferencesClass = p.createEClass(0);
        p.createEReference(p.preferencesClass, 0);
        p.preferenceEntryClass = p.createEClass(1);
        p.createEAttribute(p.preferenceEntryClass, 0);
        p.createEAttribute(p.preferenceEntryClass, 1);
        p.extensionClass = p.createEClass(2);
        p.createEAttribute(p.extensionClass, 0);
        p.createEAttribute(p.extensionClass, 1);
        p.uriDataType = p.createEDataType(3);

        p.initEClass(p.preferencesClass, Preferences.class, "Preferences", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Entries are many-valued (upper bound -1) and a containment. Each entry object therefore
        // belongs to one preferences object and leaves it when it is added to another container.
        p.initEReference(p.getPreferencesEntries(), p.preferenceEntryClass, null, "entries", null, 0, -1, Preferences.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The entry class is typed as Map.Entry rather than a generated class, with key and value
        // features. This is what lets EMF handle the entries list as a map keyed by key.
        p.initEClass(p.preferenceEntryClass, Map.Entry.class, "PreferenceEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);
        p.initEAttribute(p.getPreferenceEntryKey(), p.ecorePackage.getEString(), "key", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        p.initEAttribute(p.getPreferenceEntryValue(), p.ecorePackage.getEString(), "value", null, 0, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        p.initEClass(p.extensionClass, Extension.class, "Extension", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        p.initEAttribute(p.getExtensionSource(), p.ecorePackage.getEString(), "source", null, 0, 1, Extension.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        p.initEAttribute(p.getExtensionUri(), p.uriDataType, "uri", null, 0, 1, Extension.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        p.initEDataType(p.uriDataType, URI.class, "URI", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
        p.createResource(NS_URI);
        // The package is frozen before the registry put, so it is complete by the time it can be
        // found there.
        p.freeze();
        EPackage.Registry.INSTANCE.put(NS_URI, p);
        return p;
    }

    @Override
    public EClass getPreferencesClass() {
        return preferencesClass;
    }

    @Override
    public EReference getPreferencesEntries() {
        return (EReference) preferencesClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getPreferenceEntryClass() {
        return preferenceEntryClass;
    }

    @Override
    public EAttribute getPreferenceEntryKey() {
        return (EAttribute) preferenceEntryClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getPreferenceEntryValue() {
        return (EAttribute) preferenceEntryClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getExtensionClass() {
        return extensionClass;
    }

    @Override
    public EAttribute getExtensionSource() {
        return (EAttribute) extensionClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getExtensionUri() {
        return (EAttribute) extensionClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EDataType getURIDataType() {
        return uriDataType;
    }
}
