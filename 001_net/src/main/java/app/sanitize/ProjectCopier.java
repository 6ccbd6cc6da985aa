package app.sanitize;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.dalvavo.project.Project;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * EMF object copier of a {@linkplain Project project} and its resources.
 * <p>
 * The contents of each resource are copied into the target resource found for
 * it, and the references between the copies are then restored.
 * </p>
 */
public class ProjectCopier extends CopierBase {

    /**
     * Copies the given project's resources.
     * 
     * @param project the project to copy
     */
    public void copyProject(Project project) {
        copyProjectWithMonitor(project, null);
    }

    /**
     * Copies the given project's resources, while reporting the progress.
     * 
     * @param project the project to copy
     * @param monitor the progress monitor
     */
    public void copyProjectWithMonitor(Project project, IProgressMonitor monitor) {
        Resource sourceResource = project.eResource();
        EList<Resource> resources = project.getResources();
        Objects.requireNonNull(sourceResource, "project.eResource()");

        // One unit for the project's own resource and one for each other resource; done() consumes
        // the spare unit.
        SubMonitor subMonitor = SubMonitor.convert(monitor, "Creating cloned model",
                resources.size() + 2);

        // A single copier covers all resources, so references between resources are redirected to
        // the copies.
        EcoreUtil.Copier copier = createCopier();

        // mapping from original resources to the copies
        Map<Resource, Resource> resourceMapping = new LinkedHashMap<>();

        // copy from top-most resource
        resourceMapping.put(sourceResource, copyResource(copier, sourceResource));
        subMonitor.worked(1);

        // copy each of the project's other resources
        for (Resource originResource : resources) {
            resourceMapping.put(originResource, copyResource(copier, originResource));
            subMonitor.worked(1);
        }

        // Must run after every resource's contents are copied, so that references to objects in
        // later resources can find their copies.
        copier.copyReferences();

        // link each original resource with its copy
        for (Map.Entry<Resource, Resource> entry : resourceMapping.entrySet()) {
            // The LinkedHashMap keeps insertion order, so the project's own resource is linked
            // first. A value is null where no target resource was found.
            linkResources(copier, entry.getKey(), entry.getValue());
        }

        subMonitor.done();
    }

    /**
     * Returns null, and copies nothing, when no target resource exists for the source.
     */
    protected Resource copyResource(EcoreUtil.Copier copier, Resource resource) {
        Resource target = findTargetResource(resource);
        if (target != null) {
            Collection<EObject> copies = copier.copyAll(resource.getContents());
            target.getContents().addAll(copies);
            return target;
        }
        return null;
    }

}
