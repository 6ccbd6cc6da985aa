/*
 * Removes one facet from its owning project as a single compound command. prepare checks that the
 * facet's project still holds a facet of that symbolic name and that a handler is registered under
 * that name. It then lets the handler prepare and queues the handler's delete command ahead of the
 * removal from the project's facet list.
 */
package app.facet.command;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DeactivateFacetCommand extends CompoundCommand {
    protected EditingDomain editingDomain;
    protected Facet facet;

    public static Command create(EditingDomain editingDomain, Facet facet) {
        return new DeactivateFacetCommand(editingDomain, facet);
    }

    public DeactivateFacetCommand(EditingDomain editingDomain, Facet facet) {
        super(0, "Deactivate Facet", "Deactivates a project facet");

        this.editingDomain = editingDomain;
        this.facet = facet;
    }

    @Override
    protected boolean prepare() {
        // The project is read from the facet itself; a null facet leaves it null, so the guard
        // below rejects the command.
        Project project = this.facet != null ? this.facet.getProject() : null;
        if (editingDomain == null || project == null || this.facet == null) {
            return false;
        }

        String symbolicName = this.facet.getSymbolicName();
        if (project.getFacet(symbolicName) == null) {
            return false; // not activated
        }

        FacetHandler facetHandler = Facet.FacetRegistry.REGISTRY.getPluginById(symbolicName);
        if (facetHandler == null) {
            return false; // no handler registered
        }

        // Called while preparing, before either queued command executes.
        facetHandler.prepareDeactivation(this.editingDomain, project, this.facet);

        Command detachCommand = facetHandler.createDeleteCommand(this.editingDomain, this.facet);
        // A delete command that cannot execute is skipped, leaving only the removal below; an
        // executable one runs before the removal.
        appendIfCanExecute(detachCommand);
        append(RemoveCommand.create(editingDomain, project, ProjectPackage.Literals.PROJECT__FACETS, this.facet));

        return super.prepare();
    }

}
