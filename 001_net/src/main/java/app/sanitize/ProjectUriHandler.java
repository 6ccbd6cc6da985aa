/*
 * Serves EMF's stream requests for one project's project-scheme URIs. canHandle accepts a URI only
 * while the project has a file URI and only when the URI's first segment equals the project's id.
 * Each stream, existence or delete call resolves the URI through the project and passes the result
 * to the URI converter that the options give.
 */
package app.sanitize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.URIHandlerImpl;

import net.dalvavo.project.impl.ProjectImpl;
import net.dalvavo.project.resource.impl.ProjectResourceURIHandlerImpl;

/**
 * Handles the project-scheme URIs of one project, those whose first segment is its id, by resolving
 * them against its file URI.
 */
public class ProjectUriHandler extends URIHandlerImpl {

    private final ProjectImpl project;

    public ProjectUriHandler(ProjectImpl project) {
        this.project = project;
    }

    public static boolean isProjectUri(URI uri) {
        return ProjectResourceURIHandlerImpl.isProjectResource(uri);
    }

    @Override
    public boolean canHandle(URI uri) {
        // The segment count check keeps segment(0) from being read on a URI with no segments; a
        // project without a file URI handles nothing.
        return isProjectUri(uri) && project.getFileUri() != null && uri.segmentCount() > 0
                && uri.segment(0).equals(project.getId());
    }

    @Override
    public InputStream createInputStream(URI uri, Map<?, ?> options) throws IOException {
        // The converter gets the resolved URI, so it picks the handler for that URI to do the
        // actual reading.
        URI resolved = project.resolveUri(uri);
        return getURIConverter(options).createInputStream(resolved, options);
    }

    @Override
    public OutputStream createOutputStream(URI uri, Map<?, ?> options) throws IOException {
        return getURIConverter(options).createOutputStream(project.resolveUri(uri), options);
    }

    @Override
    public boolean exists(URI uri, Map<?, ?> options) {
        return getURIConverter(options).exists(project.resolveUri(uri), options);
    }

    @Override
    public void delete(URI uri, Map<?, ?> options) throws IOException {
        getURIConverter(options).delete(project.resolveUri(uri), options);
    }
}
