package app.facet.command;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import app.sanitize.Obfuscator;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.provider.ProjectEditPlugin;
import support.ResourceLoader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the project and its elements into obfuscated data.
 *
 */
public class ExportObfuscatedProjectJob extends AbstractExportJob {
    private static final Logger logger = LoggerFactory.getLogger(ExportObfuscatedProjectJob.class);

    /** The project to export. */
    protected final Project project;
    /** The target URI. */
    protected final URI targetUri;

    /** The plug-in identifier. */
    public static final String pluginId = ProjectEditPlugin.INSTANCE.getSymbolicName();
    /** The status code. */
    public static final int statusCode = 1;

    /**
     * @param editingDomain the editing domain with which to run the job
     * @param project       project to export
     * @param targetURI     target URI
     */
    public ExportObfuscatedProjectJob(TransactionalEditingDomain editingDomain, Project project, URI targetURI) {
        super(editingDomain, ExportMessages.ExportObfuscatedProjectJob_name);

        this.project = Objects.requireNonNull(project, "project");
        this.targetUri = Objects.requireNonNull(targetURI, "targetURI");
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        final ProjectExporter exporter = createExporter();
        try {
            return runInTransaction(() -> exportProject(exporter, monitor));
        } finally {
            // Disposal sits in finally, so the exporter is released whether the export returns a
            // status or throws.
            exporter.dispose();
        }
    }

    protected ProjectExporter createExporter() {
        return new ProjectExporter();
    }

    protected IStatus exportProject(ProjectExporter exporter, IProgressMonitor monitor) {
        // The 100 ticks split as 1 for setup, 39 for copying, 20 for the resource walk and 40 for
        // saving.
        SubMonitor progress = SubMonitor.convert(monitor, ExportMessages.ExportObfuscatedProjectJob_taskName, 100);
        try {
            exporter.setOptions(ResourceLoader.getOptions(this.editingContext.getResourceSet()));
            ProjectManagerAdapter projectFinder = new ProjectManagerAdapter(exporter.getResourceSet());

            progress.worked(1);

            // SubMonitor.split checks for cancellation before handing out the child, so a cancel
            // here ends the export with an OperationCanceledException rather than an IOException.
            exporter.prepareExport(project, progress.split(39));

            EcoreUtil.Copier copier = exporter.getCopier();
            // Looks up the copy of the source project in the exporter's copier; setRootProject,
            // setFileUri and mapResources all act on this copy.
            Project copiedProject = (Project) copier.get(project);

            // register export target
            projectFinder.setRootProject(copiedProject);

            // point the copied project at the target URI
            Project exportedProject = (Project) copier.get(project);
            exportedProject.setFileUri(targetUri);

            // map the contents of each resource
            mapResources(copiedProject, progress.split(20));

            exporter.save((Map) null, (IProgressMonitor) progress.split(40));

            progress.done();
            return Status.OK_STATUS;
        } catch (IOException e) {
            // A failed save after cancellation is returned as a cancel without logging. Otherwise
            // the error is logged and returned as an ERROR status carrying this plug-in's id and
            // status code 1.
            if (!progress.isCanceled()) {
                logger.error("Failed to export XMIs", e);
                return new Status(IStatus.ERROR, ExportObfuscatedProjectJob.pluginId, ExportObfuscatedProjectJob.statusCode, ExportMessages.ExportObfuscatedProjectJob_saveFail, e);
            } else {
                return Status.CANCEL_STATUS;
            }
        }
    }

    /**
     * Receives the copied project, shadowing the field, so the walk covers the copy's resources.
     * One context map from newContext is shared by all resources, so whatever the walker keeps in
     * it carries over between resources. Progress advances one tick per resource.
     */
    protected void mapResources(Project project, IProgressMonitor monitor) {
        EList<Resource> resources = project.getResources();
        SubMonitor progress = SubMonitor.convert(monitor, resources.size());
        Obfuscator.ContainmentWalker builder = new Obfuscator.ContainmentWalker();
        Map<Object, Object> options = builder.newContext();
        for (Resource resource : resources) {
            builder.walkAllWithContext(resource.getContents(), options);
            progress.worked(1);
        }

        progress.done();
    }
}
