package app.facet.command;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A command that places an element in a facet: its editing domain, the container that decides
 * the facet (none to take the element out) and the element.
 */
public interface FacetCommandContract extends Command {

    EditingDomain getDomain();

    EObject getContainer();

    EObject getElement();
}
