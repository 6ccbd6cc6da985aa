package net.dalvavo.project;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A named part of a project that holds model elements and is described by a registered
 * FacetDescriptor.
 */
public interface Facet extends ProjectElement {

    /**
     * Returns the project that contains this facet.
     *
     * @return the containing project
     */
    Project getProject();

    /**
     * Display name of this facet, separate from the symbolic name used for registry lookups.
     */
    String getName();

    void setName(String name);
    
    /**
     * Registry key of this facet; must equal the id attribute of a contributed facet element, or
     * getDescriptor returns null.
     */
    String getSymbolicName();

    void setSymbolicName(String symbolicName);

    /**
     * Returns the model objects held by this facet.
     *
     * @return a list of model elements
     */
    EList<EObject> getElements();

    /**
     * Validates this facet's contents.
     *
     * @param diagnostics the diagnostic chain in which to put the results
     * @param context     the validation context (validation parameters)
     * @return {@code true} if validation succeeded; {@code false} otherwise
     */
    boolean validate(DiagnosticChain diagnostics, Map<Object, Object> context);

    /**
     * Tests if the given element belongs to this facet.
     *
     * @param eObject the element to test
     * @return {@code true} if this facet contains the specified element; {@code false} otherwise
     */
    boolean containsElement(EObject eObject);

    /**
     * Registry of the facet descriptors read from the project extension point, keyed by symbolic name.
     */
    interface FacetRegistry extends Map<String, FacetDescriptor> {

        /**
         * Gets a descriptor for the specified project facet.
         *
         * @param facet the project facet
         * @return the descriptor, or {@code null} if {@code facet} is {@code null} or not registered
         */
        default FacetDescriptor getDescriptor(Facet facet) {
            // The registry is keyed by the facet id attribute, so the lookup uses the symbolic
            // name.
            return facet != null ? get(facet.getSymbolicName()) : null;
        }

        /**
         * Gets the plug-in of the specified project facet.
         *
         * @param facet the project facet
         * @return the plug-in, or {@code null} if {@code facet} is {@code null}
         */
        default FacetHandler getPlugin(Facet facet) {
            // Delegates to getPluginById with the same key that getDescriptor uses.
            return facet != null ? getPluginById(facet.getSymbolicName()) : null;
        }

        /**
         * Gets the plug-in of the specified project facet ID.
         *
         * @param id the symbolic name of the project facet
         * @return the plug-in
         */
        FacetHandler getPluginById(String id);

        /**
         * The singleton registry of project facet descriptors.
         */
        public static final FacetRegistry REGISTRY = FacetRegistryReader.createRegistry();
    }
    
    /**
     * Descriptor of the facet
     */
    interface FacetDescriptor {

        /**
         * Gets the plug-in associated with the described facet.
         *
         * @return the associated plug-in
         */
        FacetHandler getPlugin();

        /**
         * Taken from the required name attribute, so a registered descriptor always has one.
         */
        String getName();

        /**
         * Gets the version of the described facet.
         *
         * @return the version, or {@code 0} if not specified
         */
        int getVersion();

        /**
         * Tests whether the described facet is optional.
         *
         * @return {@code true} if this is not mandatory; {@code false} if it is mandatory
         */
        boolean isOptional();
    }
}
