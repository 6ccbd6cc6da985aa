package app.facet.command;

import java.io.IOException;
import java.util.Map;

import net.dalvavo.project.Project;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.ecore.resource.Resource;

import app.sanitize.ProjectCopier;

/**
 * Exports a project: copies it with its resources into the exporter's own resource set, where a
 * job may change the copies, then saves them. Subclasses choose what a copy holds.
 */
public class ProjectExporter extends ProjectCopier {

    protected Map<?, ?> options;

    /** The load and save options of the exported resources. */
    public void setOptions(Map<?, ?> options) {
        this.options = options;
    }

    public void prepareExport(Project project, IProgressMonitor monitor) {
        copyProjectWithMonitor(project, monitor);
    }

    /** Saves every copied resource, with the given options or else the exporter's own. */
    public void save(Map<?, ?> saveOptions, IProgressMonitor monitor) throws IOException {
        SubMonitor progress = SubMonitor.convert(monitor, getResourceSet().getResources().size());
        for (Resource resource : getResourceSet().getResources()) {
            progress.checkCanceled();
            resource.save(saveOptions != null ? saveOptions : options);
            progress.worked(1);
        }
    }

    /** Unloads the copies and empties the exporter's resource set. */
    public void dispose() {
        for (Resource resource : getResourceSet().getResources()) {
            resource.unload();
        }
        getResourceSet().getResources().clear();
    }
}
