package net.dalvavo.model.extension;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * Extra information attached to a model element: where it came from and the URI it points to.
 */
public interface Extension extends EObject {

    String getSource();

    void setSource(String source);

    URI getUri();

    void setUri(URI uri);
}
