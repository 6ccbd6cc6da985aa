/*
 * Registers a facet content of a given EClass, reusing an existing one instead of creating a
 * duplicate. It changes the parent command in two places. resolveValue creates a fresh instance of
 * the EClass. addFacetContent first searches the facet's contents for an instance of that EClass
 * held in the resource at the resolved URI. Only when none matches does it fall back to the
 * parent's logic, which creates the instance and appends the add commands.
 */
package net.dalvavo.project.edit.command;

import lombok.NonNull;

import net.dalvavo.project.Facet;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * This class represents the command to register a content to the facet. The
 * unique content can be reused if it has already been registered to the facet.
 */
public class EnsureFacetContentCommand extends RegisterFacetContentCommand {

	/**
	 * The {@link EClass} of the value which should be registered to the
	 * {@link #owner} value while this command is unexecuted.
	 */
	protected final EClass eClass;

	/**
	 * Creates an instance which appends the command to the register specified
	 * {@link EClass#getInstanceType() class} to the {@link Facet#getContents()
	 * list of contents} of the facet while this command is unexecuted.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            a {@link Facet} which has {@code eClass}.
	 * @param eClass
	 *            the meta object of the value to be registered.
	 * @param contentType
	 *            the symbolic name of the model producer which produces the
	 *            {@code value}.
	 * @param uri
	 *            the {@link URI} of the resource which includes the registered
	 *            value as a relative path.
	 */
	public EnsureFacetContentCommand(EditingDomain domain, Facet owner, EClass eClass, String contentType, String uri) {
		// The string is turned into a URI with URI.createURI before delegating.
		this(domain, owner, eClass, contentType, URI.createURI(uri));
	}

	/**
	 * Creates an instance which appends the command to the register specified
	 * {@link EClass#getInstanceType() class} to the {@link Facet#getContents()
	 * list of contents} of the facet while this command is unexecuted.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            a {@link Facet} which has {@code eClass}.
	 * @param eClass
	 *            the meta object of the value to be registered.
	 * @param contentType
	 *            the symbolic name of the model producer which produces the
	 *            {@code value}.
	 * @param uri
	 *            the {@link URI} of the resource which includes the registered
	 *            value as a relative path.
	 */
	public EnsureFacetContentCommand(@NonNull EditingDomain domain, @NonNull Facet owner, @NonNull EClass eClass, @NonNull String contentType, @NonNull URI uri) {
		// The parent gets a null value, so the content comes either from resolveValue or from an
		// existing match.
		super(domain, owner, contentType, uri, null);
		// The parent constructor already rejects a null domain, owner, contentType or uri; the
		// eClass check is the one that only this constructor adds.
		if (domain == null) {
			throw new NullPointerException("domain"); //$NON-NLS-1$
		}
		if (owner == null) {
			throw new NullPointerException("owner"); //$NON-NLS-1$
		}
		if (eClass == null) {
			throw new NullPointerException("eClass"); //$NON-NLS-1$
		}
		if (contentType == null) {
			throw new NullPointerException("contentType"); //$NON-NLS-1$
		}
		if (uri == null) {
			throw new NullPointerException("uri"); //$NON-NLS-1$
		}
		this.eClass = eClass;
	}

	/*
	 * @see net.dalvavo.project.edit.command.RegisterFacetContentCommand#
	 * resolveValue()
	 */
	@Override
	protected EObject resolveValue() {
		// Each call yields a new, unattached instance. It is reached only through the parent's
		// addFacetContent, when no existing content matched.
		return EcoreUtil.create(eClass);
	}

	/*
	 * @see net.dalvavo.project.edit.command.RegisterFacetContentCommand#
	 * addFacetContent(org.eclipse.emf.common.util.URI)
	 */
	@Override
	protected EObject addFacetContent(URI uri) {
		// When a match is found, it becomes value but no sub-command is appended.
		// CompoundCommand.prepare returns false for an empty list, so the command is then
		// unexecutable, while getValue still returns the reused content after canExecute.
		return owner.getElements().stream() //
				.filter(c -> isFacetContent(uri, c)) //
				.findFirst().orElseGet(() -> super.addFacetContent(uri));
	}

	/**
	 * Returns {@code true} if the content will be created by the
	 * {@link #resolveValue()} method and it can be the content of the facet.
	 * Otherwise {@code false}.
	 *
	 * @param uri
	 *            the {@link URI} of the resource which includes the registered
	 *            content as a relative path.
	 * @param content
	 *            the EObject content of the {@link Facet} to be checked.
	 *
	 * @see #resolveValue()
	 */
	protected boolean isFacetContent(URI uri, EObject content) {
		/* Check the type of the content is an instance of eClass. */
		if (!eClass.isInstance(content)) {
			// The type check comes first, so an object of another EClass is rejected even when its
			// resource URI matches.
			return false;
		}
		/* Check the content is in the resource whose URI is uri. */
		if (uri != null) {
			// uri here is the one resolved by getResourceURI in the parent's prepare.
			Resource resource = content.eResource();
			if (resource == null) {
				// A content outside any resource never matches a non-null uri.
				return false;
			} else if (!uri.equals(resource.getURI())) {
				// URI equality is exact: a content of the right type in another resource is not
				// reused.
				return false;
			}
		}
		// With a null uri, any instance of eClass matches, whatever resource holds it.
		return true;
	}
}
