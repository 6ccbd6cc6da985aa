package net.dalvavo.project;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/** The facet handler that the tests contribute: it claims the resources named after its facet. */
public class TestFacetHandler extends AbstractFacetHandler {

    @Override
    public Command createAddCommand(EditingDomain editingDomain, Project project, Facet facet) {
        return IdentityCommand.INSTANCE;
    }

    @Override
    public Command createRemoveCommand(EditingDomain editingDomain, Facet facet) {
        return RemoveCommand.create(editingDomain, facet.getProject(), ProjectPackage.Literals.PROJECT__FACETS, facet);
    }

    @Override
    public Command createSetCommand(EditingDomain editingDomain, Facet facet) {
        return IdentityCommand.INSTANCE;
    }

    @Override
    public Command loaded(EditingDomain editingDomain, Facet facet) {
        return SetCommand.create(editingDomain, facet, ProjectPackage.Literals.FACET__NAME, facet.getName() + " (loaded)");
    }

    @Override
    public Collection<EObject> collectElements(Facet facet) {
        return facet.getElements();
    }

    @Override
    protected boolean isFacetResource(Resource resource) {
        return "model.axmi".equals(resource.getURI().lastSegment());
    }
}
