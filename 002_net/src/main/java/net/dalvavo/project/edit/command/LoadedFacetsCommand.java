/*
 * Builds one compound command from the loaded commands that registered facet activators return for
 * the facets of the given projects. prepare walks each project's facets, asks the registry for an
 * activator by symbolic name and appends whatever loaded returns. Facets with no registered
 * activator are skipped, and if nothing gets appended the command cannot execute.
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
 * This class represents the command to notify set up processes are needed for
 * loaded project facets.
 */
public class LoadedFacetsCommand extends CompoundCommand {

	/**
	 * The project facet registry.
	 */
	protected Facet.FacetRegistry registry = Facet.FacetRegistry.REGISTRY;

	/**
	 * The domain to which the project belongs while the command is unexecuted.
	 */
	protected EditingDomain domain;

	/**
	 * The loaded projects whose facets are notified while the command is
	 * unexecuted.
	 */
	protected Collection<Project> projects;

	/**
	 * Creates an instance which appends the commands to notify set up processes
	 * for the project facets which are belonging to the recently loaded
	 * {@code project} to {@link IFacetActivator}s.
	 *
	 * @param domain
	 *            the editing domain of the project belongs to.
	 * @param project
	 *            the project.
	 *
	 * @see #prepare()
	 */
	public LoadedFacetsCommand(EditingDomain domain, Project project) {
		// The single project is wrapped in an immutable singleton collection.
		this(domain, Collections.singleton(project));
	}

	/**
	 * Creates an instance which appends the commands to notify set up processes
	 * for the project facets which are belonging to the recently loaded
	 * {@code projects} to {@link IFacetActivator}s.
	 *
	 * @param domain
	 *            the editing domain of the projects belongs to.
	 * @param projects
	 *            the collection of projects.
	 *
	 * @see #prepare()
	 */
	public LoadedFacetsCommand(EditingDomain domain, Collection<Project> projects) {
		this.domain = domain;
		this.projects = projects;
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

		Date lastModified = new Date();

		/*
		 * Append the loaded notification for each facet of the projects.
		 */
		for (Project project : projects) {
			// For the facets list, eIsSet is false when the list is empty, so projects without
			// facets are skipped.
			if (project.eIsSet(ProjectPackage.Literals.PROJECT__FACETS)) {
				for (Facet facet : project.getFacets()) {
					appendLoadedFacetCommand(domain, facet, lastModified);
				}
			}
		}

		return super.prepare();
	}

	/**
	 * Appends the command to notify set up processes by
	 * {@link IFacetActivator#loaded(EditingDomain, Facet)} for the {@code facet}
	 * of a project whose type of the {@code EditingDomain} is {@code domain}.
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
	protected void appendLoadedFacetCommand(EditingDomain domain, Facet facet, Date lastModified) {

		// The lookup goes through the registry field, which is protected and not final, so it can
		// be replaced.
		FacetHandler registeredFacet = registry.getPluginById(facet.getSymbolicName());
		if (registeredFacet == null) {
			/*
			 * Skip the project facet has not been registered.
			 */
			return;
		}

		// This uses append, not appendIfCanExecute: a null result is ignored, but an unexecutable
		// one makes the whole command unexecutable.
		append(registeredFacet.loaded(domain, facet));
	}
}
