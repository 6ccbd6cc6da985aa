/*
 * Exposes the extension model's metadata: the Preferences class with its entries reference, the
 * key-value PreferenceEntry class, the Extension class with its source and uri attributes, and a
 * URI data type.
 */
package net.dalvavo.model.extension;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import net.dalvavo.model.extension.impl.ExtensionPackageImpl;

/**
 * The extension model: preferences and extra information of the project's model elements.
 */
public interface ExtensionPackage extends EPackage {

    String NS_URI = "http://dalvavo.net/model/1.0.0/Extension";

    /**
     * Reading eINSTANCE runs ExtensionPackageImpl.init(), so the first use of any constant here
     * initializes the package.
     */
    ExtensionPackage eINSTANCE = ExtensionPackageImpl.init();

    EClass getPreferencesClass();

    EReference getPreferencesEntries();

    EClass getPreferenceEntryClass();

    EAttribute getPreferenceEntryKey();

    EAttribute getPreferenceEntryValue();

    EClass getExtensionClass();

    EAttribute getExtensionSource();

    EAttribute getExtensionUri();

    EDataType getURIDataType();

    /**
     * Each literal holds the object that the matching eINSTANCE getter returned when Literals was
     * first loaded, so the constants and the getters name the same metadata.
     */
    interface Literals {
        EClass PREFERENCES = eINSTANCE.getPreferencesClass();
        EReference PREFERENCES__ENTRIES = eINSTANCE.getPreferencesEntries();
        EClass PREFERENCE_ENTRY = eINSTANCE.getPreferenceEntryClass();
        EAttribute PREFERENCE_ENTRY__KEY = eINSTANCE.getPreferenceEntryKey();
        EAttribute PREFERENCE_ENTRY__VALUE = eINSTANCE.getPreferenceEntryValue();
        EClass EXTENSION = eINSTANCE.getExtensionClass();
        EAttribute EXTENSION__SOURCE = eINSTANCE.getExtensionSource();
        EAttribute EXTENSION__URI = eINSTANCE.getExtensionUri();
        EDataType URI = eINSTANCE.getURIDataType();
    }
}
