package net.dalvavo.project;

import support.ContentsIterator;
import support.EmfHelper;
import app.sanitize.MonitorUtils;
import net.dalvavo.project.resource.DalvavoXMIResource;
import support.ResourceLoader;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.dalvavo.project.impl.FacetImpl;
import net.dalvavo.project.impl.ProjectImpl;

import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.osgi.util.NLS;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An adapter maintaining all projects attached to the resourceSet it is
 * attached to.
 * <p>
 * This adapter also maintains {@link #projectsById} (Project ID to Project map)
 * and adds an {@link InMemoryProjectResource} for facet elements whose resource
 * is not yet in the resource set.
 */
public class ProjectManagerAdapter extends EContentAdapter implements IChangeNotifier {

  private static final Logger LOGGER = LoggerFactory.getLogger(ProjectManagerAdapter.class);

  private final ChangeNotifier changeNotifier = new ChangeNotifier();
  /**
   * Keys are never null: only registerProject adds entries, and it rejects a null id. When two
   * projects share an id, the first registered one keeps the entry.
   */
  private final Map<String, ProjectImpl> projectsById = new HashMap<>();

  // Clients of this class should not be able to modify projectsById
  private final Map<String, Project> projectsByIdView = Collections
      .<String, Project>unmodifiableMap(projectsById);
  /**
   * Starts as an immutable empty set and is replaced by updateActiveProjects, never edited in
   * place. It is only consulted while rootProjectUri is set.
   */
  private Set<ProjectImpl> activeProjects = Collections.emptySet();

  private ResourceSet resourceSet;
  private Facet.FacetRegistry facetPolicy;
  private URI rootProjectUri;
  /**
   * Caches the root project looked up from rootProjectUri. A null result is not remembered, so
   * while there is no root every call looks it up again.
   */
  private Project cachedRootProject;

  /**
   * Returns the {@link ProjectManagerAdapter} of the given {@link Notifier}.
   * <p>
   * This method searches {@link ProjectManagerAdapter} of the object/resource
   * first, if the object/resources has no {@link ProjectManagerAdapter}, then
   * it searches {@link ResourceSet} and return its adapter.
   *
   * @param notifier
   *            the notifier
   * @return the {@link ProjectManagerAdapter} of the given {@link Notifier}. if
   *         the notifier is not an instance of {@link EObject},
   *         {@link Resource} or {@link ResourceSet}, this method returns
   *         <code>null</code> as well as there is no {@link ProjectManagerAdapter}
   *         for the given notifier.
   */
  public static ProjectManagerAdapter findAdapter(Notifier notifier) {
    // Any other notifier type gives null.
    if (notifier instanceof EObject) {
      return findForObject((EObject) notifier);
    }
    if (notifier instanceof Resource) {
      return findForResource((Resource) notifier);
    }
    if (notifier instanceof ResourceSet) {
      return findForResourceSet((ResourceSet) notifier);
    }
    return null;
  }

  /**
   * Returns the {@link ProjectManagerAdapter} of the given {@link EObject}.
   * <p>
   * This method searches {@link ProjectManagerAdapter} of object's
   * {@link ResourceSet} first, if the {@link ResourceSet} has no
   * {@link ProjectManagerAdapter}, then this method searches
   * {@link ProjectManagerAdapter} of the object and return its adapter.
   *
   * @param object
   *            the EObject
   * @return the {@link ProjectManagerAdapter} of the given {@link EObject}.
   *         returns <code>null</code> as well as there is no
   *         {@link ProjectManagerAdapter} for the given object.
   */
  public static ProjectManagerAdapter findForObject(EObject object) {
    // The resource set's adapter takes precedence. The object's own adapter, added by
    // associateObjects, is only used when the object sits in no resource or its resource is in no
    // resource set. A resource set without this adapter yields null and does not fall back to the
    // object.
    Resource resource = object.eResource();
    if (resource != null) {
      ResourceSet resourceSet = resource.getResourceSet();
      if (resourceSet != null) {
        return findAdapterOf(resourceSet);
      }
    }
    return findAdapterOf(object);
  }

  /**
   * Returns the {@link ProjectManagerAdapter} of the given {@link Resource}.
   * <p>
   * This method searches {@link ProjectManagerAdapter} of resource's
   * {@link ResourceSet} first, if the {@link ResourceSet} has no
   * {@link ProjectManagerAdapter}, then this method searches
   * {@link ProjectManagerAdapter} of the resource and return its adapter.
   *
   * @param resource
   *            the resource
   * @return the {@link ProjectManagerAdapter} of the given {@link Resource}.
   *         returns <code>null</code> as well as there is no
   *         {@link ProjectManagerAdapter} for the given resource.
   */
  public static ProjectManagerAdapter findForResource(Resource resource) {
    ResourceSet resourceSet = resource.getResourceSet();
    if (resourceSet != null) {
      return findAdapterOf(resourceSet);
    }
    return findAdapterOf(resource);
  }

  /**
   * Returns the {@link ProjectManagerAdapter} of the given {@link ResourceSet} .
   *
   * @param resourceSet
   *            the resource set
   * @return the {@link ProjectManagerAdapter} of the given {@link ResourceSet}.
   *         returns <code>null</code> as well as there is no
   *         {@link ProjectManagerAdapter} for the given resource set.
   */
  public static ProjectManagerAdapter findForResourceSet(ResourceSet resourceSet) {
    return findAdapterOf(resourceSet);
  }

  static ProjectManagerAdapter findAdapterOf(Notifier notifier) {
    // EcoreUtil.getAdapter returns the first adapter whose isAdapterForType accepts the class, and
    // isAdapterForType here only accepts ProjectManagerAdapter.class. The instanceof check keeps a
    // foreign adapter that claims the same type from being returned.
    Adapter adapter = EcoreUtil.getAdapter(notifier.eAdapters(), ProjectManagerAdapter.class);
    return (adapter instanceof ProjectManagerAdapter) ? (ProjectManagerAdapter) adapter : null;
  }

  /**
   * Creates a ProjectManagerAdapter without associating any resource set.
   */
  public ProjectManagerAdapter() {
    this(null);
  }

  /**
   * Creates a ProjectManagerAdapter and associate it to the given resourceSet,
   * then sets the default {@link Facet.FacetRegistry}
   *
   * @param resourceSet
   *            the resource set
   */
  public ProjectManagerAdapter(ResourceSet resourceSet) {
    this(resourceSet, Facet.FacetRegistry.REGISTRY);
  }

  /**
   * Creates a ProjectManagerAdapter and associate it to the given resourceSet,
   * then sets the given {@link Facet.FacetRegistry}.
   *
   * @param resourceSet
   *            the resource set
   * @param facetPolicy
   *            the facet policy
   */
  public ProjectManagerAdapter(ResourceSet resourceSet, Facet.FacetRegistry facetPolicy) {
    // facetPolicy must be set before the adapter is added. Adding it runs setTarget at once, which
    // walks existing projects and facets and can reach isFacetLocked.
    this.facetPolicy = facetPolicy;
    if (resourceSet != null) {
      resourceSet.eAdapters().add(this);
    }
  }

  /**
   * Loads a {@link Project} from the given {@link URI} using the
   * {@link ProjectManagerAdapter} of the given {@link Notifier}. The returned {@link Project} can be
   * set up as the root {@link Project} through {@link #setRootProject(Project)}.
   *
   * @param location
   *            the location
   * @param uri
   *            the uri
   * @return the loaded Project, or null if the location has no {@link ProjectManagerAdapter}.
   * @throws IOException
   *             the exception when input project data
   */
  public static Project loadProject(Notifier location, URI uri) throws IOException {
    return loadProjectWithOptions(location, uri, null);
  }

  /**
   * Load project with options
   *
   * @see #loadProject(org.eclipse.emf.common.notify.Notifier,
   *      org.eclipse.emf.common.util.URI)
   *
   * @param location
   *            the location
   * @param uri
   *            the uri
   * @param options
   *            the options
   * @return the project
   * @throws IOException
   *             the exception when input project data
   */
  public static Project loadProjectWithOptions(Notifier location, URI uri, Map<?, ?> options)
      throws IOException {
    ProjectManagerAdapter adapter = findAdapter(location);
    return (adapter != null) ? adapter.loadProjectFileWithOptions(uri, options) : null;
  }

  /**
   * Gets the current {@link Project} of this {@link Notifier}
   *
   * @param location
   *            the location
   * @return current {@link Project}. return null if current model is not
   *         setup.
   */
  public static Project getCurrentProject(Notifier location) {
    ProjectManagerAdapter adapter = findAdapter(location);
    return (adapter != null) ? adapter.getRootProject() : null;
  }

  /**
   * Finds a {@link Project} by its id.
   *
   * @param location
   *            the location
   * @param objectId
   *            the project id
   * @return Project. return null if not exist.
   */
  public static Project findProjectById(Notifier location, String objectId) {
    ProjectManagerAdapter adapter = findAdapter(location);
    return (adapter != null) ? adapter.getProjectById(objectId) : null;
  }

  /**
   * Finds {@link Project} for the given {@link EObject} from the given {@link Notifier}.
   *
   * @param location
   *            the location where the {@link Project} where the element resides in get found.
   *            It must be able to found in {@link Project}. e.g. {@link ResourceSet}.
   * @param object
   *            the element whose the {@link Project} to find. it must reside in any {@link Project}.
   * @return the {@link Project} where the given element resides.
   *            return <code>null</code> if not found.
   */
  public static Project findProjectForObject(Notifier location, EObject object) {
    ProjectManagerAdapter adapter = findAdapter(location);
    return (adapter != null) ? adapter.getProjectForObject(object) : null;
  }
  
  /**
   * Finds {@link Project} for the given {@link Resource} from the given {@link Notifier}.
   *
   * @param location
   *            the location where the {@link Project} where the element resides in get found.
   *            It must be able to found in {@link Project}. e.g. {@link ResourceSet}.
   * @param resource
   *            the resource whose the {@link Project} to find. .
   * @return the {@link Project} for the given resource.
   *            return <code>null</code> if not found.
   */
  public static Project findProjectForResource(Notifier location, Resource resource) {
    ProjectManagerAdapter adapter = findAdapter(location);
    return (adapter != null) ? adapter.getProjectForResource(resource) : null;
  }

  /**
   * Resolves the given URI as the {@link Project} file to the {@link Project} URI by appending a
   * segment "project.axmp" if it has the project extension.
   *
   * @param uri
   *            a URI of a {@link Project} file or a workspace URI.
   * @return the given {@link URI} itself if it is not a URI of a {@link Project} file.
   *            return the {@link URI} of the {@link Project} file in the workspace if
   *            the given {@link URI} was a URI of the {@link Project}.
   */
  public static URI resolveProjectUri(URI uri) {
    // The extension test ignores case, and null passes through. For example, ".../model.ext" with
    // ext as the project extension becomes ".../model.ext/project.axmp".
    if (uri != null && DalvavoXMIResource.PROJECT_EXTENSION.equalsIgnoreCase(uri.fileExtension())) {
      return uri.appendSegment(DalvavoXMIResource.PROJECT_FILENAME);
    }
    return uri;
  }

  /**
   * Loads a project file to a {@link Project} object. the difference with {@link #loadProject} is
   * this method does not change project to root project.
   *
   * @param uri
   *            a {@link URI} of a {@link Project} file or a workspace {@link URI}.
   * @return the {@link Project} found in the loaded resource.
   * @throws IOException
   *             the exception when input project data, or when the resource has no
   *             {@link Project}
   */
  public Project loadProjectFile(URI uri) throws IOException {
    return loadProjectFileWithOptions(uri, null);
  }

  /**
   * Loads a project file to a {@link Project} object with the given options. the difference between
   * {@link #loadProject} is this method does not change project to root project.
   *
   * @param uri
   *            a URI of a project file or a workspace URI.
   * @param options
   *            The load options used to load the resource.
   * @return the {@link Project} found in the loaded resource.
   * @throws IOException
   *             the exception when input project data, or when the resource has no
   *             {@link Project}
   */
  public Project loadProjectFileWithOptions(URI uri, Map<?, ?> options) throws IOException {
    // Throws IllegalStateException until the adapter has been attached to a resource set.
    Preconditions.checkState(this.resourceSet != null, "resourceSet is not attached");

    SubMonitor monitor = MonitorUtils.getMonitor(options, DalvavoXMIResource.OPTION_MONITOR);
    // Cancellation is only checked before loading starts. Once the load has begun it is not
    // interrupted here.
    if (monitor.isCanceled()) {
      throw new InterruptedIOException("Canceled");
    }
    monitor.subTask(Messages.ProjectManagerAdapter_loadingDescriptor);

    URI projectFileUri = resolveProjectUri(uri);
    final Resource resource = ResourceLoader.obtain(resourceSet, projectFileUri, "");
    LOGGER.debug("Loading project[uri={}]", uri);
    resource.load(options);

    // Only top-level contents are searched, and the first Project found wins. Later ones are
    // ignored.
    for (EObject content : resource.getContents()) {
      if (content instanceof Project) {
        Project project = (Project) content;
        LOGGER.debug("Loaded project model[id={}]", project.getId());
        return project;
      }
    }

    // Subclass of EOFException, so callers see it as the IOException the method declares. The
    // doubled quotes print as one quote.
    throw new ProjectLoadException(
        NLS.bind("No project descriptor exist in resource ''{0}''", uri), uri);
  }

  /**
   * Gets the root project or <code>null</code> if this {@link ProjectManagerAdapter} has no root
   * {@link Project}.
   *
   * @return the root project
   */
  public Project getRootProject() {
    return getRootProjectCached(true);
  }

  /**
   * Set the given {@link Project} as the root project. The given {@link Project} must be a project
   * whose {@link ProjectManagerAdapter} is this adapter.
   * <p>
   * If the given parameter is <code>null</code>, then the current root {@link Project} is cleared.
   *
   * @param rootProject
   *            the root project
   */
  public void setRootProject(Project rootProject) {
    if (rootProject != null) {
      // The project must belong to a resource set that carries this adapter. Otherwise
      // IllegalArgumentException is thrown and nothing changes.
      if (findForObject(rootProject) != this) {
        throw new IllegalArgumentException("rootProject");
      }
      this.rootProjectUri = EcoreUtil.getURI(rootProject);
      // Seeds the previous active set with every writable registered project. clearCache then
      // compares against it, so every managed project outside the new root's set is marked
      // read-only, and each read-only one inside it writable.
      this.activeProjects = Sets.newHashSet(Iterables.filter(projectsById.values(), project -> !project.isReadOnly()));
    } else {
      this.rootProjectUri = null;
    }
    clearCache();
  }

  /**
   * Gets the {@link Project} with the given id.
   *
   * @param id
   *            the id of the {@link Project}
   * @return the {@link Project} with the given Id, returns <code>null</code> if not found.
   */
  public Project getProjectById(final String id) {
    return projectsById.get(id);
  }

  /**
   * Get all {@link Project}'s. the Map includes inactive projects.
   * 
   * @return the map which the key is {@link Project} ID and value is {@link Project}
   */
  public Map<String, Project> getProjectsById() {
    return projectsByIdView;
  }

  /**
   * Returns the {@link Project} of the given {@link EObject}.
   *
   * @param object
   *            the object
   * @return the {@link Project} of the given {@link EObject},
   *         return <code>null</code> if there is no {@link Project} for the given object.
   */
  public Project getProjectForObject(EObject object) {
    // The lookup goes through the object's context root, not the object itself, so associated
    // objects resolve to their context's project.
    Resource resource = resolveRootObject(object).eResource();
    return resource != null ? getProjectForResource(resource) : null;
  }

  /**
   * Returns the {@link Project} of the given {@link Resource}.
   *
   * @param resource
   *            the resource
   * @return the {@link Project} of the given {@link Resource},
   *         return <code>null</code> if there is no {@link Project} for the given resource.
   */
  public Project getProjectForResource(Resource resource) {
    URI uri = resource.getURI();
    if (uri != null) {
      // The first project whose URI handler accepts the URI wins. HashMap order is unspecified, so
      // if two handlers accept the same URI the result is not fixed.
      for (ProjectImpl project : projectsById.values()) {
        if (project.getURIHandler().canHandle(uri)) {
          return project;
        }
      }
    }
    return null;
  }

  /**
   * Gets the {@link Facet}'s containing the specified {@link EObject}.
   *
   * @param object
   *            any {@link EObject}
   * @return the {@link Facet}'s
   */
  public Iterable<Facet> getFacets(EObject object) {
    EObject root = resolveRootObject(object);
    Resource resource = root.eResource();
    if (resource != null) {
      Project project = getProjectForResource(resource);
      if (project != null) {
        EList<Facet> facets = project.getFacets();
        if (!facets.isEmpty()) {
          // Returns a lazy filtered view. Facets are tested when the result is iterated, so later
          // changes to the facet list show up.
          return Iterables.<Facet>filter(facets, facet -> facet.containsElement(root));
        }
      }
    }
    return Collections.emptySet();
  }

  /**
   * Gets the first {@link Facet} containing the specified {@link EObject}.
   *
   * @param object
   *            any {@link EObject}
   * @return the first {@link Facet} found
   */
  public Facet getFacet(EObject object) {
    EObject root = resolveRootObject(object);
    Resource resource = root.eResource();
    if (resource != null) {
      Project project = getProjectForResource(resource);
      if (project != null) {
        for (Facet facet : project.getFacets()) {
          if (facet.containsElement(root)) {
            return facet;
          }
        }
      }
    }
    return null;
  }

  /**
   * Find a {@link Project} containing a resource that matches the
   * specified {@link Resource} .
   *
   * @param resource
   *            any {@link Resource}
   * @return the {@link Project} of the given {@link Resource},
   *         return <code>null</code> if there is no {@link Project} for the given resource.
   */
  public Project findProjectByEResource(Resource resource) {
    for (ProjectImpl project : projectsById.values()) {
      if (project.eResource() == resource) {
        return project;
      }
    }
    return null;
  }

  /**
   * Tests if the specified {@link Resource} belongs to no {@link Project}.
   *
   * @param resource
   *            any {@link Resource}
   * @return true if the resource is readonly
   */
  public boolean isReadOnly(Resource resource) {
    // True only when no project's URI handler accepts the resource and it is not any project's own
    // descriptor resource.
    return getProjectForResource(resource) == null &&
        findProjectByEResource(resource) == null;
  }

  /**
   * Tests if the specified {@link Facet} is locked or not.
   *
   * @param facet
   *            any {@link Facet}
   * @return <code>true</code> if the {@link Facet} is locked
   */
  public boolean isFacetLocked(Facet facet) {
    FacetHandler facetPlugin = this.facetPolicy.getPlugin(facet);
    return facetPlugin != null && facetPlugin.isEditable();
  }

  /**
   * Tests if the specified {@link Facet} is hidden or not.
   *
   * @param facet
   *            any {@link Facet}
   * @return <code>true</code> if the {@link Facet} is hidden
   */
  public boolean isFacetHidden(Facet facet) {
    FacetHandler facetPlugin = this.facetPolicy.getPlugin(facet);
    return facetPlugin != null && facetPlugin.isRemovable();
  }

  /**
   * Resolve the root object that has to be used to determine the {@link Facet} when calculating
   * {@link Facet}'s for an {@link EObject}.
   * @param object any {@link EObject}
   *
   * @return the root EObject
   */
  public EObject resolveRootObject(EObject object) {
    return ContextAdapter.getContextOf(object);
  }

  /**
   * Associates objects; tells the first object belong to the second object.
   *
   * @param object
   *            the object
   * @param context
   *            the context
   */
  public void associateObjects(EObject object, EObject context) {
    ContextAdapter.attachContext(object, context);
    // Attaching the adapter directly lets findForObject find it for objects outside any resource
    // set. setTarget(EObject) is overridden, so the adapter does not spread to the object's
    // children.
    object.eAdapters().add(this);
  }

  /**
   * Detaches the context of the specified {@link EObject} and removes this adapter from it.
   *
   * @param object
   *            the object
   */
  public void detachObject(EObject object) {
    ContextAdapter.detachContext(object);
    object.eAdapters().remove(this);
  }

  @Override
  public boolean isAdapterForType(Object type) {
    return type == ProjectManagerAdapter.class;
  }

  @Override
  public void notifyChanged(Notification notification) {
    // super runs first so that EContentAdapter attaches to added contents and detaches from
    // removed ones before the project bookkeeping reacts.
    super.notifyChanged(notification);
    Object notifier = notification.getNotifier();
    if (notifier instanceof ProjectImpl) {
      handleProjectNotification(notification, (ProjectImpl) notifier);
    } else if (notifier instanceof FacetImpl) {
      handleFacetNotification(notification, (FacetImpl) notifier);
    } else if (notifier instanceof Resource) {
      handleResourceNotification(notification, (Resource) notifier);
    }
  }

  /**
   * Test if the {@link ChangeNotifier} has at least one listener
   */
  public boolean hasListeners() {
    return !changeNotifier.isEmpty();
  }

  /**
   * Notifies the registered listeners.
   */
  public void fireNotifyChanged(Notification notification) {
    changeNotifier.fireNotifyChanged(notification);
  }

  public void addListener(INotifyChangedListener notifyChangedListener) {
    this.changeNotifier.addListener(notifyChangedListener);
  }

  public void removeListener(INotifyChangedListener notifyChangedListener) {
    this.changeNotifier.removeListener(notifyChangedListener);
  }

  @Override
  protected void setTarget(EObject target) {
    // Only records the target. EContentAdapter's default would also adapt every child of the
    // object.
    basicSetTarget(target);
  }

  @Override
  protected void unsetTarget(EObject target) {
    basicUnsetTarget(target);
  }

  @Override
  protected void setTarget(ResourceSet target) {
    super.setTarget(target);
    // Only the first resource set this adapter is attached to becomes its resource set. Later ones
    // are adapted without replacing it.
    if (resourceSet == null) {
      setResourceSet(target);
    }
  }

  @Override
  protected void unsetTarget(ResourceSet target) {
    // Cleared before super detaches, so the project URI handlers are taken out of the converter
    // while the set is still known.
    if (resourceSet == target) {
      setResourceSet((ResourceSet) null);
    }
    super.unsetTarget(target);
  }

  @Override
  protected void addAdapter(Notifier notifier) {
    // Only projects, facets, resources and resource sets get this adapter. Ordinary model elements
    // are not adapted, which keeps the content adapter off large models. super runs first so the
    // project is observed before it is registered.
    if (notifier instanceof ProjectImpl) {
      super.addAdapter(notifier);
      addProject((ProjectImpl) notifier);
    } else if (notifier instanceof FacetImpl) {
      super.addAdapter(notifier);
    } else if (notifier instanceof Resource) {
      super.addAdapter(notifier);
      onResourceAdded((Resource) notifier);
    } else if (notifier instanceof ResourceSet) {
      super.addAdapter(notifier);
    }
  }

  @Override
  protected void removeAdapter(Notifier notifier) {
    // The reverse order of addAdapter: the project is unregistered before the adapter is removed.
    if (notifier instanceof ProjectImpl) {
      removeProject((ProjectImpl) notifier);
      super.removeAdapter(notifier);
    } else if (notifier instanceof FacetImpl) {
      super.removeAdapter(notifier);
    } else if (notifier instanceof Resource) {
      onResourceRemoved((Resource) notifier);
      super.removeAdapter(notifier);
    } else if (notifier instanceof ResourceSet) {
      super.removeAdapter(notifier);
    }
  }

  protected void addProject(ProjectImpl project) {
    String id = project.getId();
    // A project without an id is neither registered nor indexed by facet. It is picked up later by
    // the id notification in handleProjectNotification.
    if (id != null) {
      registerProject(project, id);
      // Subscribe existing facets.
      for (Facet facet : project.getFacets()) {
        addFacet(project, (FacetImpl) facet);
      }
    }
  }

  protected void removeProject(ProjectImpl project) {
    String id = project.getId();
    if (id != null) {
      // Unsubscribe existing facets.
      for (Facet facet : project.getFacets()) {
        removeFacet(project, (FacetImpl) facet);
      }
      unregisterProject(project, id);
    }
  }

  protected void addFacet(ProjectImpl project, FacetImpl facet) {
    String symbolicName = facet.getSymbolicName();
    if (symbolicName != null) {
      project.getFacetMap().put(symbolicName, facet);
    }
    if (facet.eIsSet(ProjectPackage.FACET__ELEMENTS)) {
      for (EObject root : facet.getElements()) {
        prepareElementResource(facet, root);
      }
    }
  }

  protected void removeFacet(ProjectImpl project, FacetImpl facet) {
    String symbolicName = facet.getSymbolicName();
    if (symbolicName != null) {
      // Two-argument remove only drops the entry while it still maps to this facet. A different
      // facet under the same name stays.
      project.getFacetMap().remove(symbolicName, facet);
    }
  }

  protected void onResourceAdded(Resource resource) {
    addProjectResource(resource);
  }

  protected void onResourceRemoved(Resource resource) {
    removeProjectResource(resource);
  }

  protected void handleProjectNotification(Notification notification, ProjectImpl project) {
    int featureID = notification.getFeatureID(Project.class);
    // Touch notifications are ignored, except a RESOLVE on feature 18, which can change which
    // projects are active.
    if (notification.isTouch()) {
      if (notification.getEventType() == Notification.RESOLVE &&
          featureID == ProjectPackage.PROJECT__REFERENCED_PROJECTS) {
        updateActiveProjects(false);
      }
      return;
    }
    switch (featureID) {
    case ProjectPackage.PROJECT__ID:
      switch (notification.getEventType()) {
      case Notification.SET:
      case Notification.UNSET:
        // The old id is unregistered before the new id is registered. unregisterProject resets the
        // project's derived state, and registerProject then rebuilds it under the new id.
        String oldId = (String) notification.getOldValue();
        if (oldId != null) {
          unregisterProject(project, oldId);
        }
        String newId = (String) notification.getNewValue();
        if (newId != null) {
          registerProject(project, newId);
        }
        break;
      }
      break;
    case ProjectPackage.PROJECT__REFERENCED_PROJECTS:
      // Changes of this list may change the active projects.
      switch (notification.getEventType()) {
      case Notification.ADD:
      case Notification.REMOVE:
      case Notification.ADD_MANY:
      case Notification.REMOVE_MANY:
        updateActiveProjects(false);
        break;
      }
      break;
    case ProjectPackage.PROJECT__FACETS:
      switch (notification.getEventType()) {
      case Notification.ADD:
        addFacet(project, (FacetImpl) notification.getNewValue());
        break;
      case Notification.REMOVE:
        removeFacet(project, (FacetImpl) notification.getOldValue());
        break;
      case Notification.ADD_MANY:
        for (Facet newFacet : (List<Facet>) notification.getNewValue()) {
          addFacet(project, (FacetImpl) newFacet);
        }
        break;
      case Notification.REMOVE_MANY:
        for (Facet oldFacet : (List<Facet>) notification.getOldValue()) {
          removeFacet(project, (FacetImpl) oldFacet);
        }
        break;
      }
      break;
    }
  }

  protected void handleFacetNotification(Notification notification, FacetImpl facet) {
    if (notification.isTouch()) {
      return;
    }
    switch (notification.getFeatureID(Project.class)) {
    case ProjectPackage.FACET__SYMBOLIC_NAME:
      switch (notification.getEventType()) {
      case Notification.SET:
      case Notification.UNSET:
        // A facet with no owning project has no facet map to update.
        ProjectImpl project = (ProjectImpl) facet.getProject();
        if (project != null) {
          Map<String, Facet> facetMap = project.getFacetMap();
          Object oldValue = notification.getOldValue();
          if (oldValue instanceof String) {
            facetMap.remove(oldValue);
          }
          Object newValue = notification.getNewValue();
          if (newValue instanceof String) {
            facetMap.put((String) newValue, facet);
          }
        }
        break;
      }
      break;
    case ProjectPackage.FACET__ELEMENTS:
      switch (notification.getEventType()) {
      case Notification.ADD:
        prepareElementResource(facet, (EObject) notification.getNewValue());
        break;
      case Notification.ADD_MANY:
        for (EObject root : (List<EObject>) notification.getNewValue()) {
          prepareElementResource(facet, root);
        }
        break;
      }
      break;
    }
  }

  protected void handleResourceNotification(Notification notification, Resource resource) {
    if (notification.isTouch()) {
      return;
    }
    switch (notification.getFeatureID(Resource.class)) {
    case Resource.RESOURCE__URI:
      // When a descriptor resource is moved, the real URI and display name derived from its URI
      // are recomputed.
      for (ProjectImpl project : projectsById.values()) {
        if (project.eDirectResource() == resource) {
          project.setRealURI(getRealURI(project));
          project.setName(getProjectName(project));
        }
      }
      break;
    case Resource.RESOURCE__IS_MODIFIED:
      ProjectImpl project = (ProjectImpl) getProjectForResource(resource);
      if (project != null) {
        // Internal or unloaded resources do not refresh the project.
        if (!EmfHelper.isInternal(resource) && resource.isLoaded()) {
          refreshProject(project);
          // Mark the project descriptor as modified as well.
          Resource directResource = project.eDirectResource();
          // Only a change to modified marks the descriptor modified as well. Clearing a member
          // resource's flag leaves the descriptor as it is.
          if (directResource != null && notification.getNewBooleanValue()) {
            directResource.setModified(true);
          }
        }
      } else {
        // The resource may be the descriptor of a project; refresh that project.
        for (ProjectImpl p : projectsById.values()) {
          if (p.eDirectResource() == resource) {
            refreshProject(p);
          }
        }
      }
      break;
    }
  }

  protected Project getRootProjectCached(boolean resolve) {
    if (cachedRootProject == null) {
      cachedRootProject = findRootProject(resolve);
    }
    return cachedRootProject;
  }

  protected void refreshProject(ProjectImpl project) {
    boolean modified = isProjectModified(project);
    // Runs before the flag is stored. If checkWritable throws, the project's modified flag stays
    // unchanged.
    checkWritable(project, modified);
    project.setModifiedFlag(modified);
  }

  protected void checkWritable(Project project, boolean modified) {
    if (modified && project.isReadOnly()) {
      throw new IllegalStateException("Readonly project");
    }
  }

  protected Project findRootProject(boolean resolve) {
    if (resourceSet != null && rootProjectUri != null) {
      EObject project = resourceSet.getEObject(rootProjectUri, resolve);
      // A root that cannot be resolved, or whose id is null, counts as no root.
      if (project instanceof Project && ((Project) project).getId() != null) {
        return (Project) project;
      }
    }
    return null;
  }

  protected Set<ProjectImpl> getActiveProjects(boolean resolve) {
    Project rootProject = getRootProjectCached(resolve);
    // Returns a fresh copy, so later registrations do not change a set already handed out.
    if (rootProject == null) {
      // There is no root project; all are active.
      return new HashSet<>(projectsById.values());
    }
    // Walks the root and what it reaches through its facet resources, keeping only managed
    // projects. The result may omit registered projects that the root does not reach.
    Iterator<ProjectImpl> contents =
        Iterators.filter(
          new ContentsIterator((ProjectImpl) rootProject,
              ProjectPackage.Literals.PROJECT__NESTED_PROJECTS, true, resolve),
          project -> ((Project) project).isManaged());
    // An empty result is the shared immutable empty set and must not be modified.
    return contents.hasNext() ? Sets.newHashSet(contents) : Collections.emptySet();
  }

  protected void updateActiveProjects(boolean resolve) {
    // Null when the resource set has no AdapterFactoryEditingDomain. Then only the projects' own
    // read-only flags change.
    Map<Resource, Boolean> readOnlyMap = getReadOnlyMap();
    Set<ProjectImpl> activeProjects = getActiveProjects(resolve);
    Set<ProjectImpl> oldActiveProjects = this.activeProjects;
    this.activeProjects = activeProjects;
    for (ProjectImpl project : oldActiveProjects) {
      // Only projects whose active state changed are touched, and projects that are not managed
      // are left as they are in both directions.
      if (project.isManaged() && !activeProjects.contains(project)) {
        project.setReadonly(true);
        if (readOnlyMap != null) {
          for (Resource resource : project.getResources()) {
            readOnlyMap.put(resource, true);
          }
        }
      }
    }
    for (ProjectImpl project : activeProjects) {
      if (project.isManaged() && !oldActiveProjects.contains(project)) {
        project.setReadonly(false);
        if (readOnlyMap != null) {
          for (Resource resource : project.getResources()) {
            readOnlyMap.remove(resource);
          }
        }
      }
    }
  }

  protected String getProjectName(ProjectImpl project) {
    URI uri = project.getFileUri();
    if (uri != null) {
      // Decoding happens before the extension is cut off. For example, "my%20model.ext" decodes to
      // "my model.ext" (12 characters) with extension "ext" (3), and substring(0, 12 - 3 - 1 = 8)
      // gives "my model".
      String name = URI.decode(uri.lastSegment());
      String extension = URI.decode(uri.fileExtension());
      if (extension != null) {
        name = name.substring(0, name.length() - extension.length() - 1);
      }
      return name;
    }
    return null;
  }

  protected URI getRealURI(ProjectImpl project) {
    Resource resource = project.eDirectResource();
    if (resource != null) {
      URI uri = resource.getURI();
      if (uri != null) {
        // Drops the fragment and the descriptor file name. For example,
        // "file:/ws/model.ext/project.axmp#/" becomes "file:/ws/model.ext".
        return uri.trimFragment().trimSegments(1);
      }
    }
    return null;
  }

  protected URI createProjectUri(ProjectImpl project) {
    // The trailing empty segment adds a trailing slash after the id. For example, id "abc" yields
    // a "project" scheme URI whose path is "abc/".
    return URI.createHierarchicalURI("project",
        null, null, new String[] { project.getId(), "" }, null, null);
  }

  protected boolean isDeactivated(ProjectImpl project) {
    // With no root project nothing is deactivated, so every project stays writable.
    return rootProjectUri != null && !activeProjects.contains(project);
  }

  protected boolean isProjectModified(ProjectImpl project) {
    Resource descriptor = project.eDirectResource();
    // Modified when the descriptor or any resource in the project's resource list is modified.
    if (descriptor != null && descriptor.isModified()) {
      return true;
    }
    return project.getResourceList().stream()
        .anyMatch(Resource::isModified);
  }

  protected List<Resource> getProjectResources(ProjectImpl project) {
    if (resourceSet != null) {
      List<Resource> projectResources = new ArrayList<>();
      for (Resource resource : resourceSet.getResources()) {
        if (project == getProjectForResource(resource)) {
          projectResources.add(resource);
        }
      }
      // An empty result is the shared immutable empty list.
      if (!projectResources.isEmpty()) {
        return projectResources;
      }
    }
    return Collections.emptyList();
  }

  protected void clearCache() {
    // The cached root is dropped first, so the active set is recomputed from the current root and
    // the next getRootProject looks it up again.
    cachedRootProject = null;
    updateActiveProjects(false);
  }

  void registerProject(ProjectImpl project, String id) {
    Objects.requireNonNull(id, "id");
    // putIfAbsent keeps the first registered project for an id. A duplicate is only logged and
    // receives no URIs, handler or managed flag.
    if (projectsById.putIfAbsent(id, project) == null) {
      LOGGER.debug("Registering Project[uri={}]", EcoreUtil.getURI(project));
      project.setRealURI(getRealURI(project));
      project.setVirtualURI(createProjectUri(project));
      project.setName(getProjectName(project));
      project.setReadonly(isDeactivated(project));
      project.setModifiedFlag(isProjectModified(project));

      // Resources already in the resource set that this project's handler accepts become project
      // resources. Later ones are added through onResourceAdded.
      List<Resource> projectResources = getProjectResources(project);
      if (!projectResources.isEmpty()) {
        project.getResourceList().addAll(projectResources);
      }
      project.setManaged(true);
      clearCache();

      if (resourceSet != null) {
        // Index 0 puts the project's handler ahead of the converter's existing handlers. The
        // converter uses the first handler that accepts a URI.
        resourceSet.getURIConverter().getURIHandlers().add(0, project.getURIHandler());
      }
    } else {
      LOGGER.warn("Registering Project[id={}] has already exists", id);
    }
  }

  void unregisterProject(ProjectImpl project, String id) {
    // Removes only when the id still maps to this very project, so unregistering a rejected
    // duplicate does not evict the registered one.
    if (projectsById.remove(id, project)) {
      if (resourceSet != null) {
        resourceSet.getURIConverter().getURIHandlers().remove(project.getURIHandler());
      }
      LOGGER.debug("Unregistering Project[id={}]", id);
      project.setManaged(false);
      project.resetResources();
      project.setModifiedFlag(false);
      project.setReadonly(false);
      project.setName(null);
      project.setVirtualURI(null);
      project.setRealURI(null);
      clearCache();
    } else {
      LOGGER.warn("Unregistering Project[id={}] is not matched", id);
    }
  }

  void addProjectResource(Resource resource) {
    ProjectImpl project = (ProjectImpl) getProjectForResource(resource);
    if (project != null) {
      project.getResourceList().add(resource);
    }
  }

  void removeProjectResource(Resource resource) {
    ProjectImpl project = (ProjectImpl) getProjectForResource(resource);
    if (project != null) {
      project.getResourceList().remove(resource);
    }
  }

  void prepareElementResource(FacetImpl facet, EObject object) {
    if (resourceSet != null) {
      URI uri = EcoreUtil.getURI(object);
      // A URI that is only a fragment has no resource part and is skipped. Trimming the fragment
      // leaves the URI of the element's resource.
      if (uri != null && !uri.isCurrentDocumentReference()) {
        uri = uri.trimFragment();
        if (isFacetLocked(facet)) {
          ResourceLoader.release(resourceSet, uri, "");
        } else {
          // A placeholder is added only when no resource with that URI exists. Existing resources
          // are never replaced.
          if (resourceSet.getResource(uri, false) == null) {
            resourceSet.getResources().add(new InMemoryProjectResource(uri));
          }
        }
      }
    }
  }

  void setResourceSet(ResourceSet resourceSet) {
    // The project URI handlers move from the old resource set's converter to the new one at the
    // front, in map iteration order.
    if (this.resourceSet != null) {
      for (ProjectImpl project : projectsById.values()) {
        this.resourceSet.getURIConverter().getURIHandlers().remove(project.getURIHandler());
      }
    }
    if (resourceSet != null) {
      for (ProjectImpl project : projectsById.values()) {
        resourceSet.getURIConverter().getURIHandlers().add(0, project.getURIHandler());
      }
    }
    this.resourceSet = resourceSet;
    // The root URI is cleared because it was resolved against the previous resource set.
    rootProjectUri = null; // It has to be reset!
    clearCache();
  }

  Map<Resource, Boolean> getReadOnlyMap() {
    if (resourceSet != null) {
      EditingDomain editingDomain = AdapterFactoryEditingDomain.getEditingDomainFor(resourceSet);
      if (editingDomain instanceof AdapterFactoryEditingDomain) {
        return ((AdapterFactoryEditingDomain) editingDomain).getResourceToReadOnlyMap();
      }
    }
    return null;
  }

  static class ReadOnlyMapUpdater implements INotifyChangedListener {
    protected final AdapterFactoryEditingDomain editingDomain;

    public ReadOnlyMapUpdater(AdapterFactoryEditingDomain editingDomain) {
      this.editingDomain = editingDomain;
    }

    @Override
    public void notifyChanged(Notification notification) {
      Map<Resource, Boolean> readOnlyMap = this.editingDomain.getResourceToReadOnlyMap();
      // Reacts only to real changes of this one feature. A true new value marks every project
      // resource read-only, and false clears those entries.
      if (readOnlyMap != null &&
          !notification.isTouch() &&
          notification.getFeature() == ProjectPackage.Literals.PROJECT__READONLY) {
        Project project = (Project) notification.getNotifier();
        for (Resource resource : project.getResources()) {
          if (notification.getNewBooleanValue()) {
            readOnlyMap.put(resource, true);
          } else {
            readOnlyMap.remove(resource);
          }
        }
      }
    }
  }

  /**
   * A resource that keeps the raw bytes of a file.
   */
  public static class InMemoryProjectResource extends ResourceImpl {
    /**
     * Null until a successful load. save does nothing while it is null.
     */
    protected byte[] bytes;

    public InMemoryProjectResource(URI uri) {
      super(uri);
    }

    @Override
    public void load(Map<?, ?> options) throws IOException {
      // Loads at most once, and only while the resource belongs to a resource set whose URI
      // converter can open the stream.
      if (!isLoaded()) {
        ResourceSet resourceSet = getResourceSet();
        if (resourceSet != null) {
          // The loaded notification is created first but sent only after the bytes are read. If
          // reading throws, it is never sent.
          Notification notification = setLoaded(true);
          isLoading = true;
          // The contents get a single plain placeholder object instead of a parsed model. The file
          // itself is kept only as raw bytes.
          getContents().add(EcoreFactory.eINSTANCE.createEObject());
          try (InputStream inputStream = resourceSet.getURIConverter().createInputStream(getURI(), options)) {
            bytes = ByteStreams.toByteArray(inputStream);
          } finally {
            isLoading = false;
          }
          if (notification != null) {
            eNotify(notification);
          }
        }
      }
    }

    @Override
    public void save(Map<?, ?> options) throws IOException {
      ResourceSet resourceSet = getResourceSet();
      // Writes back exactly the bytes read at load. If the resource is not loaded or has no bytes,
      // nothing is written and the modified flag is left unchanged.
      if (resourceSet != null && bytes != null && isLoaded()) {
        try (OutputStream outputStream = resourceSet.getURIConverter().createOutputStream(getURI(), options)) {
          outputStream.write(bytes);
        }
        setModified(false);
      }
    }
  }
}
