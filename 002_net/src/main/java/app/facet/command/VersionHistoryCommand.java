package app.facet.command;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Objects;

import net.dalvavo.project.Facet;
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
 * A command to update the version histories of projects and of their
 * modified facets.
 *
 */
public class VersionHistoryCommand extends CompoundCommand {

	/** The constructed command's editing domain. */
	protected EditingDomain domain;

	/** The projects whose histories are to be updated. */
	protected Collection<Project> projects;

	/** The name of a version history event. */
	protected String historyName;

	/** The version value from a version history event. */
	protected int historyValue;

	/**
	 * Creates a new command to update the recent version history.
	 *
	 * @param domain
	 *            the editing domain of the command
	 * @param historyName
	 *            the history event name
	 * @param historyValue
	 *            the history event value
	 *
	 * @return the command to update the version history. An
	 *         {@linkplain UnexecutableCommand} if the {@code domain}'s
	 *         resource set contains no project.
	 */
	public static Command createCommand(EditingDomain domain, String historyName, int historyValue) {
		// Only one project from the resource set is updated. With none, the command can never
		// execute.
		Project project = ProjectManagerAdapter.getCurrentProject(domain.getResourceSet());

		return (project == null) ?
				UnexecutableCommand.INSTANCE :
				new VersionHistoryCommand(domain, Collections.singleton(project), historyName, historyValue);
	}

	/**
	 * Initializes me with the {@code projects} whose histories are to be
	 * updated within an editing {@code domain} and a version history event.
	 *
	 * @param domain
	 *            the editing domain of the command
	 * @param projects
	 *            the projects whose history to update
	 * @param historyName
	 *            the history event name
	 * @param historyValue
	 *            the history event value
	 */
	public VersionHistoryCommand(EditingDomain domain, Collection<Project> projects, String historyName, int historyValue) {
		this.domain = domain;
		this.projects = projects;
		this.historyName = historyName;
		this.historyValue = historyValue;
	}

	@Override
	protected boolean prepare() {
		if ((domain == null) || (projects == null)) {
			return false;
		}

		// One timestamp is shared by the project entry and every facet entry.
		Date historyDate = new Date();

		for (Project next : projects) {
			addVersionHistory(next, historyName, historyValue, historyDate);

			// The facets, too, are to be updated for those facets whose members
			// have been modified
			for (Facet nextFacet : next.getFacets()) {
				// A facet gets an entry only when at least one member's resource has unsaved
				// changes.
				updateFacetHistory(nextFacet, historyDate);
			}
		}

		return super.prepare();
	}

	protected void addVersionHistory(ProjectElement elem, String historyName, int historyVersion, Date historyDate) {
		updateVersionHistory(domain, this, elem, historyName, historyVersion, historyDate);
	}

	/**
	 * Entries are kept newest first and matched by name, with a null name matching a null name. A
	 * match is updated and moved rather than duplicated.
	 */
	static void updateVersionHistory(EditingDomain domain, CompoundCommand addTo, ProjectElement element, String name, int version, Date date) {
		EList<VersionHistory> history = element.getVersionHistories();

		// Is there an entry corresponding to this name already?
		for (ListIterator<VersionHistory> iter = history.listIterator(); iter.hasNext();) {
			VersionHistory next = iter.next();
			if (Objects.equals(name, next.getText())) {
				// It is present! Just update it
				if (iter.previousIndex() > 0) {
					// And move it to the front of the list
					addTo.append(MoveCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, next, 0));
				}

				addTo.append(SetCommand.create(domain, next, ProjectPackage.Literals.VERSION_HISTORY__LAST_MODIFIED, date));
				addTo.append(SetCommand.create(domain, next, ProjectPackage.Literals.VERSION_HISTORY__MODEL_VERSION, version));
				return;
			}
		}

		// Drop the oldest entry when the history is full
		if (history.size() >= 50) {
			VersionHistory last = history.get(history.size() - 1);
			addTo.append(RemoveCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, last));
		}

		// All clear! Create a new entry
		VersionHistory newEntry = ProjectFactory.INSTANCE.createVersionHistory();

		newEntry.setText(name);
		newEntry.setNumber(version);
		newEntry.setDate(date);

		// Inserted at index 0 to keep the newest-first order.
		addTo.append(AddCommand.create(domain, element, ProjectPackage.Literals.PROJECT_ELEMENT__VERSION_HISTORIES, newEntry, 0));
	}

	protected void updateFacetHistory(Facet next, Date historyDate) {
		// Anything changed about this facet's members?
		if (next.getElements().stream().anyMatch(this::isModified)) {
			// The facet's version comes from its registered check. A facet with no check gets no
			// entry.
			Facet.FacetDescriptor check = Facet.FacetRegistry.REGISTRY.getDescriptor(next);
			if (check != null) {
				addVersionHistory(next, historyName, check.getVersion(), historyDate);
			}
		}
	}

	protected boolean isModified(EObject eObject) {
		Resource r = eObject.eResource();
		// Members that are not in a resource never count as modified.
		return (r != null) && r.isModified();
	}

}
