package net.dalvavo.project;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Provide hints for Facet.
 */
public interface FacetHandler {

	/**
	 * Returns whether this facet is editable (ie. add and remove)
	 * or not.
	 * 
	 * @return true if editable for user.
	 */
	public boolean isEditable();
	
    /**
     * Whether this facet is removable from the project or not.
     * 
     * @return true if remove operation is available.
     */
    public boolean isRemovable();
	
	/**
	 * Initializes the given facet.
	 */
	public void prepareFacet(EditingDomain editingDomain, Project project,
			Facet facet);
	
	/**
	 * Gives the command to run on the facet once its project is loaded, or null when there is
	 * nothing to do. Nothing is needed by default.
	 */
	default Command loaded(EditingDomain editingDomain, Facet facet) {
		return null;
	}

	/**
	 * Prepares the facet for its deactivation, before the deactivation's commands are built.
	 * Nothing is needed by default.
	 */
	default void prepareDeactivation(EditingDomain editingDomain, Project project, Facet facet) {
	}

	/**
	 * Creates add operation.
	 * 
	 * @return command
	 */
	public Command createAddCommand(EditingDomain editingDomain, Project project,
			Facet facet);

	/**
	 * Creates remove operation.
	 * 
	 * @return command
	 */
	public Command createRemoveCommand(EditingDomain editingDomain, Facet facet);
	
	/**
	 * Creates delete operation.
	 * 
	 * @return command
	 */
	public Command createDeleteCommand(EditingDomain editingDomain,
			Facet facet);	
	
	/**
	 * Creates operation which sets the given facet.
	 * 
	 * @return the command
	 */
	public Command createSetCommand(EditingDomain editingDomain, Facet facet);
		
	/**
	 * Returns all elements contained in the given facet.
	 * 
	 * To override {@link Facet#getElements()}, use this method.
	 * 
	 * @param facet the containment facet
	 * @return the iterator for containing elements.
	 */
	public Iterator<? extends EObject> getChildren(Facet facet);
	
	/**
	 * Returns all {@link EObject EObjects} within the given facet.
	 * 
	 * @param facet to search elements.
	 * @return a list of elements which belongs to the given facet.
	 */
	public Collection<EObject> collectElements(Facet facet);
		
	/**
	 * Returns whether the given element can be a member of the given facet.
	 * 
	 * @return {@code true} if it can be in the facet.
	 */
	public boolean isApplicable(Facet facet, EObject element);
		
	/**
	 * Returns iterator of elements within the given facet.
	 * 
	 * @see Facet#getElements()
	 * @param facet the facet to iterate.
	 * @param scope the element the iteration is scoped to.
	 * @return the iterator.
	 */
	public Iterator<? extends EObject> getElements(Facet facet, EObject scope);
}
