package common;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Finds an object's adapter of a type from the adapter factories of its resource set.
 */
public final class AdapterLookup {

    private AdapterLookup() {
    }

    public static Object find(EObject eObject, Object type) {
        return EcoreUtil.getRegisteredAdapter(eObject, type);
    }
}
