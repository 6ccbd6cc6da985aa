package app.sanitize;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Resolves the proxies that a resource's objects hold, once all the resources they point to are
 * loaded.
 */
public final class ProxyResolution {

    private ProxyResolution() {
    }

    /**
     * Tests whether a proxy points into a resource that the resource set has loaded.
     */
    public static boolean isResolvableIn(ResourceSet resourceSet, EObject proxy) {
        if (resourceSet == null || !proxy.eIsProxy()) {
            return false;
        }
        URI uri = ((InternalEObject) proxy).eProxyURI();
        Resource target = resourceSet.getResource(uri.trimFragment(), false);
        return target != null && target.isLoaded();
    }

    /**
     * Resolves each cross-reference of the resource's objects that is a proxy accepted by
     * {@code predicate}.
     */
    public static void resolveProxiesIn(Resource resource, Predicate<EObject> predicate) {
        List<EObject> objects = new ArrayList<>();
        for (TreeIterator<EObject> it = resource.getAllContents(); it.hasNext();) {
            objects.add(it.next());
        }
        for (EObject object : objects) {
            for (EReference reference : object.eClass().getEAllReferences()) {
                if (reference.isContainment() || reference.isDerived() || !object.eIsSet(reference)) {
                    continue;
                }
                Object value = object.eGet(reference, false);
                if (value instanceof List<?>) {
                    List<?> values = (List<?>) value;
                    for (int i = 0; i < values.size(); i++) {
                        Object v = ((org.eclipse.emf.ecore.util.InternalEList<?>) values).basicGet(i);
                        if (v instanceof EObject && predicate.test((EObject) v)) {
                            values.get(i);
                        }
                    }
                } else if (value instanceof EObject && predicate.test((EObject) value)) {
                    object.eGet(reference, true);
                }
            }
        }
    }
}
