package app.facet.command;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Command that updates all active project facets. A set of projects may be
 * supplied at once. The command checks for facet updates by comparing the
 * applied version, delegates the update to the facet handler and records the
 * new version in the history.
 */
public class UpdateFacetsCommand extends CompoundCommand {

    /** Facet registry */
    protected Facet.FacetRegistry registry = Facet.FacetRegistry.REGISTRY;
    /** Editing domain */
    protected EditingDomain editingDomain;
    /** Specified project(s) */
    protected Collection<Project> projects;
    /** A message to append to the history */
    protected String label;

    /**
     * Constructor.
     * 
     * @param editingDomain the editing domain on which to run the command (may be
     *                      {@code null} but will cause the command to not execute)
     * @param project       the project to check
     * @param label         the label recorded in the history
     */
    public UpdateFacetsCommand(EditingDomain editingDomain, Project project, String label) {
        this(editingDomain, Collections.singleton(project), label);
    }

    /**
     * Constructor.
     * 
     * @param editingDomain the editing domain on which to run the command (may be
     *                      {@code null} but will cause the command to not execute)
     * @param projects      the projects to check (may be {@code null} but will
     *                      cause the command to not execute)
     * @param label         the label recorded in the history
     */
    public UpdateFacetsCommand(EditingDomain editingDomain, Collection<Project> projects, String label) {
        this.editingDomain = editingDomain;
        this.projects = projects;
        this.label = label;
    }

    @Override
    protected boolean prepare() {
        // A null domain or project collection makes the command unexecutable.
        if (this.editingDomain == null || this.projects == null) {
            return false;
        }

        // One timestamp is shared so that every history entry from this run carries the same date.
        Date now = new Date();

        for (Project project : this.projects) {
            if (project.eIsSet(ProjectPackage.Literals.PROJECT__FACETS)) {
                Iterator<Facet> iter = project.getFacets().iterator();
                while (iter.hasNext()) {
                    Facet facet = iter.next();
                    updateFacet(this.editingDomain, facet, now);
                }
            }
        }

        // Returns false when no update was appended, for example when every facet already has its
        // checked version.
        return super.prepare();
    }

    protected void updateFacet(EditingDomain editingDomain, Facet facet, Date activationDate) {
        // look up the handler in the registry
        FacetHandler handler = this.registry.getPluginById(facet.getSymbolicName());
        if (handler != null) {
            // A facet with a handler but no registered check is never updated.
            Facet.FacetDescriptor check = this.registry.getDescriptor(facet);
            if (check != null) {
                int updatedVersion = check.getVersion();
                int oldVersion = facet.getVersion();
                // Any difference triggers an update, including a checked version lower than the
                // applied one.
                if (oldVersion != updatedVersion) {
                    // record the version only if the update command can execute
                    if (appendIfCanExecute(handler.createSetCommand(editingDomain, facet))) {
                        // The new version is recorded only after its update command was appended.
                        VersionHistoryCommand.updateVersionHistory(editingDomain, this, facet, this.label, updatedVersion,
                                activationDate);
                    }
                }
            }
        }
    }

}
