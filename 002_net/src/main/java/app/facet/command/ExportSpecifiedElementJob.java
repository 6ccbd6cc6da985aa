package app.facet.command;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.provider.ProjectEditPlugin;
import support.ResourceLoader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes specified model elements and its contents into a separate XMI file.
 *
 */
public class ExportSpecifiedElementJob extends AbstractExportJob {
    private static final Logger logger = LoggerFactory.getLogger(ExportSpecifiedElementJob.class);

    /** The project to export. */
    protected final Project project;
    /** The project exporter. */
    protected final ProjectExporter exporter;
    /** The target URI. */
    protected final URI targetUri;

    /** The plug-in identifier. */
    public static final String pluginId = ProjectEditPlugin.INSTANCE.getSymbolicName();
    /** The status code. */
    public static final int statusCode = 1;

    /**
     * @param editingDomain the editing domain with which to run the job
     * @param project       project to export
     * @param exporter      project exporter
     * @param targetURI     target URI
     */
    public ExportSpecifiedElementJob(TransactionalEditingDomain editingDomain, Project project, ProjectExporter exporter, URI targetURI) {
        super(editingDomain, ExportMessages.ExportSpecifiedElementJob_name);

        this.project = Objects.requireNonNull(project, "project");
        // run disposes this exporter in finally, so after one run the caller holds a disposed
        // exporter.
        this.exporter = Objects.requireNonNull(exporter, "exporter");
        this.targetUri = Objects.requireNonNull(targetURI, "targetURI");
    }

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        try {
            return runInTransaction(() -> exportElements(this.exporter, monitor));
        } finally {
            exporter.dispose();
        }
    }

    protected IStatus exportElements(ProjectExporter exporter, IProgressMonitor monitor) {
        // Only 80 of the 100 ticks are handed out (1 setup, 39 copy, 40 save); done consumes the
        // rest.
        SubMonitor progress = SubMonitor.convert(monitor, ExportMessages.ExportSpecifiedElementJob_taskName, 100);
        try {
            Map options = ResourceLoader.getOptions(this.editingContext.getResourceSet());
            exporter.setOptions(options);
            ProjectManagerAdapter projectFinder = new ProjectManagerAdapter(exporter.getResourceSet());

            progress.worked(1);

            // newChild, unlike split, does not check for cancellation, so no
            // OperationCanceledException is raised here when the monitor is cancelled.
            exporter.prepareExport(project, progress.newChild(39));

            EcoreUtil.Copier copier = exporter.getCopier();
            // The copy of the source project, taken from the exporter's copier; the root project
            // registration and the target URI are applied to it rather than to the source.
            Project copiedProject = (Project) copier.get(project);

            // register export target
            projectFinder.setRootProject(copiedProject);

            // point the copied project at the target URI
            Project exportedProject = (Project) copier.get(project);
            exportedProject.setFileUri(targetUri);

            exporter.save((Map) null, (IProgressMonitor) progress.newChild(40));
            progress.done();
            return Status.OK_STATUS;
        } catch (IOException e) {
            // Every IOException is reported as an ERROR status, with no separate cancel case.
            logger.error("Failed to export XMIs", e);
            return new Status(IStatus.ERROR, ExportSpecifiedElementJob.pluginId, ExportSpecifiedElementJob.statusCode, ExportMessages.ExportSpecifiedElementJob_saveFail, e);
        } finally {
            // Completes the monitor on the error path as well.
            progress.done();
        }
    }
}
