package app.facet.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetUtils;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectCommandTest;
import net.dalvavo.project.TestFacetHandler;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;

/**
 * Runs the facet commands on the project, domain and stack of ProjectCommandTest, which start with
 * one facet named design. Each command goes through the stack, and the tests check facet names,
 * versions and resources before and after undo.
 */
class FacetCommandsTest extends ProjectCommandTest {

    /**
     * Symbolic names in the project's own order; the ordering assertions rely on this.
     */
    private List<String> facetNames() {
        return project.getFacets().stream().map(Facet::getSymbolicName).toList();
    }

    @Test
    void activatesARegisteredFacetByNameWithItsHistoryAndUndoes() {
        // activateFacetByName runs the command itself and returns the facet now in the project.
        // The undo that follows removes it, so the activation went through the stack.
        Facet notes = ActivateFacetCommand.activateFacetByName(domain, project, "notes", "tool");
        assertSame(notes, project.getFacet("notes"));
        assertEquals("Notes 2", notes.getName());
        assertEquals(List.of("design", "notes"), facetNames());
        stack.undo();
        assertNull(project.getFacet("notes"));

        // createFacet builds a facet outside the project whose first history text is the tool
        // argument. The activate command then adds this very instance.
        Facet created = ActivateFacetCommand.createFacet("notes", "tool");
        stack.execute(ActivateFacetCommand.createActivateCommand(domain, project, created));
        assertSame(created, project.getFacet("notes"));
        assertEquals("tool", created.getVersionHistories().get(0).getText());
        stack.undo();

        // Both an unregistered name and an already active facet give a command that cannot
        // execute.
        assertFalse(ActivateFacetCommand.createActivateCommandByName(domain, project, "unknown", "tool").canExecute());
        assertFalse(ActivateFacetCommand.createActivateCommandByName(domain, project, "design", "tool").canExecute());
    }

    @Test
    void deactivatesOneFacetOrAllAndUndoes() {
        Resource model = project.getFacet("design").getElements().get(0).eResource();
        // The anonymous handler reaches createResource from inside a subclass. The resource it
        // makes becomes the one FacetUtils reports for the design facet.
        Resource own = new TestFacetHandler() {
            Resource create() {
                return createResource(domain, project, "design");
            }
        }.create();
        assertSame(own, FacetUtils.getResource(project, "design"));
        // Deactivating removes the facet together with both its own resource and the model
        // resource from the project, and undo restores both.
        stack.execute(DeactivateFacetCommand.create(domain, project.getFacet("design")));
        assertEquals(List.of(), facetNames());
        assertFalse(project.getResources().contains(own) || project.getResources().contains(model));
        stack.undo();
        assertEquals(List.of("design"), facetNames());
        assertTrue(project.getResources().containsAll(List.of(own, model)));

        ActivateFacetCommand.activateFacetByName(domain, project, "notes", "tool");
        // Removes both facets; undo brings them back in their earlier order, design then notes.
        stack.execute(new DeactivateAllFacetsCommand(domain, project));
        assertEquals(List.of(), facetNames());
        stack.undo();
        assertEquals(List.of("design", "notes"), facetNames());
    }

    @Test
    void activationCommandAppliesTheListedStatesAndOrderCommandMovesFacetsFirst() {
        // "other" is not in the names list, so it is not activated. Notes is activated and design
        // is deactivated, which leaves only notes; undo gives back design alone.
        Map<String, Boolean> activations = new HashMap<>(Map.of("notes", true, "design", false, "other", true));
        Command command = FacetActivationCommand.create(domain, project, List.of("notes", "design"), activations, "tool");
        stack.execute(command);
        assertEquals(List.of("notes"), facetNames());
        stack.undo();
        assertEquals(List.of("design"), facetNames());

        ActivateFacetCommand.activateFacetByName(domain, project, "notes", "tool");
        // Listing only notes moves it ahead of design, so the order design, notes becomes notes,
        // design; undo restores it.
        stack.execute(FacetOrderCommand.create(domain, project, List.of("notes")));
        assertEquals(List.of("notes", "design"), facetNames());
        stack.undo();
        assertEquals(List.of("design", "notes"), facetNames());
    }

