package app.sanitize;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Copies resources into a resource set of their own. Each source resource gets a target resource
 * of the same kind and URI there; once linked, the copies keep the XMI ids of their originals, so
 * references between the copied files read as they did before.
 */
public class CopierBase {

    protected final ResourceSet targetResourceSet = new ResourceSetImpl();

    protected final Map<Resource, Resource> targetResources = new LinkedHashMap<>();

    protected EcoreUtil.Copier copier;

    protected EcoreUtil.Copier createCopier() {
        copier = new EcoreUtil.Copier();
        return copier;
    }

    public EcoreUtil.Copier getCopier() {
        return copier;
    }

    public ResourceSet getResourceSet() {
        return targetResourceSet;
    }

    /** The copy of the source resource, if it was copied. */
    public Resource getTargetResource(Resource source) {
        return targetResources.get(source);
    }

    /**
     * Creates the target resource for the source, with the factory that the source's resource set
     * uses for its URI. A source outside any resource set has no target.
     */
    protected Resource findTargetResource(Resource source) {
        ResourceSet sourceSet = source.getResourceSet();
        if (sourceSet == null) {
            return null;
        }
        Resource target = sourceSet.getResourceFactoryRegistry().getFactory(source.getURI()).createResource(source.getURI());
        targetResourceSet.getResources().add(target);
        return target;
    }

    /** Records the target of the source and gives each copy the XMI id of its original. */
    protected void linkResources(EcoreUtil.Copier copier, Resource source, Resource target) {
        if (target == null) {
            return;
        }
        targetResources.put(source, target);
        if (source instanceof XMLResource && target instanceof XMLResource) {
            for (var contents = source.getAllContents(); contents.hasNext();) {
                EObject original = contents.next();
                EObject copy = copier.get(original);
                if (copy != null && copy.eResource() == target) {
                    ((XMLResource) target).setID(copy, ((XMLResource) source).getID(original));
                }
            }
        }
    }
}
