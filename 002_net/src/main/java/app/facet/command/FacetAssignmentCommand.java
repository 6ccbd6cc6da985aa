package app.facet.command;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetUtils;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;

import support.ResourceLoader;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * An abstract command to assign elements that belong to facets as direct or
 * indirect members of those facets.
 * <p>
 * Assigning an element to a facet includes moving the element to be a child
 * content of the facet's resource.
 * </p>
 *
 */
public abstract class FacetAssignmentCommand extends CompoundCommand implements FacetCommandContract {

	/** The constructed command's editing domain. */
	protected EditingDomain domain;

	/** The container to which the element is assigned (facet or project). Can be {@code null} to remove. */
	protected EObject container;

	/** The element to be moved into the facet. */
	protected EObject element;

	/** Whether the changes are to be applied again when the command is executed. */
	protected boolean reexecuteOnRedo;

	/**
	 * Initializes me with the case that a given element is to be moved into a
	 * given container facet within a given editing domain.
	 *
	 * @param domain
	 *            the editing domain of the command
	 * @param container
	 *            the facet or project to which to assign the {@code element} (can be {@code null} to remove it from all facets)
	 * @param element
	 *            the element to be moved into to the {@code facet}
	 */
	public FacetAssignmentCommand(EditingDomain domain, EObject container, EObject element) {
		this.domain = domain;
		this.container = container;
		this.element = element;
	}

	/**
	 * Queries my editing domain.
	 *
	 * @return my editing domain
	 */
	public EditingDomain getDomain() {
		return domain;
	}

	/**
	 * Queries the facet or project to which my element is to be assigned.
	 *
	 * @return my container
	 */
	public EObject getContainer() {
		return container;
	}

	/**
	 * Queries the element being moved.
	 *
	 * @return my element
	 */
	public EObject getElement() {
		return element;
	}

	@Override
	protected boolean prepare() {
		// A null container is allowed and means removal. The domain and element are required.
		if ((domain == null) || (element == null)) {
			return false;
		}

		if (!applyChanges()) {
			return false;
		}

		// An empty compound counts as executable, for example when the element is already where it
		// belongs or the project is not yet known.
		return super.prepare() || isEmpty();
	}

	@Override
	public Command unwrap() {
		// A deferred command must stay as itself. Unwrapping to a child or to the identity command
		// would skip the second applyChanges() in execute().
		if (reexecuteOnRedo) {
			return this;
		}

		// Don't create no-op commands
		return isEmpty() ?
				IdentityCommand.INSTANCE :
				super.unwrap();
	}

	@Override
	public void execute() {
		// The project was missing at prepare time, so the commands are built now. By then
		// isPrepared holds, and unexecutable commands are left out.
		if (reexecuteOnRedo) {
			applyChanges();
		}

		super.execute();
	}

	/**
	 * A non-null container means attach. Null means detach and erase.
	 */
	protected boolean applyChanges() {
		// The changes to the model and the resource structure depend on the nature of the operation
		return (container != null) ?
				attachToProject() :
				detachFromProject();
	}

