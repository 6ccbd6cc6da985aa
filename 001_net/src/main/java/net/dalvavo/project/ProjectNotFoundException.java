/*
 * Signals that a loaded resource holds no Project descriptor, keeping the URI that was opened; as
 * an EOFException it is also an IOException.
 */
package net.dalvavo.project;

import java.io.EOFException;

import org.eclipse.emf.common.util.URI;

public class ProjectNotFoundException extends EOFException {

    private static final long serialVersionUID = 801824304486988295L;

    private final URI uri;

    public ProjectNotFoundException(String message, URI uri) {
        super(message);
        this.uri = uri;
    }

    public URI getURI() {
        return this.uri;
    }
}
