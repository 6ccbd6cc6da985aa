package support;

import org.eclipse.emf.ecore.resource.Resource;

import net.dalvavo.project.ProjectManagerAdapter.InMemoryProjectResource;

/**
 * Tests on the resources that a project manager keeps.
 */
public final class EmfHelper {

    private EmfHelper() {
    }

    /**
     * Tests whether the resource is a placeholder that the project manager made for facet
     * elements, and not a file of the project.
     */
    public static boolean isInternal(Resource resource) {
        return resource instanceof InMemoryProjectResource;
    }
}