	protected boolean attachToProject() {
		ResourceSet rset = domain.getResourceSet();
		Project attachedTo = (container instanceof Facet) ?
									((Facet) container).getProject() :
									ProjectManagerAdapter.findProjectForObject(rset, container);
		// Returns true with no commands, so prepare succeeds on an empty command and execute tries
		// again.
		if (attachedTo == null) {
			// No project yet: apply the changes again on execution
			reexecuteOnRedo = true;
			return true;
		}

		// Is there a sub-resource corresponding to the facet in question?
		Resource resource = resolveResource(attachedTo);
		// Without a target resource, the element stays where it is but its facet membership is
		// still updated. A read-only target makes the whole command fail.
		if (resource == null) {
			// No resource to move the element into
		} else if (domain.isReadOnly(resource)) {
			return false;
		} else {
			// Move the element from its current container (if any) to the
			// target resource
			Command resourceCmd = AddCommand.create(domain, resource, null, element);
			// Adding to a resource's contents takes the element out of its previous container.
			if (resourceCmd.canExecute()) {
				appendCommand(resourceCmd);
			} else {
				// Simply move the element to that resource's content
				appendCommand(new AddCommand(domain, resource.getContents(), element));
			}
		}

		Facet targetFacet = findFacet(attachedTo);

		// Ensure that the element isn't claimed by any other facet than the
		// target
		Project prevOwner = ProjectManagerAdapter.findProjectForObject(rset, element);

		// Membership is exclusive: every facet of the element's current project except the target
		// gives the element up.
		if (prevOwner != null) {
			for (Facet next : prevOwner.getFacets()) {
				if (targetFacet == next) {
					continue;
				}

				if (next.getElements().contains(element)) {
					// Remove it from the other facet
					appendCommand(RemoveCommand.create(domain, next, ProjectPackage.Literals.FACET__CONTENTS, element));
				}
			}
		}

		// The element is added only when it is not already a member, so a repeat run does not
		// duplicate it.
		if ((targetFacet != null) && !targetFacet.getElements().contains(element)) {
			// All clear! Assign the element to the target facet
			appendCommand(AddCommand.create(domain, targetFacet, ProjectPackage.Literals.FACET__CONTENTS, element));
		}

		return true;
	}

	protected boolean detachFromProject() {
		// Retrieve the owning project whose facets should be cleaned of the element
		Project project = ProjectManagerAdapter.findProjectForObject(domain.getResourceSet(), element);

		if (project != null) {
			// Ensure that the element is removed from all facets of its prior project
			for (Facet prevFacet : project.getFacets()) {
				if (prevFacet.getElements().contains(element)) {
					appendCommand(RemoveCommand.create(domain, prevFacet, ProjectPackage.Literals.FACET__CONTENTS, element));
				}
			}
		}

		// Force removal of this object from its resource, as we are erasing it.
		Resource resource = element.eResource();
		// An element outside any resource needs no removal. A read-only resource fails the
		// command. A nested element is removed from its container.
		if (resource != null) {
			if (domain.isReadOnly(resource)) {
				// Well, we were unable to remove the object from its resource
				return false;
			} else if (element.eContainer() != null) {
				appendCommand(new RemoveCommand(domain, element.eContainer(), element.eContainmentFeature(), element));
			} else {
				appendCommand(new RemoveCommand(domain, resource.getContents(), element));
			}
		}

		return true;
	}

	/**
	 * Resolves the facet associated with the target element.
	 *
	 * @param project
	 *            the project to which my target {@code element} is
	 *            tentatively assigned
	 *
	 * @return the facet association, or {@code null} if none yet
	 */
	protected Facet findFacet(Project project) {
		if (container instanceof Facet) {
			return (Facet) container;
		}

		// When the container is not a facet, its owning facet is used. Null means no membership
		// change.
		return FacetUtils.getPrimaryFacet(container);
	}

	/**
	 * Resolves the target resource for the element being assigned to the
	 * {@code facet}.
	 *
	 * @param project
	 *            the project to which my target {@code element} is
	 *            tentatively assigned
	 *
	 * @return the facet's resource, or {@code null} if none yet
	 */
	protected abstract Resource resolveResource(Project project);

	/**
	 * Loads the resource of a facet from the {@code project}, if necessary.
	 *
	 * @param project
	 *            the project containing the facet associated with the target element
	 * @param facetSymbolicName
	 *            the target facet's symbolic name
	 * @param fileName
	 *            the name of the file to resolve in the project based on its facet
	 *
	 * @return the sub-resource corresponding to a {@code facetSymbolicName}, or {@code null} if
	 *         the project has no URI for it
	 */
	protected Resource loadResource(Project project, String facetSymbolicName, String fileName) {
		URI resourceUri = project.getFacetFileUri(facetSymbolicName);

		// A project with no URI for the facet yields no resource, and no load is attempted.
		return (resourceUri != null) ?
				ResourceLoader.load(domain.getResourceSet(), resourceUri, fileName) :
				null;
	}

	protected void appendCommand(Command cmd) {
		// After preparation, only executable commands are appended. Before it, everything is
		// appended, so an unexecutable one fails prepare.
		if (isPrepared) {
			appendIfCanExecute(cmd);
		} else {
			append(cmd);
		}
	}

}
