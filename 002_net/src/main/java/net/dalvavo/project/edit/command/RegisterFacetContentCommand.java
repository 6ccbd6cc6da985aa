/*
 * Adds a content object to a facet and to a resource of the facet's project as one compound
 * command. The object is fixed when the command is prepared. prepare resolves the relative uri
 * against the project's virtual URI and calls addFacetContent, which gets the object from
 * resolveValue and appends two adds: one into the resource's root contents and one into the
 * facet's contents. Subclasses change what is registered by overriding resolveValue and
 * addFacetContent, and the chosen object stays in value so getValue can return it. Prepare fails
 * when the facet is not in a resource set or no object is supplied.
 */
package net.dalvavo.project.edit.command;

import lombok.NonNull;

import support.ResourceLoader;
import net.dalvavo.project.Facet;
import net.dalvavo.project.ProjectPackage;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * This class represents the command to register a new content to the facet.
 * <p>
 * The registered content is provided by the {@link #resolveValue()} method in
 * the {@link #prepare()} method.
 *
 * @see #resolveValue()
 */
public class RegisterFacetContentCommand extends CompoundCommand {

	/**
	 * The {@link EditingDomain} of the {@link #owner} value while this command
	 * is unexecuted.
	 */
	protected final EditingDomain domain;

	/**
	 * A {@link Facet} which to which the contained value will be registered
	 * while this command is unexecuted.
	 */
	protected final Facet owner;

	/**
	 * The symbolic name of the model producer which produces the registered
	 * contained {@link #value}.
	 */
	protected final String contentType;

	/**
	 * The {@link URI} of the resource which includes the {@link #value} as a
	 * relative path.
	 */
	protected final URI uri;

	/**
	 * The value which should be registered to the {@link #owner} value while
	 * this command is unexecuted. This can be set by the <em>value</em>
	 * parameter of the constructors or is dynamically assigned during the
	 * {@link #prepare()} operation.
	 *
	 * @see #prepare()
	 */
	protected EObject value;

	/**
	 * Creates an instance which appends the command to the register
	 * {@code value} to the {@link Facet#getContents() list of contents} of the
	 * facet while this command is unexecuted.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            a {@link Facet} which has {@code value}.
	 * @param contentType
	 *            the symbolic name of the model producer which produces the
	 *            {@code value}.
	 * @param uri
	 *            the {@link URI} of the resource which includes the registered
	 *            {@code value} as a relative path.
	 * @param value
	 *            the {@link EObject} to be registered.
	 */
	public RegisterFacetContentCommand(EditingDomain domain, Facet owner, String contentType, String uri, EObject value) {
		// The string is turned into a URI with URI.createURI before delegating.
		this(domain, owner, contentType, URI.createURI(uri), value);
	}

	/**
	 * Creates an instance which appends the command to the register
	 * {@code value} to the {@link Facet#getContents() list of contents} of the
	 * facet while this command is unexecuted. The {@code value} can be specified
	 * as null or can be assigned by the {@link #resolveValue()} operation in
	 * {@link #prepare()}.
	 *
	 * @param domain
	 *            the editing domain of the project to be affected.
	 * @param owner
	 *            a {@link Facet} which has {@code value}.
	 * @param contentType
	 *            the symbolic name of the model producer which produces the
	 *            {@code value}.
	 * @param uri
	 *            the {@link URI} of the resource which includes the registered
	 *            {@code value} as a relative path.
	 * @param value
	 *            the {@link EObject} to be registered.
	 *
	 * @see #prepare()
	 */
	public RegisterFacetContentCommand(@NonNull EditingDomain domain, @NonNull Facet owner, @NonNull String contentType, @NonNull URI uri, EObject value) {
		// Integer.MIN_VALUE is CompoundCommand's LAST_COMMAND_ALL result index, so the result is
		// taken from the last sub-command.
		super(Integer.MIN_VALUE);
		if (domain == null) {
			throw new NullPointerException("domain"); //$NON-NLS-1$
		}
		if (owner == null) {
			throw new NullPointerException("owner"); //$NON-NLS-1$
		}
		if (contentType == null) {
			throw new NullPointerException("contentType"); //$NON-NLS-1$
		}
		if (uri == null) {
			throw new NullPointerException("uri"); //$NON-NLS-1$
		}
		this.domain = domain;
		this.owner = owner;
		this.contentType = contentType;
		this.uri = uri;
		// value may be null here; EnsureFacetContentCommand passes null and supplies the object
		// later through resolveValue.
		this.value = value;
	}

	/**
	 * Returns the item to be created or added if the command is executed.
	 *
	 * @return the value of the {@code value} property.
	 */
	public EObject getValue() {
		// Until the command is prepared, for instance through canExecute, this is the constructor
		// value, which may be null.
		return value;
	}

	/**
	 * This method is called to dynamically assign the {@code value} by the
	 * {@link #resolveValue()} operation during the {@link #prepare()} operation.
	 *
	 * @see #resolveValue()
	 */
	@Override
	protected boolean prepare() {
		// value is overwritten with whatever addFacetContent returns, including null, so a
		// constructor value that is not returned is dropped.
		value = addFacetContent(getResourceURI());
		// A null value makes the command unexecutable without calling super.prepare.
		return value != null && super.prepare();
	}

	/**
	 * Returns the URI of the resource where the value will be registered.
	 *
	 * @return the {@link URI} of the resource.
	 */
	protected URI getResourceURI() {
		// appendSegment("") adds a trailing slash so the virtual URI acts as a folder. With the
		// virtual URI base/proj and the uri x.model, the result is base/proj/x.model; without the
		// slash, resolution would replace the last segment and give base/x.model.
		// owner.getProject() must not be null here.
		return uri.resolve(owner.getProject().getBackupUri().appendSegment("")); //$NON-NLS-1$
	}

	/**
	 * This returns the object that is to be registered as the content of the
	 * {@link #owner}. {@link #addFacetContent(URI)} is called to assign it
	 * during the {@link #prepare()} operation. It can return null if none of
	 * the object should not be created beforehand. A subclass should override
	 * this method when the an instance of the object is created.
	 *
	 * @return the {@code value} which should be registered by this command or
	 *         {@code null}.
	 *
	 * @see #addFacetContent(URI)
	 */
	protected EObject resolveValue() {
		// By default this returns the constructor value, so the base class registers exactly what
		// it was given.
		return value;
	}

	/**
	 * Appends a command to the {@code AddCommand} to {@link Facet#getContents()
	 * register} the object to the {@link #owner} value. The object is to be
	 * registered will be specified by {@link #resolveValue()} operation.
	 * 
	 * @param uri
	 *            the {@link URI} of the resource which includes the registering
	 *            {@code value}.
	 * @return the registered object, or {@code null} if nothing is registered.
	 *
	 * @see #prepare()
	 */
	protected EObject addFacetContent(URI uri) {

		// A facet outside any resource gets no commands.
		Resource resource = owner.eResource();
		if (resource == null) {
			return null;
		}
		// A resource outside a resource set also gets no commands, because the target resource is
		// obtained from the set.
		ResourceSet resourceSet = resource.getResourceSet();
		if (resourceSet == null) {
			return null;
		}

		// resolveValue is called only after the checks above, so a subclass that creates objects
		// there creates none when those checks fail.
		EObject content = resolveValue();
		if (content == null) {
			return null;
		}

		// The target resource is obtained through ResourceSets at prepare time, from both the URI
		// and contentType.
		Resource res = ResourceLoader.obtain(resourceSet, uri, contentType);
		// This AddCommand works directly on the resource's contents list, making the object a root
		// of that resource.
		append(new AddCommand(domain, res.getContents(), content));
		// The object is added to the facet after the resource, and both adds are undone together
		// with this command.
		append(AddCommand.create(domain, owner, ProjectPackage.Literals.FACET__CONTENTS, content));

		// The returned object becomes value in prepare.
		return content;
	}
}
