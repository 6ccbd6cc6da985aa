package net.dalvavo.project.impl;

import app.sanitize.MonitorUtils;
import app.sanitize.ModelValidator;
import app.sanitize.ProjectUriHandler;
import app.sanitize.ProxyResolution;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Messages;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;
import net.dalvavo.project.ProjectPackage;
import net.dalvavo.project.resource.DalvavoXMIResource;

import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticException;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.resource.impl.URIMappingRegistryImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.osgi.util.NLS;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Project</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getId <em>Id</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getFileUri <em>File Uri</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getResources <em>Resources</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#isReadOnly <em>Readonly</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#isModified <em>Modified</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getUriMapping <em>Uri Mapping</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getMainProject <em>Project</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getReferencedProjects <em>Sub Projects</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getReferencingProjects <em>Referenced Projects</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getFacets <em>Facets</em>}</li>
 *   <li>{@link net.dalvavo.project.impl.ProjectImpl#getDefaultFacet <em>Default Facet</em>}</li>
 * </ul>
 * 
 */
public class ProjectImpl extends ProjectElementImpl implements Project {
	private static final Logger LOGGER = LoggerFactory.getLogger(ProjectImpl.class);

	/**
	 * URIMappingRegistryImpl
	 */
	protected final URIMappingRegistryImpl uriMappingRegistry = new URIMappingRegistryImpl();

	/**
	 * ProjectUriHandler
	 */
	protected final URIHandler uriHandler = new ProjectUriHandler(this);

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 */
	protected static final String ID_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 */
	protected String id = ID_DEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 */
	protected static final String NAME_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getName()
	 */
	protected String name = NAME_DEFAULT;

	/**
	 * The default value of the '{@link #getFileUri() <em>File Uri</em>}' attribute.
	 * 
	 * @see #getFileUri()
	 */
	protected static final URI REAL_URI_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileUri() <em>File Uri</em>}' attribute.
	 * 
	 * @see #getFileUri()
	 */
	protected URI realURI = REAL_URI_DEFAULT;

	/**
	 * The default value of the virtual '{@link #getBackupUri() <em>Backup Uri</em>}'
	 * attribute.
	 * 
	 * @see #getBackupUri()
	 */
	protected static final URI VIRTUAL_URI_DEFAULT = null;

	/**
	 * The cached value of the virtual '{@link #getBackupUri() <em>Backup Uri</em>}' attribute.
	 * 
	 * @see #getBackupUri()
	 */
	protected URI virtualURI = VIRTUAL_URI_DEFAULT;

	/**
	 * The cached value of the '{@link #getResources() }' attribute.
	 * 
	 * @see #getResources()
	 */
	protected EList<Resource> resources;

	/**
	 * The cached read-only list of the '{@link #getResources() }' attribute.
	 * 
	 * @see #getResources()
	 */
	protected EList<Resource> unmodifiableResources;

	/**
	 * A transient cache for the map of facet name and facet object.
	 * 
	 * @see #getFacetMap()
	 */
	protected Map<String, Facet> facetMap;

	/**
	 * The default value of the '{@link #isReadOnly() <em>Readonly</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isReadOnly()
	 */
	protected static final boolean READONLY_DEFAULT = false;

	/**
	 * The cached value of the '{@link #isReadOnly() <em>Readonly</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #isReadOnly()
	 */
	protected boolean readonly = READONLY_DEFAULT;

	/**
	 * The default value of the '{@link #isModified() <em>Modified</em>}' attribute.
	 * 
	 * @see #isModified()
	 */
	protected static final boolean MODIFIED_DEFAULT = false;

	/**
	 * The cached value of the '{@link #isModified() <em>Modified</em>} attribute.
	 * 
	 * @see #isModified()
	 */
	protected boolean modified = MODIFIED_DEFAULT;

	/**
	 * The default value of the '{@link #isManaged() <em>Managed</em>}' attribute.
	 * 
	 * @see #isManaged()
	 */
	protected static final boolean MANAGED_DEFAULT = false;

	/**
	 * The cached value of the '{@link #isManaged() <em>Managed</em>}' attribute.
	 * 
	 * @see #isManaged()
	 */
	protected boolean managed = MANAGED_DEFAULT;

	/**
	 * The cached value of the '{@link #getUriMapping() <em>Uri Mapping</em>}' map. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getUriMapping()
	 */
	protected EMap<URI, URI> uriMappings;

	/**
	 * The cached value of the '{@link #getReferencedProjects() <em>Sub Projects</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReferencedProjects()
	 */
	protected EList<Project> subProjects;

	/**
	 * The cached value of the '{@link #getReferencingProjects() <em>Referencing
	 * Projects</em>}' reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getReferencingProjects()
	 */
	protected EList<Project> referencingProjects;

	/**
	 * The cached value of the '{@link #getFacets() <em>Facets</em>}' containment
	 * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getFacets()
	 */
	protected EList<Facet> facets;

	protected ProjectImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.ProjectLiterals.PROJECT;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					ProjectPackage.PROJECT__ID,
					oldId,
					id));
		}
	}

	/**
	 * The getter of the '{@link #getName() <em>Name</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the name.
	 * @see #getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * The setter of the '{@link #getName() <em>Name</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param newName
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;

		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__NAME,
							oldName,
							name));
		}
	}

	/**
	 * The getter of the '{@link #getFileUri() <em>File Uri</em>}' attribute.
	 * 
	 * @return the real URI.
	 * @see #getFileUri()
	 */
	@Override
	public URI getFileUri() {
		return realURI;
	}

	/**
	 * The setter of the '{@link #getFileUri() <em>File Uri</em>}' attribute.
	 * 
	 * @param uri
	 *            the new value of the '<em>File Uri</em>' attribute.
	 * @see #getFileUri()
	 */
	@Override
	public void setFileUri(URI uri) {
		// Attachment is checked before anything is changed. The URI is applied to the containing
		// resource; realURI is assigned in this class only by setRealURI.
		checkAttached();

		uri = ProjectManagerAdapter.resolveProjectUri(uri);
		eDirectResource().setURI(uri);
	}

	public void setRealURI(URI newFileUri) {
		URI oldFileUri = realURI;
		realURI = newFileUri;
		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__FILE_URI,
							oldFileUri,
							realURI));
		}
	}

	/**
	 * The getter of the '{@link #getBackupUri() <em>Virtual Uri</em>}' attribute.
	 * 
	 * @return the virtual URI.
	 * @see #getBackupUri()
	 */
	@Override
	public URI getBackupUri() {
		return virtualURI;
	}

	/**
	 * The setter of the '{@link #getBackupUri() <em>Virtual Uri</em>}' attribute.
	 * 
	 * @param newBackupUri
	 *            the new value of the '<em>Backup Uri</em>' attribute.
	 * @see #getBackupUri()
	 */
	public void setVirtualURI(URI newBackupUri) {
		URI oldBackupUri = virtualURI;
		virtualURI = newBackupUri;
		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__BACKUP_URI,
							oldBackupUri,
							virtualURI));
		}
	}

	/**
	 * The getter of the modifiable list behind '{@link #getResources() }'.
	 */
	public EList<Resource> getResourceList() {
		if (resources == null) {
			resources = new ResourceList();
		}
		return resources;
	}

	/**
	 * Resets the cached resource list.
	 */
	public void resetResources() {
		resources = null;
		unmodifiableResources = null;
	}

	@Override
	public EList<Resource> getResources() {
		if (unmodifiableResources == null) {
			// The view is read-only; changes go through getResourceList.
			unmodifiableResources = ECollections.unmodifiableEList(getResourceList());
		}
		return unmodifiableResources;
	}

	@Override
	public boolean isReadOnly() {
		// Returns the readonly field, which setReadonly writes under feature 13.
		return readonly;
	}

	public void setReadonly(boolean newReadonly) {
		boolean oldReadonly = readonly;
		readonly = newReadonly;
		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__READ_ONLY,
							oldReadonly,
							readonly));
		}
	}

	@Override
	public boolean isModified() {
		// Returns the modified field, which setModifiedFlag writes under feature 14.
		return modified;
	}

	@Override
	public void setModified(boolean newModified) {
		checkAttached();

		// Clearing the flag resets every member resource as well. Setting it marks only the
		// project's resource. The modified field itself is written only by setModifiedFlag.
		if (!newModified && resources != null) {
			for (Resource resource : resources) {
				resource.setModified(false);
			}
		}
		eDirectResource().setModified(newModified);
	}

	public void setModifiedFlag(boolean newModified) {
		boolean oldModified = modified;
		modified = newModified;
		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__MODIFIED,
							oldModified,
							modified));
		}
	}

	@Override
	public boolean isManaged() {
		return managed;
	}

	@Override
	public EMap<URI, URI> getUriMapping() {
		if (uriMappings == null) {
			uriMappings = new EcoreEMap<URI, URI>(ProjectPackage.ProjectLiterals.URI_MAP_ENTRY, UriEntry.class, this,
					ProjectPackage.PROJECT__URI_MAPPING) {

				private static final long serialVersionUID = 1L;

				@Override
				protected void doPut(BasicEMap.Entry<URI, URI> entry) {
					super.doPut(entry);
					if (entry.getKey() != null) {
						uriMappingRegistry.put(entry.getKey(), entry.getValue());
					}
				}

				@Override
				protected void doMove(BasicEMap.Entry<URI, URI> entry) {
					super.doMove(entry);
					if (entry.getKey() != null) {
						uriMappingRegistry.put(entry.getKey(), entry.getValue());
					}
				}

				@Override
				protected void doRemove(BasicEMap.Entry<URI, URI> entry) {
					super.doRemove(entry);
					uriMappingRegistry.removeKey(entry.getKey());
				}

				@Override
				protected void doClear() {
					super.doClear();
					uriMappingRegistry.clear();
				}

			};
		}
		return uriMappings;
	}

	public void setManaged(boolean newManaged) {
		boolean oldManaged = managed;
		managed = newManaged;
		ProjectManagerAdapter notifier = getNotifier();
		if (isNotifying(notifier)) {
			fireNotification(
					notifier,
					new ENotificationImpl(this,
							Notification.SET,
							ProjectPackage.PROJECT__MANAGED,
							oldManaged,
							managed));
		}
	}

	@Override
	public Project getMainProject() {
		if (eContainerFeatureID() != ProjectPackage.PROJECT__MAIN_PROJECT) {
			return null;
		}
		return (Project) eContainer();
	}

	public Project getInternalProject() {
		if (eContainerFeatureID() != ProjectPackage.PROJECT__MAIN_PROJECT) {
			return null;
		}
		return (Project) eInternalContainer();
	}

	public NotificationChain basicSetProject(Project newProject, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject) newProject, ProjectPackage.PROJECT__MAIN_PROJECT, msgs);
		return msgs;
	}

	@Override
	public void setMainProject(Project newProject) {
		// Reparenting is done only when the container or the containing feature changes. Setting
		// the same container again just emits a SET notification with equal old and new values.
		if (newProject != eInternalContainer()
				|| (eContainerFeatureID() != ProjectPackage.PROJECT__MAIN_PROJECT && newProject != null)) {
			// A project cannot be placed inside one of its own descendants.
			if (EcoreUtil.isAncestor(this, newProject)) {
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			}
			NotificationChain msgs = null;
			// The old container is detached before the new inverse add so the whole change is
			// dispatched as one notification chain.
			if (eInternalContainer() != null) {
				msgs = eBasicRemoveFromContainer(msgs);
			}
			if (newProject != null) {
				msgs = ((InternalEObject) newProject).eInverseAdd(this, ProjectPackage.PROJECT__REFERENCED_PROJECTS, Project.class, msgs);
			}
			msgs = basicSetProject(newProject, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		}
		else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this,
					Notification.SET,
					ProjectPackage.PROJECT__MAIN_PROJECT,
					newProject,
					newProject));
		}
	}

	@Override
	public EList<Project> getReferencedProjects() {
		if (subProjects == null) {
			subProjects = new EObjectContainmentWithInverseEList.Resolving<Project>(Project.class,
					this,
					ProjectPackage.PROJECT__REFERENCED_PROJECTS,
					ProjectPackage.PROJECT__MAIN_PROJECT);
		}
		return subProjects;
	}

	@Override
	public EList<Project> getReferencingProjects() {
		if (referencingProjects == null) {
			referencingProjects = new EObjectResolvingEList<Project>(Project.class,
					this,
					ProjectPackage.PROJECT__REFERENCING_PROJECTS);
		}
		return referencingProjects;
	}

	@Override
	public EList<Facet> getFacets() {
		if (facets == null) {
			facets = new EObjectContainmentWithInverseEList.Resolving<Facet>(Facet.class,
					this,
					ProjectPackage.PROJECT__FACETS,
					ProjectPackage.FACET__PROJECT);
		}
		return facets;
	}

	@Override
	public Facet getDefaultFacet() {
		// A default facet exists only when exactly one facet is contained. Zero or two or more
		// facets give null. A proxy facet is resolved against this object.
		Facet defaultFacet = getSingleFacet();
		return defaultFacet != null && defaultFacet.eIsProxy()
				? (Facet) eResolveProxy((InternalEObject) defaultFacet)
				: defaultFacet;
	}

	public Facet getSingleFacet() {
		if (facets != null && facets.size() == 1) {
			return facets.get(0);
		}

		return null;
	}

	@Override
	public void load(Map<?, ?> options) throws IOException {
		// This is a snapshot of the resources that are not loaded yet, taken before resolveProxies
		// runs. Resources loaded earlier are skipped both when loading and in the cross-resource
		// proxy pass below.
		List<Resource> loadableResources = getResourceList().stream().filter(resource -> !resource.isLoaded())
				.collect(Collectors.toList());
		// The caller's options are copied because MONITOR is replaced for every resource. Null
		// options behave like an empty map.
		Map<Object, Object> optionsMap = new HashMap<Object, Object>(options != null
				? options
				: Collections.emptyMap());
		SubMonitor monitor = MonitorUtils.getMonitor(options, DalvavoXMIResource.OPTION_MONITOR);
		// Each resource is given 5 work units: 4 for its load and 1 for its proxy pass. For
		// example, 3 unloaded resources give 15 units in total.
		monitor.beginTask(Messages.ProjectImpl_loadingResources,
				loadableResources.size() * 5);

		resolveProxies();

		for (Resource r : loadableResources) {
			URI uri = r.getURI();
			String segment = uri.lastSegment();
			monitor.subTask(NLS.bind(Messages.ProjectImpl_loadingResource,
					segment));

			// Cancellation is checked before each load. Resources already loaded in this call stay
			// loaded when InterruptedIOException is thrown.
			if (monitor.isCanceled()) {
				throw new InterruptedIOException("Canceled");
			}

			optionsMap.put(DalvavoXMIResource.OPTION_MONITOR, monitor.newChild(4));
			LOGGER.debug("Loading model resource[uri={}]", uri);
			r.load(optionsMap);
		}

		// Validation runs after every resource is loaded and before cross-resource proxies are
		// resolved. A failing model throws before any proxy pass, so no progress is reported for
		// that part.
		validateModel();

		// resolve proxies when all the resources are loaded
		ResourceSet resourceSet = eResource().getResourceSet();
		Predicate<EObject> predicate = o -> ProxyResolution.isResolvableIn(resourceSet, o);

		for (Resource r : loadableResources) {
			ProxyResolution.resolveProxiesIn(r, predicate);
			monitor.worked(1);
		}

		LOGGER.debug("Loading project is completed[id={}]", getId());

		monitor.done();
	}

	@Override
	public void save(Map<?, ?> options) throws IOException {
		checkAttached();

		boolean unmodified = isSaveUnmodified(options);

		// With SAVE_UNMODIFIED, the archive is touched first, then every resource is saved
		// regardless of its modified flag.
		if (unmodified) {
			touchArchive(eDirectResource(), options);
		}

		if (resources != null) {
			for (Resource r : resources) {
				if (unmodified || r.isModified()) {
					saveResource(r, options);
				}
			}
		}

		// The project's own resource is saved after all member resources.
		Resource parent = eDirectResource();
		if (unmodified || parent.isModified()) {
			saveResource(parent, options);
		}
	}

	@Override
	public void saveAs(URI newUri, Map<?, ?> options) throws IOException {
		setFileUri(newUri);
		save(options);
	}

	@Override
	public void close() {
		checkAttached();

		Resource parent = eDirectResource();
		// Member resources are unloaded and removed from the resource set before the project's own
		// resource.
		EList<Resource> all = parent.getResourceSet().getResources();

		if (resources != null) {
			for (Resource r : resources) {
				r.unload();
			}
			all.removeAll(resources);
			// The assertion requires the member list to be emptied by removing its resources from
			// the resource set.
			assert resources.isEmpty();
		}
		parent.unload();
		all.remove(parent);
	}

	@Override
	public URI getFacetFileUri(String segments) {
		// The argument must parse to a relative URI. It is resolved against the virtual URI as
		// base, so "facets/a.xmi" with file:/tmp/p/x gives file:/tmp/p/facets/a.xmi. The result is
		// null while no virtual URI is set.
		URI uri = URI.createURI(segments);
		Preconditions.checkArgument(uri.isRelative(),
				"segments must be relative URI");
		return virtualURI != null ? uri.resolve(virtualURI) : null;
	}

	@Override
	public Facet getFacet(String facetURI) {
		// The facet map is filled from outside this class. While facets exist, a null map fails
		// this assertion when assertions are enabled, and returns null otherwise.
		assert !eIsSet(ProjectPackage.PROJECT__FACETS) || facetMap != null
				: "missing ProjectManagerAdapter";
		return facetMap != null ? facetMap.get(facetURI) : null;
	}

	@Override
	public URI resolveUri(URI uri) {
		Objects.requireNonNull(uri, "uri");

		URI resolved = getFileUri();
		// Only project-scheme URIs are rewritten, and only when a file URI is known. Every other
		// input is returned unchanged.
		if (resolved != null && ProjectUriHandler.isProjectUri(uri)) {
			// The first segment is dropped and the rest are appended to the file URI. For example,
			// segments [p, a, b.xmi] on file:/w/proj give file:/w/proj/a/b.xmi. With one segment
			// or none, only the query and fragment are carried over.
			int segmentsCount = uri.segmentCount();
			if (segmentsCount == 2) {
				resolved = resolved.appendSegment(uri.segment(1));
			}
			else if (segmentsCount > 2) {
				resolved = resolved.appendSegments(Arrays.copyOfRange(uri.segments(),
						1,
						segmentsCount));
			}

			if (uri.hasQuery()) {
				resolved = resolved.appendQuery(uri.query());
			}

			if (uri.hasFragment()) {
				resolved = resolved.appendFragment(uri.fragment());
			}

			return resolved;
		}
		else {
			return uri;
		}
	}

	@Override
	public URI resolveRelativeUri(URI uri) {
		Objects.requireNonNull(uri, "uri");

		// The registry returns its mapped URI for the input. A relative result is resolved against
		// the virtual URI, and it stays relative while no virtual URI is set.
		URI resolved = uriMappingRegistry.getURI(uri);
		if (resolved.isRelative() && virtualURI != null) {
			resolved = resolved.resolve(virtualURI);
		}
		return resolved;
	}

	/**
	 * @return the uriHandler
	 */
	public URIHandler getURIHandler() {
		return uriHandler;
	}

	public Map<String, Facet> getFacetMap() {
		if (facetMap == null) {
			facetMap = new HashMap<String, Facet>();
		}
		return facetMap;
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				if (eInternalContainer() != null) {
					msgs = eBasicRemoveFromContainer(msgs);
				}
				return basicSetProject((Project) otherEnd, msgs);
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getReferencedProjects()).basicAdd(otherEnd,
						msgs);
			case ProjectPackage.PROJECT__FACETS:
				return ((InternalEList<InternalEObject>) (InternalEList<?>) getFacets()).basicAdd(otherEnd,
						msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ProjectPackage.PROJECT__URI_MAPPING:
				return ((InternalEList<?>) getUriMapping()).basicRemove(otherEnd,
						msgs);
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				return basicSetProject(null, msgs);
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				return ((InternalEList<?>) getReferencedProjects()).basicRemove(otherEnd,
						msgs);
			case ProjectPackage.PROJECT__FACETS:
				return ((InternalEList<?>) getFacets()).basicRemove(otherEnd,
						msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				return eInternalContainer().eInverseRemove(this,
						ProjectPackage.PROJECT__REFERENCED_PROJECTS,
						Project.class,
						msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ProjectPackage.PROJECT__ID:
				return getId();
			case ProjectPackage.PROJECT__NAME:
				return getName();
			case ProjectPackage.PROJECT__FILE_URI:
				return getFileUri();
			case ProjectPackage.PROJECT__BACKUP_URI:
				return getBackupUri();
			case ProjectPackage.PROJECT__RESOURCES:
				return getResources();
			case ProjectPackage.PROJECT__READ_ONLY:
				return isReadOnly();
			case ProjectPackage.PROJECT__MODIFIED:
				return isModified();
			case ProjectPackage.PROJECT__MANAGED:
				return isManaged();
			case ProjectPackage.PROJECT__URI_MAPPING:
				if (coreType) {
					return getUriMapping();
				}
				else {
					return getUriMapping().map();
				}
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				if (resolve) {
					return getMainProject();
				}
				return getInternalProject();
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				return getReferencedProjects();
			case ProjectPackage.PROJECT__REFERENCING_PROJECTS:
				return getReferencingProjects();
			case ProjectPackage.PROJECT__FACETS:
				return getFacets();
			case ProjectPackage.PROJECT__DEFAULT_FACET:
				if (resolve) {
					return getDefaultFacet();
				}
				return getSingleFacet();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ProjectPackage.PROJECT__ID:
				setId((String) newValue);
				return;
			case ProjectPackage.PROJECT__FILE_URI:
				setFileUri((URI) newValue);
				return;
			case ProjectPackage.PROJECT__MODIFIED:
				setModified((Boolean) newValue);
				return;
			case ProjectPackage.PROJECT__URI_MAPPING:
				((EStructuralFeature.Setting) getUriMapping()).set(newValue);
				return;
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				setMainProject((Project) newValue);
				return;
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				getReferencedProjects().clear();
				getReferencedProjects().addAll((Collection<? extends Project>) newValue);
				return;
			case ProjectPackage.PROJECT__REFERENCING_PROJECTS:
				getReferencingProjects().clear();
				getReferencingProjects().addAll((Collection<? extends Project>) newValue);
				return;
			case ProjectPackage.PROJECT__FACETS:
				getFacets().clear();
				getFacets().addAll((Collection<? extends Facet>) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ProjectPackage.PROJECT__ID:
				setId(ID_DEFAULT);
				return;
			case ProjectPackage.PROJECT__FILE_URI:
				setFileUri(REAL_URI_DEFAULT);
				return;
			case ProjectPackage.PROJECT__MODIFIED:
				setModified(MODIFIED_DEFAULT);
				return;
			case ProjectPackage.PROJECT__URI_MAPPING:
				getUriMapping().clear();
				return;
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				setMainProject((Project) null);
				return;
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				getReferencedProjects().clear();
				return;
			case ProjectPackage.PROJECT__REFERENCING_PROJECTS:
				getReferencingProjects().clear();
				return;
			case ProjectPackage.PROJECT__FACETS:
				getFacets().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ProjectPackage.PROJECT__ID:
				return ID_DEFAULT == null ? id != null : !ID_DEFAULT.equals(id);
			case ProjectPackage.PROJECT__NAME:
				return NAME_DEFAULT == null ? name != null : !NAME_DEFAULT.equals(name);
			case ProjectPackage.PROJECT__FILE_URI:
				return REAL_URI_DEFAULT == null ? realURI != null : !REAL_URI_DEFAULT.equals(realURI);
			case ProjectPackage.PROJECT__BACKUP_URI:
				return VIRTUAL_URI_DEFAULT == null ? virtualURI != null : !VIRTUAL_URI_DEFAULT.equals(virtualURI);
			case ProjectPackage.PROJECT__RESOURCES:
				// This check creates the resource list if it does not exist yet.
				return !getResources().isEmpty();
			case ProjectPackage.PROJECT__READ_ONLY:
				return readonly != READONLY_DEFAULT;
			case ProjectPackage.PROJECT__MODIFIED:
				return modified != MODIFIED_DEFAULT;
			case ProjectPackage.PROJECT__MANAGED:
				return managed != MANAGED_DEFAULT;
			case ProjectPackage.PROJECT__URI_MAPPING:
				return uriMappings != null && !uriMappings.isEmpty();
			case ProjectPackage.PROJECT__MAIN_PROJECT:
				return getInternalProject() != null;
			case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
				return subProjects != null && !subProjects.isEmpty();
			case ProjectPackage.PROJECT__REFERENCING_PROJECTS:
				return referencingProjects != null && !referencingProjects.isEmpty();
			case ProjectPackage.PROJECT__FACETS:
				return facets != null && !facets.isEmpty();
			case ProjectPackage.PROJECT__DEFAULT_FACET:
				return getSingleFacet() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public Object eInvoke(int operationID, EList<?> arguments) throws InvocationTargetException {
		switch (operationID) {
			case ProjectPackage.PROJECT___LOAD:
				try {
					load((Map<?, ?>) arguments.get(0));
					return null;
				}
				catch (Throwable t) {
					throw new InvocationTargetException(t);
				}
			case ProjectPackage.PROJECT___SAVE:
				try {
					save((Map<?, ?>) arguments.get(0));
					return null;
				}
				catch (Throwable t) {
					throw new InvocationTargetException(t);
				}
			case ProjectPackage.PROJECT___SAVE_AS:
				try {
					saveAs((URI) arguments.get(0), (Map<?, ?>) arguments.get(1));
					return null;
				}
				catch (Throwable t) {
					throw new InvocationTargetException(t);
				}
			case ProjectPackage.PROJECT___CLOSE:
				close();
				return null;
			case ProjectPackage.PROJECT___GET_FACET_FILE_URI:
				return getFacetFileUri((String) arguments.get(0));
			case ProjectPackage.PROJECT___GET_FACET:
				return getFacet((String) arguments.get(0));
			case ProjectPackage.PROJECT___RESOLVE_URI:
				return resolveUri((URI) arguments.get(0));
			case ProjectPackage.PROJECT___RESOLVE_RELATIVE_URI:
				return resolveRelativeUri((URI) arguments.get(0));
		}
		return super.eInvoke(operationID, arguments);
	}

	@Override
	public String toString() {
		// A proxy prints only its base form, without attribute values.
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(", realURI: ");
		result.append(realURI);
		result.append(", virtualURI: ");
		result.append(virtualURI);
		result.append(", readonly: ");
		result.append(readonly);
		result.append(", modified: ");
		result.append(modified);
		result.append(", managed: ");
		result.append(managed);
		result.append(')');
		return result.toString();
	}

	/**
	 * Walks the containment tree of this project and resolves the proxies of the
	 * contained objects that can be loaded by this project.
	 */
	protected void resolveProxies() {
		Deque<EObject> eObjects = new ArrayDeque<EObject>();
		eObjects.add(this);

		EObject object;
		// Breadth-first walk over containment references that resolve proxies. An object is queued
		// only if it lives in this project's resource or its URI is accepted by this project's URI
		// handler. Containment proxies outside those resources are left unresolved and their
		// subtrees are not visited.
		while ((object = eObjects.poll()) != null) {
			for (Iterator<EReference> iter = object.eClass().getEAllContainments().iterator(); iter.hasNext();) {
				EReference ref = iter.next();

				if (ref.isResolveProxies() && object.eIsSet(ref)) {
					Object value = object.eGet(ref, false);
					if (ref.isMany()) {
						InternalEList<?> values = (InternalEList<?>) value;
						// The basic list holds the raw entries, so a proxy can be tested by its
						// proxy URI before it is resolved. values.get(i) then resolves the entry
						// at the same index, and the resolved object is what gets queued.
						List<?> baseValues = values.basicList();
						for (int i = 0, size = baseValues.size(); i < size; i++) {
							if (isInLoadableResource((EObject) baseValues.get(i))) {
								eObjects.offer((EObject) values.get(i));
							}
						}
					}
					else if (value instanceof EObject) {
						if (isInLoadableResource((EObject) value)) {
							// The first read used resolve=false to test the raw value. This second
							// read resolves it, so the resolved object is queued rather than the
							// proxy.
							eObjects.offer((EObject) object.eGet(ref));
						}
					}
				}
			}
		}
	}

	/**
	 * The utility method to test whether given {@link EObject} can be loaded by this
	 * project.
	 * 
	 * @param eObject
	 *            the EObject to be loaded
	 * @return the result
	 */
	protected boolean isInLoadableResource(EObject eObject) {
		// An object in the same resource as the project is always loadable without a URI check.
		// Any other object, including a proxy whose URI comes from EcoreUtil.getURI, is decided by
		// the project's URI handler. A null URI means not loadable.
		if (eObject.eResource() == eResource()) {
			return true;
		}
		else {
			URI uri = EcoreUtil.getURI(eObject);
			return uri != null && getURIHandler().canHandle(uri);
		}
	}

	/**
	 * Validates the model tree of this project.
	 * 
	 * @throws IOException
	 *             if error or fatal diagnostics were found
	 */
	protected void validateModel() throws IOException {
		Diagnostician diagnostician = new ModelValidator();
		final Diagnostic diagnostics = diagnostician.validate(this);
		// ERROR and CANCEL severities both reach this threshold. Warnings and info do not stop the
		// load.
		if (diagnostics.getSeverity() >= Diagnostic.ERROR) {
			throw new IOException(new DiagnosticException(diagnostics));
		}
	}

	/**
	 * Touches the archive target of the specified resource if any. This method is just to
	 * support visually "saving-unmodified" behavior.
	 * 
	 * @param resource
	 *            the resource to be touched
	 * @param options
	 *            the save options
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	protected void touchArchive(Resource resource, Map<?, ?> options) throws IOException {
		URIConverter converter = resource.getResourceSet().getURIConverter();

		URI uri = converter.normalize(resource.getURI());
		// For an archive URI such as archive:file:/a/p.zip!/m.xmi, the authority is
		// "file:/a/p.zip!". The trailing "!" is stripped to get the archive file URI.
		if (uri.isArchive()) {
			String authority = uri.authority();
			if (authority.endsWith("!")) {
				authority = authority.substring(0, authority.length() - 1);
			}

			URI archiveUri = URI.createURI(authority);
			// Opening and closing an empty output stream on an existing archive rewrites it. A
			// missing archive is not created.
			if (converter.exists(archiveUri, options)) {
				converter.createOutputStream(archiveUri, options).close();
			}
		}
	}

	/**
	 * Safely saves the specified resource. If the resource becomes empty, this method
	 * deletes the corresponding resource instead of saving a content.
	 * 
	 * @param resource
	 *            the resource to be saved
	 * @param options
	 *            the save options
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	protected void saveResource(Resource resource, Map<?, ?> options) throws IOException {
		// A resource with no contents is deleted from storage instead of being saved. A resource
		// that does not exist in storage is left alone.
		if (resource.getContents().isEmpty()) {
			URIConverter converter = resource.getResourceSet().getURIConverter();
			if (converter.exists(resource.getURI(), options)) {
				converter.delete(resource.getURI(), options);
			}
		}
		else {
			resource.save(options);
		}
	}

	/**
	 * Tests whether {@code SAVE_UNMODIFIED} is enabled in the specified save options.
	 * 
	 * @param options
	 *            the save options
	 * @return {@code true} if {@code SAVE_UNMODIFIED} is enabled in the specified save
	 *         options; otherwise, {@code false}.
	 */
	protected boolean isSaveUnmodified(Map<?, ?> options) {
		if (options != null) {
			Object unmodified = options.get(DalvavoXMIResource.OPTION_SAVE_UNMODIFIED);
			// Only a Boolean true enables the option. The string "true" or any other value is
			// treated as false.
			return unmodified instanceof Boolean && (Boolean) unmodified;
		}
		return false;
	}

	/**
	 * Checks whether this object is attached to resource.
	 */
	private void checkAttached() {
		Resource parent = eDirectResource();
		if (parent == null) {
			throw new IllegalStateException("Not attached to resource");
		}
		if (parent.getResourceSet() == null) {
			throw new IllegalStateException("Not attached to ResourceSet");
		}
	}

	/**
	 * Returns the notifier of this project if it is managed; otherwise, {@code null}.
	 */
	private ProjectManagerAdapter getNotifier() {
		// Notifications go out through the adapter only while the managed flag is set. When
		// unmanaged, the setters that use this helper change the value silently.
		return isManaged()
				? ProjectManagerAdapter.findForObject(this)
				: null;
	}

	/**
	 * Test if the specified notifier object has listeners.
	 * 
	 * @param notifier
	 *            a notifier object
	 * @return {@code true} if the specified notifier object has listeners; otherwise,
	 *         {@code false}.
	 */
	private boolean isNotifying(ProjectManagerAdapter notifier) {
		return notifier != null && notifier.hasListeners();
	}

	/**
	 * Notify an occurred event to listeners of the specified notifier.
	 * 
	 * @param notifier
	 *            a notifier to use
	 * @param msg
	 *            an event occurred
	 */
	private void fireNotification(ProjectManagerAdapter notifier, Notification msg) {
		if (notifier != null) {
			notifier.fireNotifyChanged(msg);
		}
	}

	/**
	 * A {@link EList} of resources.
	 */
	private final class ResourceList extends EDataTypeUniqueEList<Resource> {

		private static final long serialVersionUID = 1L;

		/**
		 * Initializes a new instance of this list.
		 */
		private ResourceList() {
			super(Resource.class, ProjectImpl.this, ProjectPackage.PROJECT__RESOURCES);
		}

		@Override
		protected boolean isNotificationRequired() {
			ProjectManagerAdapter notifier = ProjectImpl.this.getNotifier();
			return ProjectImpl.this.isNotifying(notifier);
		}

		@Override
		protected void dispatchNotification(Notification notification) {
			ProjectManagerAdapter notifier = ProjectImpl.this.getNotifier();
			ProjectImpl.this.fireNotification(notifier, notification);
		}

		@Override
		protected boolean useEquals() {
			return true;
		}
	}
}
