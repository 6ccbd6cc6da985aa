/*
 * Brings each facet of the given projects up to the model version its activator registers, and
 * records the step in the facet's version history. prepare visits every facet of each project that
 * has facets. For a facet with a registered activator and a Descriptor whose version differs from
 * the facet's last model version, it asks the activator for a migrate command. Only if that
 * command can execute is it appended, followed by version history sub-commands built by
 * AddProjectVersionHistoryCommand.updateVersionHistory with the descriptor version and one shared
 * timestamp.
 */
package net.dalvavo.project.edit.command;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * This class represents the command to migrate older model version to the
 * latest model version.
 */
public class MigrateFacetsCommand extends CompoundCommand {

	/**
	 * The project facet registry.
	 */
	protected Facet.FacetRegistry registry = Facet.FacetRegistry.REGISTRY;

	/**
	 * The domain to which the project belongs while the command is unexecuted.
	 */
	protected EditingDomain domain;

	/**
	 * The projects whose facets are migrated while the command is unexecuted.
	 */
	protected Collection<Project> projects;

	/**
	 * The symbolic of a model producer which is used on
	 * {@link AddProjectVersionHistoryCommand}.
	 */
	protected String modelProducer;

	/**
	 * Creates an instance which appends the commands to migrate the project
	 * facets of the {@code project} by {@link IFacetActivator}s.
	 *
	 * @param domain
	 *            the editing domain of the project belongs to.
	 * @param project
	 *            the project.
	 * @param modelProducer
	 *            the name of the model producer of which version will be added.
	 *
	 * @see #prepare()
	 */
	public MigrateFacetsCommand(EditingDomain domain, Project project, String modelProducer) {
		// The single project is wrapped in an immutable singleton collection.
		this(domain, Collections.singleton(project), modelProducer);
	}

	/**
	 * Creates an instance which appends the commands to migrate the project
	 * facets of the {@code projects} by {@link IFacetActivator}s.
	 *
	 * @param domain
	 *            the editing domain of the projects belongs to.
	 * @param projects
	 *            the collection of projects.
	 * @param modelProducer
	 *            the name of the model producer of which version will be added.
	 *
	 * @see #prepare()
	 */
	public MigrateFacetsCommand(EditingDomain domain, Collection<Project> projects, String modelProducer) {
		this.domain = domain;
		this.projects = projects;
		this.modelProducer = modelProducer;
	}

	/*
	 * @see org.eclipse.emf.common.command.CompoundCommand#prepare()
	 */
	@Override
	protected boolean prepare() {

		// A null domain or project collection leaves the command unexecutable.
		if (domain == null || projects == null) {
			return false;
		}

		// One timestamp is shared by every facet migrated in this command.
		Date lastModified = new Date();

		/*
		 * Append the migration for each facet of the projects.
		 */
		for (Project project : projects) {
			// eIsSet is false for an empty facets list, so such projects are skipped.
			if (project.eIsSet(ProjectPackage.Literals.PROJECT__FACETS)) {
				for (Facet facet : project.getFacets()) {
					appendMigrateFacetCommand(domain, facet, lastModified);
				}
			}
		}

		return super.prepare();
	}

	/**
	 * Appends the command to migrate {@code facet} of a project whose type of
	 * the {@code EditingDomain} is {@code domain} by
	 * {@link IFacetActivator#migrate(EditingDomain, Facet)}.
	 *
	 * @param domain
	 *            the editing domain of the project belongs to.
	 * @param facet
	 *            the facet.
	 * @param lastModified
	 *            a {@link Date} object which represents lastModified property of
	 *            a {@code VersionHistory} object.
	 *
	 * @see #prepare()
	 */
	protected void appendMigrateFacetCommand(EditingDomain domain, Facet facet, Date lastModified) {

		// The lookup goes through the replaceable registry field; facets without an activator are
		// not migrated.
		FacetHandler registeredFacet = registry.getPluginById(facet.getSymbolicName());
		if (registeredFacet == null) {
			/*
			 * Skip the project facet has not been registered.
			 */
			return;
		}

		// The same name is looked up again for the descriptor; a non-Descriptor entry means no
		// migration even though an activator exists.
		Object descriptor = registry.get(facet.getSymbolicName());
		if (descriptor instanceof Facet.FacetDescriptor) {
			int version = ((Facet.FacetDescriptor) descriptor).getVersion();
			// Any difference triggers migration, whether lower or higher: a last version of 3
			// against a registered 5 does, and so does 6 against 5.
			if (facet.getVersion() != version) {
				/*
				 * The version history is only updated if the migration command
				 * can be executed.
				 */
				if (appendIfCanExecute(registeredFacet.createSetCommand(domain, facet))) {
					// The history sub-commands follow the migrate command, so they run after it,
					// but the list they act on is read now, before migration. If the facet already
					// has an entry for modelProducer, its lastModified and version change.
					AddProjectVersionHistoryCommand.updateVersionHistory(domain, this, facet, modelProducer, version, lastModified);
				}
			}
		}
	}
}