    @Test
    void versionHistoryCommandStampsTheProjectAndModifiedFacets() {
        // Marks the design resource as modified so the command treats that facet as modified.
        project.getFacet("design").getElements().get(0).eResource().setModified(true);
        // Stamping with version 3 sets the project version to 3, adds a history with the tool text
        // and sets the design facet's version to 2.
        stack.execute(VersionHistoryCommand.createCommand(domain, "tool", 3));
        assertEquals(3, project.getVersion());
        assertEquals("tool", project.getVersionHistories().get(0).getText());
        assertEquals(2, project.getFacet("design").getVersion());

        // A second stamp keeps one history entry and raises the version to 4; undo gives back 3.
        stack.execute(VersionHistoryCommand.createCommand(domain, "tool", 4));
        assertEquals(1, project.getVersionHistories().size());
        assertEquals(4, project.getVersion());
        stack.undo();
        assertEquals(3, project.getVersion());
    }

    @Test
    void updateCommandStampsFacetsWhoseVersionDiffersFromTheRegisteredOne() {
        // The design facet goes from version 0 to 2. A second command then cannot execute, since
        // the version now matches the registered one.
        UpdateFacetsCommand update = new UpdateFacetsCommand(domain, project, "tool");
        stack.execute(update);
        assertEquals(2, project.getFacet("design").getVersion());
        assertFalse(new UpdateFacetsCommand(domain, project, "tool").canExecute());
        stack.undo();
        assertEquals(0, project.getFacet("design").getVersion());
    }

    private Command assign(EObject container, EObject element) {
        // Overrides resolveResource so the assignment uses the resource that loadResource returns
        // for model.axmi.
        return new FacetAssignmentCommand(domain, container, element) {
            @Override
            protected Resource resolveResource(Project attachedTo) {
                return loadResource(attachedTo, "model.axmi", "");
            }
        };
    }

    @Test
    void assignmentPutsAnElementInTheFacetAndItsResourceAndTakesItOut() throws Exception {
        Facet design = project.getFacet("design");
        Resource model = design.getElements().get(0).eResource();
        EClass order = EcoreFactory.eINSTANCE.createEClass();
        // Assigning to design lists the new class in the facet and places it in the model
        // resource; undo takes it out of both.
        stack.execute(assign(design, order));
        assertTrue(design.getElements().contains(order));
        assertSame(model, order.eResource());
        stack.undo();
        assertFalse(design.getElements().contains(order));
        assertNull(order.eResource());

        // The resource is saved, unloaded and removed from the set, so loadResource must read it
        // from the file again: same URI, and an EClass as content.
        Resource parts = domain.getResourceSet().createResource(URI.createURI("project:/p1/design/parts.axmi"));
        parts.getContents().add(EcoreFactory.eINSTANCE.createEClass());
        parts.save(null);
        parts.unload();
        domain.getResourceSet().getResources().remove(parts);
        Resource loaded = ((FacetAssignmentCommand) assign(design, order)).loadResource(project, "design", "parts.axmi");
        assertEquals(parts.getURI(), loaded.getURI());
        assertTrue(loaded.getContents().get(0) instanceof EClass);

        EClass customer = (EClass) design.getElements().get(0);
        EAttribute nested = EcoreFactory.eINSTANCE.createEAttribute();
        customer.getEStructuralFeatures().add(nested);
        // With no container, a nested attribute is only detached from its class. A top-level
        // element leaves both the facet's list and its resource.
        stack.execute(assign(null, nested));
        assertNull(nested.eContainer());
        stack.execute(assign(null, customer));
        assertTrue(design.getElements().isEmpty());
        assertNull(customer.eResource());
    }
}
