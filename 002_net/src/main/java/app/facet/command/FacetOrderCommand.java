/*
 * Moves the project's facets named in facetNames to the front of its facet list, keeping their
 * current relative order, with all other facets after them. prepare computes the target order
 * once. execute walks it position by position and runs a MoveCommand for each facet not already at
 * its position. Only membership in facetNames matters, not its order.
 */
package app.facet.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacetOrderCommand extends CompoundCommand {
    private static final Logger logger = LoggerFactory.getLogger(FacetOrderCommand.class);
    private final EditingDomain editingDomain;
    private final Project project;
    private final Collection<String> facetNames;
    private List<Facet> orderedFacets;

    private FacetOrderCommand(EditingDomain editingDomain, Project project, Collection<String> facetNames) {
        this.editingDomain = editingDomain;
        this.project = project;
        this.facetNames = facetNames;
    }

    public static FacetOrderCommand create(EditingDomain editingDomain, Project project, Collection<String> facetNames) {
        return new FacetOrderCommand(editingDomain, project, facetNames);
    }

    @Override
    protected boolean prepare() {
        if (editingDomain == null || project == null || facetNames == null) {
            return false;
        }
        if (facetNames.isEmpty()) {
            return false;
        }

        orderedFacets = selectFacets(project.getFacets(), facetNames);
        // The compound is empty at this point, so the command can execute only when selectFacets
        // returns a non-empty list.
        return super.prepare() || !orderedFacets.isEmpty();
    }

    @Override
    public void execute() {
        super.execute();

        EList<Facet> activatedFacets = project.getFacets();
        logOrder("old order : %s", activatedFacets);

        EStructuralFeature feature = ProjectPackage.Literals.PROJECT__FACETS;

        int position = 0;
        for (Facet orderedFacet : orderedFacets) {
            // Each move executes at once, so indexOf sees the list after earlier moves. Example:
            // [x, a, b] with names {a, b} targets [a, b, x]; a moves to 0 giving [a, x, b], b
            // moves to 1 giving [a, b, x], and x is already at 2. A null entry is skipped but
            // still takes a position.
            if (orderedFacet != null && activatedFacets.indexOf(orderedFacet) != position) {
                Command move = MoveCommand.create(editingDomain, project, feature, orderedFacet, position);
                appendAndExecute(move);
            }
            position++;
        }

        logOrder("new order : %s", activatedFacets);
    }

    private void logOrder(String format, EList<Facet> facets) {
        logger.debug(String.format(format, joinNames(facets)));
    }

    private String joinNames(Collection<Facet> facets) {
        // Null facets appear as "null" in the debug output.
        return String.join(", ", facets.stream().map(o -> o != null ? o.getName() : null).collect(Collectors.toList()));
    }

    private List<Facet> selectFacets(EList<Facet> activatedFacets, Collection<String> facetNames) {
        List<Facet> ordered = new ArrayList<>();
        List<Facet> other = new ArrayList<>();
        activatedFacets.forEach(facet -> {
            if (facet != null && facetNames.contains(facet.getSymbolicName())) {
                ordered.add(facet);
            } else {
                other.add(facet);
            }
        });
        // When every entry is a listed facet, the result is empty, so prepare fails unless
        // super.prepare() succeeds.
        if (other.isEmpty()) {
            ordered.clear();
        } else {
            ordered.addAll(other);
        }
        return ordered;
    }

}
