/*
 * Records that a model producer and version touched one or more projects, keeping each element's
 * version history list newest first. create looks up the root project of the domain's resource
 * set, and prepare walks every given project and each of its facets. Projects always get an entry.
 * A facet gets one only when some of its contents sits in a modified resource, and then with the
 * version from its registry descriptor. The static updateVersionHistory holds the list rules and
 * is also used by MigrateFacetsCommand; it appends its move, set, remove and add sub-commands to
 * whatever compound command it is given.
 */
package net.dalvavo.project.edit.command;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Objects;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectElement;
import net.dalvavo.project.ProjectFactory;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.VersionHistory;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * This class represents the command to add a new {@link VersionHistory} to a
 * project and to its facets whose contents have been modified.
 * <p>
 * If the maximum number of {@link VersionHistory} has been reached the last
 * {@link VersionHistory} of the list will be removed. An existing
 * {@link VersionHistory} of the same model producer will be updated and
 * relocated to the first of the list.
 */
public class AddProjectVersionHistoryCommand extends CompoundCommand {

	/**
	 * The domain to which the projects belong while this command is unexecuted.
	 */
	protected EditingDomain domain;

	/**
	 * The list of projects to which a new {@link VersionHistory} will be
	 * added while this command is unexecuted.
	 */
	protected Collection<Project> projects;

	/**
	 * The symbolic name of the model producer to be added.
	 */
	protected String modelProducer;

	/**
	 * The model version of the model producer to be added.
	 */
	protected int modelVersion;

	/**
	 * Creates an instance which appends the command to the add the
	 * {@link VersionHistory} for the specified model producer and version of
	 * the root project and its facets.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param modelProducer
	 *            the symbolic name of the model producer to be used.
	 * @param modelVersion
	 *            the model version of the model producer to be used.
	 * @return the command, or {@link UnexecutableCommand#INSTANCE} if there is
	 *         no root project.
	 */
	public static Command create(EditingDomain domain, String modelProducer, int modelVersion) {
		Project project = ProjectManagerAdapter.getCurrentProject(domain.getResourceSet());
		if (project == null) {
			// With no root project the returned command can never execute, so callers need no null
			// check.
			return UnexecutableCommand.INSTANCE;
		}
		// Only the root project is passed here; its facets are covered in prepare.
		return new AddProjectVersionHistoryCommand(domain, Collections.singleton(project), modelProducer, modelVersion);
	}

	/**
	 * This creates an instance which adds the {@link VersionHistory} to the
	 * specified projects and their facets.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param projects
	 *            the list of projects to be affected.
	 * @param modelProducer
	 *            the symbolic name of the model producer to be used.
	 * @param modelVersion
	 *            the model version of the model producer to be used.
	 */
	public AddProjectVersionHistoryCommand(EditingDomain domain, Collection<Project> projects, String modelProducer, int modelVersion) {
		this.domain = domain;
		this.projects = projects;
		this.modelProducer = modelProducer;
		this.modelVersion = modelVersion;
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

		// One Date is shared, so the project and all its facets get the same lastModified value.
		Date lastModified = new Date();

		/*
		 * Add or update the version history of the project and its facets.
		 */
		for (Project project : projects) {
			process(project, modelProducer, modelVersion, lastModified);
			for (Facet facet : project.getFacets()) {
				// Facets are processed after their project, so their sub-commands run after the
				// project's.
				processFacet(facet, lastModified);
			}
		}

		return super.prepare();
	}

	/**
	 * Processes a particular {@link ProjectElement}.
	 *
	 * @param element
	 *            a {@link ProjectElement} object.
	 * @param modelProducer
	 *            the name of the model producer of which version will be added.
	 * @param modelVersion
	 *            the version of the model producer which will be added.
	 * @param date
	 *            a {@link Date} object which represents lastModified property of
	 *            a {@link VersionHistory} object.
	 *
	 * @see #updateVersionHistory(EditingDomain, CompoundCommand, ProjectElement,
	 *      String, int, Date)
	 */
	protected void process(ProjectElement element, String modelProducer, int modelVersion, Date date) {
		// The command's own domain and this compound are passed, so every sub-command lands in
		// this command.
		updateVersionHistory(domain, this, element, modelProducer, modelVersion, date);
	}

