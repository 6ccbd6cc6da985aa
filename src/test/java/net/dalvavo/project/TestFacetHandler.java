package net.dalvavo.project;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

import example.ProjectExample;

/**
 * The facet handler that the tests contribute: the example's handler, which also updates a facet
 * and marks it when its project is loaded.
 */
public class TestFacetHandler extends ProjectExample.ModelFacetHandler {

    @Override
    public Command createSetCommand(EditingDomain editingDomain, Facet facet) {
        return IdentityCommand.INSTANCE;
    }

    @Override
    public Command loaded(EditingDomain editingDomain, Facet facet) {
        return SetCommand.create(editingDomain, facet, ProjectPackage.Literals.FACET__NAME, facet.getName() + " (loaded)");
    }

    /** The handler of a facet that can be removed but not edited. */
    public static class ReadOnly extends TestFacetHandler {

        @Override
        public boolean isEditable() {
            return false;
        }
    }
}
