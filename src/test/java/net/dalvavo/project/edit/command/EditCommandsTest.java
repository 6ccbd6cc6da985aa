/*
 * Runs the project's edit commands on the editing domain and command stack that ProjectCommandTest
 * sets up, with p1 as the root project. It checks their results and undo for: activating a
 * contributed facet, adding version histories, migrating facets, running the handlers' loaded
 * commands, and registering or ensuring facet content in a resource of the project.
 */
package net.dalvavo.project.edit.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.project.Facet;
import net.dalvavo.project.ProjectCommandTest;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.jupiter.api.Test;

class EditCommandsTest extends ProjectCommandTest {

    @Test
    void activatesARegisteredFacetWithTheProducersHistory() {
        // activate runs its command on the domain's stack itself, which is why a single undo
        // removes the facet. For a symbolic name with no contributed facet it returns null and
        // adds nothing.
        Facet notes = ActivateFacetCommand.activate(domain, project, "notes", "tool");
        assertEquals("Notes 2", notes.getName());
        assertEquals("tool", notes.getVersionHistories().get(0).getText());
        stack.undo();
        assertNull(project.getFacet("notes"));
        assertNull(ActivateFacetCommand.activate(domain, project, "unknown", "tool"));
    }

    @Test
    void versionHistoryMigrationAndLoadedCommandsRunOnTheRootProject() {
        // Adding history "tool" 7 sets the project's version to 7, and the design facet is then at
        // version 2. Undo brings the project back to version 0.
        stack.execute(AddProjectVersionHistoryCommand.create(domain, "tool", 7));
        assertEquals(7, project.getVersion());
        assertEquals(2, project.getFacet("design").getVersion());
        stack.undo();
        assertEquals(0, project.getVersion());

        // Histories are kept one per producer text: toolB 7, toolC 8, then toolB 9 leave two
        // entries, and the version is 9 from the latest.
        stack.execute(AddProjectVersionHistoryCommand.create(domain, "toolB", 7));
        stack.execute(AddProjectVersionHistoryCommand.create(domain, "toolC", 8));
        stack.execute(AddProjectVersionHistoryCommand.create(domain, "toolB", 9));
        assertEquals(9, project.getVersion());
        assertEquals(2, project.getVersionHistories().size());

        VersionHistory old = ProjectFactory.INSTANCE.createVersionHistory();
        old.setText("tool");
        old.setNumber(1);
        // The design facet gets an older "tool" history, number 1, for the migration to act on.
        project.getFacet("design").addVersionHistory(old);
        MigrateFacetsCommand migrate = new MigrateFacetsCommand(domain, project, "tool");
        // After the migration the design facet is at version 2, and the only "tool" history left
        // on it is the same instance that was added.
        stack.execute(migrate);
        assertEquals(2, project.getFacet("design").getVersion());
        assertEquals(List.of(old), project.getFacet("design").getVersionHistories().stream()
            .filter(history -> "tool".equals(history.getText())).toList());
        // A second migration for "tool" cannot execute, because the first left nothing to migrate.
        assertFalse(new MigrateFacetsCommand(domain, project, "tool").canExecute());

        // TestFacetHandler's loaded command sets the facet's name to the old name plus "
        // (loaded)", so Design becomes "Design (loaded)".
        stack.execute(new LoadedFacetsCommand(domain, project));
        assertEquals("Design (loaded)", project.getFacet("design").getName());
    }

    @Test
    void registersAndEnsuresFacetContentInAResourceOfTheProject() {
        Facet design = project.getFacet("design");
        EClass order = EcoreFactory.eINSTANCE.createEClass();
        // The relative URI orders.axmi ends up as project:/p1/orders.axmi, inside the design
        // facet's project; undo takes order out of the facet again.
        stack.execute(new RegisterFacetContentCommand(domain, design, "", URI.createURI("orders.axmi"), order));
        assertTrue(design.getElements().contains(order));
        assertEquals(URI.createURI("project:/p1/orders.axmi"), order.eResource().getURI());
        stack.undo();
        assertFalse(design.getElements().contains(order));

        // model.axmi already holds an EClass of the design facet, so the command cannot execute
        // and getValue returns that class. For extra.axmi, executing creates a new EClass and the
        // facet ends up with two elements.
        EnsureFacetContentCommand existing = new EnsureFacetContentCommand(domain, design, EcorePackage.Literals.ECLASS, "", "model.axmi");
        assertFalse(existing.canExecute());
        assertSame(design.getElements().get(0), existing.getValue());
        EnsureFacetContentCommand created = new EnsureFacetContentCommand(domain, design, EcorePackage.Literals.ECLASS, "", "extra.axmi");
        stack.execute(created);
        assertTrue(created.getValue() instanceof EClass);
        assertEquals(2, design.getElements().size());
    }
}
