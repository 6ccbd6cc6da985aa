package net.dalvavo.project;

import common.ResourceCommands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Abstract implementation for FacetHandler.
 */
public abstract class AbstractFacetHandler implements FacetHandler {

	public boolean isRemovable() {
		return true;
	}

	public boolean isEditable() {
		return true;
	}

	public void prepareFacet(EditingDomain domain, Project project, Facet facet) {
	}

	/**
	 * Removes the facet's own resource, then every project resource the subclass claims through
	 * isFacetResource. unwrap returns the single command itself when only one was added.
	 */
	public Command createDeleteCommand(EditingDomain domain, Facet facet) {
		Project project = facet.getProject();
		String resourceName = facet.getSymbolicName();
		List<Command> commands = new ArrayList<Command>();

		Resource facetResource = FacetUtils.getResource(project, resourceName);
		commands.add(ResourceCommands.createRemoveCommand(domain, facetResource));
		// LinkedHashSet keeps the project's resource order and drops repeats.
		Set<Resource> resourcesToRemove = new LinkedHashSet<Resource>();
		for (Resource r : project.getResources()) {
			if (isFacetResource(r)) {
				resourcesToRemove.add(r);
			}
		}
		// Each is removed as the facet's own resource is, which is removed only once; when nothing
		// matches, the compound holds only that remove command.
		resourcesToRemove.remove(facetResource);
		for (Resource r : resourcesToRemove) {
			commands.add(ResourceCommands.createRemoveCommand(domain, r));
		}

		return new CompoundCommand(commands).unwrap();
	}

	protected abstract boolean isFacetResource(Resource resource);

	public Command createSetCommand(EditingDomain domain, Facet facet) {
		return null;
	}

	public Iterator<? extends EObject> getChildren(Facet facet) {
		return facet.getElements().iterator();
	}

	public Collection<EObject> collectElements(Facet facet) {
		// main objects which belong to the facet.
		return Collections.<EObject>emptyList();
	}

	public boolean isApplicable(Facet facet, EObject object) {
		Collection<EObject> roots = collectElements(facet);
		// An empty root collection means no object belongs to the facet, and no ancestor walk is
		// done.
		return !roots.isEmpty() && EcoreUtil.isAncestor(roots, object);
	}

	public Iterator<? extends EObject> getElements(Facet facet, EObject parent) {
		// children of the parent which belong to the facet.
		return getChildren(facet);
	}

	/**
	 * create a new Resource for a new facet resource.
	 */
	protected Resource createResource(EditingDomain domain, Project project, String resourceName) {
		return createResourceWithContentType(domain, project, resourceName, "");
	}

	/**
	 * create a new Resource for a new facet resource with content type.
	 */
	protected Resource createResourceWithContentType(EditingDomain domain, Project project, String resourceName, String contentType) {
		// The URI is resolved against the project. The new resource joins the domain's resource
		// set but is neither loaded nor saved here.
		URI resourceURI = project.getFacetFileUri(resourceName);
		ResourceSet resourceSet = domain.getResourceSet();
		Resource resource = resourceSet.createResource(resourceURI, contentType);
		return resource;
	}
}
