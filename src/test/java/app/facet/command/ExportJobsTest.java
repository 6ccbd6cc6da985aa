/*
 * Runs both export jobs to a temporary folder, then loads the result back and checks its elements.
 * The static block starts the test host before any test runs.
 */
package app.facet.command;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.TestHost;
import net.dalvavo.project.TestProjects;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportJobsTest {

    static {
        TestHost.start();
    }

    @TempDir
    Path dir;

    /**
     * Schedules the job, waits for it and fails with the status text unless it is OK. It then
     * loads the project file at the target into a new resource set, so the checks read what was
     * written rather than the source objects.
     */
    private Project exportedBy(AbstractExportJob job, URI target) throws Exception {
        job.schedule();
        job.join();
        assertEquals(IStatus.OK, job.getResult().getSeverity(), job.getResult().toString());
        Project copy = ProjectManagerAdapter.findForResourceSet(TestProjects.newResourceSet()).loadProjectFile(target);
        copy.load(null);
        return copy;
    }

    @Test
    void exportsAnObfuscatedCopyThatLoadsBack() throws Exception {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.resolve("a").toFile());
        EObject alice = TestProjects.person("Alice");
        // Puts the person into the resource of the facet's first element, then lists it as the
        // facet's second element.
        project.getFacet("design").getElements().get(0).eResource().getContents().add(alice);
        project.getFacet("design").getElements().add(alice);
        TransactionalEditingDomain domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(project.eResource().getResourceSet());
        URI target = TestProjects.projectUri(dir.resolve("b").toFile());

        Project copy = exportedBy(new ExportObfuscatedProjectJob(domain, project, target), target);

        // The model resource must have been written inside the target folder.
        assertTrue(new File(dir.resolve("b").toFile(), "demo.axmp/model.axmi").exists());
        assertEquals("Customer", ((EClass) copy.getFacet("design").getElements().get(0)).getName());
        // The exported copy of the person carries a different name while the source object keeps
        // its own, so the export changes only the copies.
        assertNotEquals("Alice", TestProjects.nameOf(copy.getFacet("design").getElements().get(1)));
        assertEquals("Alice", TestProjects.nameOf(alice));
    }

    @Test
    void exportsTheElementsThatTheExporterCopies() throws Exception {
        Project project = TestProjects.create(TestProjects.newResourceSet(), dir.resolve("a").toFile());
        TransactionalEditingDomain domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(project.eResource().getResourceSet());
        URI target = TestProjects.projectUri(dir.resolve("c").toFile());

        // With a plain ProjectExporter, the first element of the design facet still arrives with
        // its name.
        Project copy = exportedBy(new ExportSpecifiedElementJob(domain, project, new ProjectExporter(), target), target);

        assertEquals("Customer", ((EClass) copy.getFacet("design").getElements().get(0)).getName());
    }
}