	/**
	 * Adds the {@link VersionHistory} for the given {@link ProjectElement}. A
	 * maximum of 50 {@link VersionHistory} objects can be registered to a
	 * particular {@code ProjectElement}, and the first one is the most recent
	 * {@code VersionHistory}. That is, a new {@code VersionHistory} will be
	 * added at the first position.
	 *
	 * @param domain
	 *            a {@link EditingDomain} object.
	 * @param command
	 *            a {@link CompoundCommand} to which sub-commands are appended.
	 * @param element
	 *            the target {@link ProjectElement} object.
	 * @param modelProducer
	 *            the name of the model producer of which version will be added.
	 * @param modelVersion
	 *            the version of the model producer which will be added.
	 * @param date
	 *            a {@link Date} object which represents lastModified property
	 *            of a {@link VersionHistory} object.
	 */
	static void updateVersionHistory(EditingDomain domain, CompoundCommand command, ProjectElement element, String modelProducer, int modelVersion, Date date) {

		// The list is read at prepare time; the move and remove targets are fixed from this
		// snapshot, not from the list at execution.
		EList<VersionHistory> versionHistories = element.getVersionHistories();
		for (ListIterator<VersionHistory> iterator = versionHistories.listIterator(); iterator.hasNext();) {
			VersionHistory versionHistory = iterator.next();
			// Entries are matched by producer only; Objects.equals also lets a null producer match
			// an entry whose producer is null.
			if (Objects.equals(modelProducer, versionHistory.getText())) {
				// previousIndex is the position of the entry just returned. For example, with the
				// list [A, B, C] and the producer of B, the index is 1, so B is moved to 0 and the
				// list becomes [B, A, C]; an entry already at 0 is not moved.
				if (iterator.previousIndex() > 0) {
					/*
					 * Move the version history to the first of its list if it
					 * has not been located there.
					 */
					command.append(MoveCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, versionHistory, 0));
				}
				// The existing entry takes the new lastModified and modelVersion.
				command.append(SetCommand.create(domain, versionHistory, ProjectPackage.Literals.VERSION_HISTORY__LAST_MODIFIED, date));
				command.append(SetCommand.create(domain, versionHistory, ProjectPackage.Literals.VERSION_HISTORY__MODEL_VERSION, modelVersion));
				// Returning here means a matched producer never adds a second entry and never
				// triggers the size limit.
				return;
			}
		}
		// The cap is 50. With exactly 50 entries the last one (index 49) is removed and the new
		// one is added at 0, so the size stays 50. Only one entry is removed per call.
		if (versionHistories.size() >= 50) {
			VersionHistory oldestVersionHistory = versionHistories.get(versionHistories.size() - 1);
			command.append(RemoveCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, oldestVersionHistory));
		}

		VersionHistory versionHistory = ProjectFactory.INSTANCE.createVersionHistory();
		versionHistory.setText(modelProducer);
		versionHistory.setNumber(modelVersion);
		versionHistory.setDate(date);
		// Index 0 keeps the newest entry first.
		command.append(AddCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, versionHistory, 0));
	}

	/**
	 * Processes a particular {@link Facet}.
	 *
	 * @param facet
	 *            a {@link Facet} object which should be processed.
	 * @param date
	 *            a {@link Date} object which represents lastModified property
	 *            of a {@link VersionHistory} object.
	 *
	 * @see #process(ProjectElement, String, int, Date)
	 */
	protected void processFacet(Facet facet, Date date) {
		// Facets with no contents, or whose contents are all outside any resource or in unmodified
		// resources, get no entry.
		if (facet.getElements().stream().anyMatch(this::isResourceModified)) {
			// A null or non-Descriptor registry entry leaves the facet without a new entry.
			Object registeredFacet = Facet.FacetRegistry.REGISTRY.get(facet.getSymbolicName());
			if (registeredFacet instanceof Facet.FacetDescriptor) {
				Facet.FacetDescriptor facetActivator = (Facet.FacetDescriptor) registeredFacet;
				// The facet gets the command's producer but its own registered version, not
				// modelVersion.
				process(facet, modelProducer, facetActivator.getVersion(), date);
			}
		}
	}

	/**
	 * Returns {@code true} if a resource which includes the content has
	 * modified.
	 *
	 * @param content
	 *            a content of {@link Facet}.
	 * @return {@code true} if the resource has modified; otherwise
	 *         {@code false}.
	 */
	protected boolean isResourceModified(EObject content) {
		Resource resource = content.eResource();
		// A content that is not attached to any resource counts as unmodified.
		return resource != null && resource.isModified();
	}
}
