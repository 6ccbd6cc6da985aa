/*
 * Creates the objects of the extension model by classifier ID and converts values of the URI data
 * type to and from text. The IDs match the order in which ExtensionPackageImpl.init creates its
 * classifiers: 0 is preferences, 1 is the preference entry, 2 is the extension and 3 is the URI
 * data type. Any other data type goes to the EMF base factory.
 */
package net.dalvavo.model.extension.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;

import net.dalvavo.model.extension.Extension;
import net.dalvavo.model.extension.ExtensionFactory;
import net.dalvavo.model.extension.ExtensionPackage;
import net.dalvavo.model.extension.Preferences;

public class ExtensionFactoryImpl extends EFactoryImpl implements ExtensionFactory {

    public static ExtensionFactory getInstance() {
        // Reads the factory that the package instance holds; ExtensionPackageImpl passes a new
        // ExtensionFactoryImpl to its constructor, so the cast matches that package.
        return (ExtensionFactory) ExtensionPackage.eINSTANCE.getEFactoryInstance();
    }

    @Override
    public EObject create(EClass eClass) {
        switch (eClass.getClassifierID()) {
            case 0: return createPreferences();
            // The entry class has no create method of its own; this entry object is what the
            // preferences map stores for each key.
            case 1: return new PreferenceEntryImpl();
            case 2: return createExtension();
            default: throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
        }
    }

    @Override
    public Object createFromString(EDataType eDataType, String value) {
        // For the URI type a null string stays null and any other text is parsed, so "a/b.xmi"
        // becomes a URI with segments a and b.xmi; convertToString turns it back with toString.
        if (eDataType.getClassifierID() == 3) {
            return value == null ? null : URI.createURI(value);
        }
        return super.createFromString(eDataType, value);
    }

    @Override
    public String convertToString(EDataType eDataType, Object value) {
        if (eDataType.getClassifierID() == 3) {
            return value == null ? null : value.toString();
        }
        return super.convertToString(eDataType, value);
    }

    @Override
    public Preferences createPreferences() {
        return new PreferencesImpl();
    }

    @Override
    public Extension createExtension() {
        return new ExtensionImpl();
    }

    /** A preference entry: a string key and a string value. */
    static class PreferenceEntryImpl extends EStringToStringMapEntryImpl {
        @Override
        protected EClass eStaticClass() {
            return ExtensionPackage.Literals.PREFERENCE_ENTRY;
        }
    }
}
