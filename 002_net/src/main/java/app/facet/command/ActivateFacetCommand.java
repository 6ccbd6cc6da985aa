package app.facet.command;

import java.util.Date;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A command to activate project facets performs all the necessary side-effects
 * in order to initialize the facets properties and behaviour.
 *
 */
public class ActivateFacetCommand extends CompoundCommand {

	/** The constructed command's editing domain. */
	protected EditingDomain domain;

	/** The project wherein I take effect. */
	protected Project project;

	/** The facet to activate. */
	protected Facet facet;

	/**
	 * Creates a command to activate a facet by its unambiguous symbolic name
	 * and human-readable history entry.
	 *
	 * @param domain
	 *            the editing domain within which to manipulate the facet
	 * @param project
	 *            the project containing the {@code facet}
	 * @param symbolicName
	 *            the new facet's unambiguous, permanent name
	 * @param historyName
	 *            the initial version history name
	 */
	public static Command createActivateCommandByName(EditingDomain domain, Project project, String symbolicName, String historyName) {
		Facet facet = createFacet(symbolicName, historyName);

		return new ActivateFacetCommand(domain, project, facet);
	}

	/**
	 * Creates a command to activate a given {@code facet}.
	 *
	 * @param domain
	 *            the editing domain within which to manipulate the facet
	 * @param project
	 *            the project containing the {@code facet}
	 * @param facet
	 *            the new facet to activate
	 */
	public static Command createActivateCommand(EditingDomain domain, Project project, Facet facet) {
		return new ActivateFacetCommand(domain, project, facet);
	}

	/**
	 * Immediately activates a facet by its unambiguous symbolic name and human-readable
	 * version history. Pro-actively adds it to the {@code project}.
	 *
	 * @param domain
	 *            the editing domain within which to manipulate the facet
	 * @param project
	 *            the project containing the {@code facet}
	 * @param symbolicName
	 *            the new facet's unambiguous, permanent name
	 * @param historyName
	 *            the initial version history name
	 *
	 * @return the new facet
	 */
	public static Facet activateFacetByName(EditingDomain domain, Project project, String symbolicName, String historyName) {
		Facet facet = createFacet(symbolicName, historyName);

		// The command stack runs the command only if it can execute. The facet is returned either
		// way, and it is in the project only when the command ran.
		Command cmd = createActivateCommand(domain, project, facet);
		domain.getCommandStack().execute(cmd);

		return facet;
	}

	/**
	 * Creates a new facet, given its {@code symbolicName} and
	 * human-readable {@code historyName}.
	 */
	public static Facet createFacet(String symbolicName, String historyName) {
		Facet result = ProjectFactory.INSTANCE.createFacet();
		result.setSymbolicName(symbolicName);

		// Only a registered check supplies the display name and the first history entry. Without
		// one, the facet carries just its symbolic name.
		Facet.FacetDescriptor check = Facet.FacetRegistry.REGISTRY.get(symbolicName);
		if (check != null) {
			VersionHistory version = ProjectFactory.INSTANCE.createVersionHistory();
			version.setText(historyName);
			version.setNumber(check.getVersion());
			// The first history entry is stamped with the time of creation.
			version.setDate(new Date());

			result.setName(check.getName());
			result.getVersionHistories().add(version);
		}

		return result;
	}

	/**
	 * Initializes me.
	 *
	 * @param domain
	 *            the editing domain within which to manipulate the facet
	 * @param project
	 *            the project containing the {@code facet}
	 * @param facet
	 *            the new facet to activate
	 */
	public ActivateFacetCommand(EditingDomain domain, Project project, Facet facet) {
		// Result index 0 makes the result that of the first appended command, the facet add.
		super(0, "Activate Facet", "Activates a project facet"); //$NON-NLS-1$ //$NON-NLS-2$

		this.domain = domain;
		this.project = project;
		this.facet = facet;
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
	 * Queries the target project.
	 *
	 * @return my project
	 */
	public Project getProject() {
		return project;
	}

	@Override
	protected boolean prepare() {
		// Missing arguments, an already active facet with the same symbolic name, or no registered
		// handler all make the command unexecutable.
		if ((domain == null) || (project == null) || (facet == null)) {
			return false;
		}

		String symbolicName = facet.getSymbolicName();
		if (project.getFacet(symbolicName) != null) {
			return false;
		}

		FacetHandler handler = Facet.FacetRegistry.REGISTRY.getPluginById(symbolicName);
		if (handler == null) {
			return false;
		}

		// Runs while preparing, before any appended command executes, so its effects are not part
		// of this command's undo.
		handler.prepareFacet(domain, project, facet);

		// The add comes first so the activation command runs with the facet already in the
		// project. An activation command that cannot execute is dropped rather than blocking the
		// add.
		append(AddCommand.create(domain, project, ProjectPackage.Literals.PROJECT__FACETS, facet));
		appendIfCanExecute(handler.createAddCommand(domain, project, facet));

		// Fails if any appended command cannot execute.
		return super.prepare();
	}

}
