/*
 * Registry of facet descriptors keyed by facet id, backed by a HashMap; getPluginById returns the
 * descriptor's handler, or null when no descriptor is stored for that id.
 */
package net.dalvavo.project.impl;

import java.util.HashMap;

import net.dalvavo.project.Facet;
import net.dalvavo.project.FacetHandler;

public class FacetMap extends HashMap<String, Facet.FacetDescriptor> implements Facet.FacetRegistry {
    private static final long serialVersionUID = 1L;
    
    @Override
    public FacetHandler getPluginById(String facetId) {
        Facet.FacetDescriptor facetDescriptor = get(facetId);
        if (facetDescriptor != null) {
            return facetDescriptor.getPlugin();
        }
        return null;
    }
}
