/*
 * Masks values in Ecore model objects with the inherited feature-by-feature replacement, but first
 * asks a switch whether the object should be processed at all. Named elements, factories, generic
 * types and string-to-string map entries answer false, and any other object reaches the default
 * case and answers true. A rejected object keeps all its values. Its contents are not visited
 * either, because contained children are queued only while features are processed. In accepted
 * objects, annotation sources are also kept.
 */
package app.sanitize;

import java.util.Map;

import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreSwitch;
import org.eclipse.emf.ecore.util.Switch;

public class EcoreObfuscator extends FeatureObfuscator {

    public static final EcoreObfuscator INSTANCE = new EcoreObfuscator();
    
    /**
     * The switch climbs the class hierarchy and stops at the first case that returns a value. An
     * EClass or EAttribute stops at caseENamedElement and answers false, while an EAnnotation,
     * which is not a named element, falls through to defaultCase and answers true.
     */
    protected final Switch<Boolean> eObjectSwitch = new EcoreSwitch<Boolean>() {

        public Boolean isEntry(Map.Entry<String, String> entry) {
            return false;
        }

        public Boolean isNamed(ENamedElement namedElement) {
            return false;
        }

        public Boolean isGeneric(EGenericType generic) {
            return false;
        }

        public Boolean isFactory(EFactory factory) {
            return false;
        }

        public Boolean isDefault(EObject defaultElement) {
            return true;
        }

        @Override
        public Boolean caseEFactory(EFactory object) {
            return isFactory(object);
        }

        @Override
        public Boolean caseEGenericType(EGenericType object) {
            return isGeneric(object);
        }

        @Override
        public Boolean caseEStringToStringMapEntry(Map.Entry<String, String> object) {
            return isEntry(object);
        }

        @Override
        public Boolean defaultCase(EObject object) {
            return isDefault(object);
        }

        @Override
        public Boolean caseENamedElement(ENamedElement object) {
            return isNamed(object);
        }

    };

    @Override
    public void obfuscate(EObject eObject, Map<Object, Object> context) {
        if (eObjectSwitch.doSwitch(eObject)) {
            super.obfuscate(eObject, context);
        }
    }

    @Override
    protected boolean isObfuscatable(EObject eObject, EStructuralFeature feature) {
        if (!super.isObfuscatable(eObject, feature)) {
            return false;
        }
        
        // This check runs after the base filters, so an annotation's source is never replaced,
        // whatever replacer its type would find.
        if (feature == EcorePackage.Literals.EANNOTATION__SOURCE) {
            return false;
        }

        return true;
    }

}
