/*
 * Activates a registered project facet on a project as one undoable compound command. The static
 * activate method runs the command on the domain's command stack and then reads the facet back
 * from the project. All work is built in prepare. It refuses a missing domain or owner, an already
 * active facet and an unregistered symbolic name. It then creates the Facet, fills in its name and
 * first version history from the registry descriptor, and appends an add of the facet followed by
 * the activator's own command.
 */
package net.dalvavo.project.edit.command;

import java.util.Date;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * This class represents the command to activate a new project facet.
 */
public class ActivateFacetCommand extends CompoundCommand {

	/**
	 * The project facet registry.
	 */
	Facet.FacetRegistry registry = Facet.FacetRegistry.REGISTRY;

	/**
	 * The domain to which the project belongs while the command is unexecuted.
	 */
	protected EditingDomain domain;

	/**
	 * The owner on which the facet is activated while the command is
	 * unexecuted.
	 */
	protected Project owner;

	/**
	 * The symbolic name of the facet to be activated.
	 */
	protected String symbolicName;

	/**
	 * The symbolic name of the model producer to be used.
	 */
	protected String modelProducer;

	/**
	 * Activates a facet which is specified by the symbolic name on the project.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            the project which the facet is activated on.
	 * @param symbolicName
	 *            the symbolic name of the facet to be activated.
	 * @param modelProducer
	 *            the symbolic name of the model producer to be used.
	 * @return the {@link Facet} object of the project with the symbolic name.
	 *
	 * @see Facet
	 */
	public static Facet activate(EditingDomain domain, Project owner, String symbolicName, String modelProducer) {
		// Going through the command stack makes the activation undoable; if prepare refuses,
		// nothing is executed.
		domain.getCommandStack().execute(new ActivateFacetCommand(domain, owner, symbolicName, modelProducer));
		// Returns the already active facet when one existed, and null when the name is
		// unregistered or the command could not run.
		return owner.getFacet(symbolicName);
	}

	/**
	 * This creates an instance which activates a facet on the project. It will
	 * have {@link Integer#MIN_VALUE} as its result index.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            the project which the facet is activated on.
	 * @param symbolicName
	 *            the symbolic name of the facet to be activated.
	 * @param modelProducer
	 *            the symbolic name of the model producer to be used.
	 */
	public ActivateFacetCommand(EditingDomain domain, Project owner, String symbolicName, String modelProducer) {
		// Integer.MIN_VALUE is CompoundCommand's LAST_COMMAND_ALL result index, so the result is
		// taken from the last sub-command.
		super(Integer.MIN_VALUE, ActivateFacetCommand.class.getSimpleName(), "Activates a project facet"); //$NON-NLS-1$
		this.domain = domain;
		this.owner = owner;
		this.symbolicName = symbolicName;
		this.modelProducer = modelProducer;
	}

	/**
	 * Returns the domain to which the facet will be activated if the command is
	 * executed.
	 *
	 * @return the value of the {@code domain} property.
	 */
	public EditingDomain getDomain() {
		return domain;
	}

	/**
	 * Returns the owner on which the facet will be activated if the command is
	 * executed.
	 *
	 * @return the value of the {@code owner} property.
	 */
	public Project getOwner() {
		return owner;
	}

	/**
	 * Returns the symbolic name of the facet to be activated if the command is
	 * executed.
	 *
	 * @return the value of the {@code symbolicName} property.
	 */
	public String getId() {
		return symbolicName;
	}

	/*
	 * @see org.eclipse.emf.common.command.CompoundCommand#prepare()
	 */
	@Override
	protected boolean prepare() {

		// Returning false makes the command unexecutable, so the stack then does nothing.
		if (domain == null || owner == null) {
			return false;
		}

		// One facet per symbolic name: an already active facet is left untouched and no second one
		// is added.
		if (owner.getFacet(symbolicName) != null) {
			return false;
		}

		// A null activator means the symbolic name has no registration, and nothing can be
		// activated.
		FacetHandler registeredFacet = registry.getPluginById(symbolicName);
		if (registeredFacet == null) {
			/*
			 * The project facet has not been registered.
			 */
			return false;
		}

		// The facet is only created here, not attached; the AddCommand below attaches it, so undo
		// detaches it again.
		Facet facet = ProjectFactory.INSTANCE.createFacet();
		facet.setSymbolicName(symbolicName);

		Object descriptor = registry.get(symbolicName);
		// A registry entry that is not a Descriptor leaves the facet with only its symbolic name
		// and no version history.
		if (descriptor instanceof Facet.FacetDescriptor) {
			Facet.FacetDescriptor facetActivator = (Facet.FacetDescriptor) descriptor;
			facet.setName(facetActivator.getName());

			VersionHistory versionHistory = ProjectFactory.INSTANCE.createVersionHistory();
			versionHistory.setText(modelProducer);
			versionHistory.setNumber(facetActivator.getVersion());
			// The timestamp is taken when the command is prepared, not when it is executed.
			versionHistory.setDate(new Date());
			facet.getVersionHistories().add(versionHistory);
		}

		// This is appended before the activator's command, so at execution the facet is already in
		// the project when that command runs.
		append(AddCommand.create(domain, owner, ProjectPackage.Literals.PROJECT__FACETS, facet));
		// A null or unexecutable activator command is left out, and the facet is still added.
		appendIfCanExecute(registeredFacet.createAddCommand(domain, owner, facet));

		// Fails if any appended sub-command cannot execute.
		return super.prepare();
	}
}
