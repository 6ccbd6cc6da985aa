/*
 * Masks project model objects with the inherited feature rules, except style preference entries.
 * The switch matches those entries and answers false, so they and anything they contain are
 * skipped; every other object falls to the default case and is processed.
 */
package app.sanitize;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Switch;

import net.dalvavo.project.util.ProjectSwitch;

public class ProjectObfuscator extends FeatureObfuscator{
    
    public static final ProjectObfuscator INSTANCE = new ProjectObfuscator();
    
    protected final Switch<Boolean> eObjectSwitch = new ProjectSwitch() {
        
        public Boolean isEntry(Map.Entry<String, EObject> entry) {
            return false;
        }
        
        public Boolean isDefault(EObject defaultElement) {
            return true;
        }
        
        @Override
        public Object defaultCase(EObject object) {
            return isDefault(object);
        }
        
        @Override
        public Object caseStylePreferenceEntry(Map.Entry object) {
            return isEntry(object);
        }
        
    };
    
    @Override
    public void obfuscate(EObject eObject, Map<Object, Object> context) {
        if (eObjectSwitch.doSwitch(eObject)) {
            super.obfuscate(eObject, context);
        }
    }
    
    
}
