package support;

import java.io.IOException;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

import net.dalvavo.project.ProjectManagerAdapter;

/**
 * Gets, loads and releases the resources of a resource set by URI.
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /**
     * Gets the resource set's resource for the URI, creating it when there is none.
     *
     * @param contentType the content type of a new resource; empty for the one the URI implies
     */
    public static Resource obtain(ResourceSet resourceSet, URI uri, String contentType) {
        Resource resource = resourceSet.getResource(uri, false);
        if (resource == null) {
            resource = resourceSet.createResource(uri, contentType == null || contentType.isEmpty() ? null : contentType);
        }
        return resource;
    }

    /**
     * Gets the resource of the file name under the URI (the URI itself for an empty name), loaded
     * with the resource set's load options. A failed load throws a WrappedException, as a demand
     * load of the resource set does.
     */
    public static Resource load(ResourceSet resourceSet, URI uri, String fileName) {
        Resource resource = obtain(resourceSet, uri.appendSegments(URI.createURI(fileName).segments()), "");
        if (!resource.isLoaded()) {
            try {
                resource.load(getOptions(resourceSet));
            } catch (IOException e) {
                throw new WrappedException(e);
            }
        }
        return resource;
    }

    /**
     * Unloads the raw placeholder for the URI, if any, and removes it from the resource set, so
     * that the model resource loads in its place. A resource that holds a model stays.
     */
    public static void release(ResourceSet resourceSet, URI uri, String contentType) {
        Resource resource = resourceSet.getResource(uri, false);
        if (resource instanceof ProjectManagerAdapter.InMemoryProjectResource) {
            resource.unload();
            resourceSet.getResources().remove(resource);
        }
    }

    /**
     * The load and save options that the resource set's resources share.
     */
    public static Map<Object, Object> getOptions(ResourceSet resourceSet) {
        return resourceSet.getLoadOptions();
    }
}
