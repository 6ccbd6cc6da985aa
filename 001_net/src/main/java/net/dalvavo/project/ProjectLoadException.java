package net.dalvavo.project;

import java.io.EOFException;

import org.eclipse.emf.common.util.URI;

/**
 * This class is simple exception class, add additional information on EOFException
 *
 */
public class ProjectLoadException extends EOFException {

  private static final long serialVersionUID = 801824304486988295L;

  private final URI uri;

  /**
   * Keeps the URI that was passed to the load, before any project file segment was appended.
   */
  public ProjectLoadException(String message, URI uri) {
    super(message);
    this.uri = uri;
  }

  public URI getUri() {
    return uri;
  }

}
