package app.facet.command;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource that the application keeps in step with another file. References into it are
 * tolerated by validation, unless a default synchronization rule names it.
 */
public interface SynchronizedResource extends Resource {
}
