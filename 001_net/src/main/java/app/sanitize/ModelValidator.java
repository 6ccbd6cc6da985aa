package app.sanitize;

import org.eclipse.emf.ecore.util.Diagnostician;

/**
 * The diagnostician that checks a project's model tree on load, with the validators registered for
 * each package.
 */
public class ModelValidator extends Diagnostician {
}
