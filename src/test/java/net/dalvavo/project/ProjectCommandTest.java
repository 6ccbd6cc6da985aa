package net.dalvavo.project;

import java.nio.file.Path;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The base of command tests: a test project, as its resource set's root, with an editing domain. */
public abstract class ProjectCommandTest {

    @TempDir
    protected Path dir;

    protected Project project;

    protected EditingDomain domain;

    protected CommandStack stack;

    @BeforeEach
    void setUpProject() {
        project = TestProjects.create(TestProjects.newResourceSet(), dir.toFile());
        ProjectManagerAdapter.findAdapter(project).setRootProject(project);
        domain = TestProjects.editingDomain(project);
        stack = domain.getCommandStack();
    }
}
