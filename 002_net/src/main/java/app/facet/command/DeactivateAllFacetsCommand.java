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
 * Command that deactivates all active project facets. A set of projects may be
 * supplied at once. This command delegates to the facet handler of each
 * activated facet.
 */
public class DeactivateAllFacetsCommand extends CompoundCommand {

    /** Facet registry */
    protected Facet.FacetRegistry registry = Facet.FacetRegistry.REGISTRY;
    /** Editing domain */
    protected EditingDomain editingDomain;
    /** Specified project(s) */
    protected Collection<Project> projects;

    /**
     * Constructor.
     * 
     * @param editingDomain the editing domain on which to run the command (may be
     *                      {@code null} but will cause the command to not execute)
     * @param project       the project to check
     */
    public DeactivateAllFacetsCommand(EditingDomain editingDomain, Project project) {
        this(editingDomain, Collections.singleton(project));
    }

    /**
     * Constructor.
     * 
     * @param editingDomain the editing domain on which to run the command (may be
     *                      {@code null} but will cause the command to not execute)
     * @param projects      the projects to check (may be {@code null} but will
     *                      cause the command to not execute)
     */
    public DeactivateAllFacetsCommand(EditingDomain editingDomain, Collection<Project> projects) {
        this.editingDomain = editingDomain;
        this.projects = projects;
    }

    @Override
    protected boolean prepare() {
        // A null domain or project collection makes the command unexecutable.
        if (this.editingDomain == null || this.projects == null) {
            return false;
        }

        Date now = new Date();

        for (Project project : this.projects) {
            // Projects whose activated-facets feature is not set are skipped.
            if (project.eIsSet(ProjectPackage.Literals.PROJECT__FACETS)) {
                Iterator<Facet> iter = project.getFacets().iterator();
                while (iter.hasNext()) {
                    Facet facet = iter.next();
                    deactivateFacet(this.editingDomain, facet, now);
                }
            }
        }

        // Returns false when nothing was appended, for example when no project has activated
        // facets. It also returns false if any handler's command cannot execute.
        return super.prepare();
    }

    /**
     * Facets with no registered handler are skipped. Each handler command is appended without
     * checking it, so one unexecutable command blocks the whole compound.
     */
    protected void deactivateFacet(EditingDomain editingDomain, Facet facet, Date activationDate) {
        FacetHandler handler = this.registry.getPlugin(facet);
        if (handler != null) {
            append(handler.createRemoveCommand(editingDomain, facet));
        }
    }

}
