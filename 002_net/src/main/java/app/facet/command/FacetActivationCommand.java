/*
 * Brings a project's facets in line with a map of wanted states, then reorders them. prepare drops
 * map entries whose names are not in facetNames and sorts the rest into facets to activate and
 * facets to deactivate. execute runs an activate command per name, a deactivate command per facet
 * and finally a FacetOrderCommand, each created and executed on the spot.
 */
package app.facet.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacetActivationCommand extends CompoundCommand {
    private final EditingDomain editingDomain;
    private final Project project;
    private final String activityName;
    private final Collection<String> facetNames;
    /**
     * Facet names mapped to their wanted state, true for active; prepare removes entries from this
     * map itself, so the caller's map is changed.
     */
    private final Map<String, Boolean> activations;
    private final List<String> facetsToActivate = new ArrayList<>();
    private final List<Facet> facetsToDeactivate = new ArrayList<>();

    private static final Logger logger = LoggerFactory.getLogger(FacetActivationCommand.class);

    private FacetActivationCommand(EditingDomain editingDomain, Project project, Collection<String> facetNames,
            Map<String, Boolean> activations, String activityName) {
        this.editingDomain = editingDomain;
        this.project = project;
        this.facetNames = facetNames;
        this.activations = activations;
        this.activityName = activityName;
    }

    public static FacetActivationCommand create(EditingDomain editingDomain, Project project,
            Collection<String> facetNames, Map<String, Boolean> activations, String activityName) {
        return new FacetActivationCommand(editingDomain, project, facetNames, activations, activityName);
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null) {
            return false;
        }
        if (project == null) {
            return false;
        }
        if (activityName == null) {
            return false;
        }
        if (facetNames == null) {
            return false;
        }
        if (activations == null) {
            return false;
        }

        // drop activations of facets that are not listed in facetNames
        List<String> removeKeys = new ArrayList<>();
        for (String facetName : activations.keySet()) {
            if (!facetNames.contains(facetName)) {
                removeKeys.add(facetName);
            }
        }
        for (String key : removeKeys) {
            activations.remove(key);
        }
        
        // abort if nothing to do
        if (activations.isEmpty()) {
            return false;
        }

        collectChanges();
        // Nothing is appended yet, so super.prepare() returns false for the empty compound. The
        // command can execute only when some facet changes state, so a reorder alone never runs
        // through it.
        return super.prepare() || !facetsToActivate.isEmpty() || !facetsToDeactivate.isEmpty();
    }

    private void collectChanges() {
        for (String key : activations.keySet()) {
            Boolean selected = activations.get(key);
            Facet facet = project.getFacet(key);
            // A facet already in its wanted state lands in neither list.
            if (selected && facet == null) {
                facetsToActivate.add(key);
            }
            if (!selected && facet != null) {
                facetsToDeactivate.add(facet);
            }
        }
    }

    @Override
    public void execute() {
        super.execute();

        for (String facetName : facetsToActivate) {
            appendAndExecute(
                    ActivateFacetCommand.createActivateCommandByName(editingDomain, project, facetName, activityName));
            logger.info(String.format("ActivateFacet %s", facetName));
        }
        for (Facet facet : facetsToDeactivate) {
            appendAndExecute(DeactivateFacetCommand.create(editingDomain, facet));
            logger.info(String.format("DeactivateFacet %s", facet));
        }
        // Created after the activations and deactivations have run, so its prepare sees the
        // updated facet list.
        appendAndExecute(FacetOrderCommand.create(editingDomain, project, facetNames));
    }
}
