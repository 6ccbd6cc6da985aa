package app.facet.command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalvavo.model.extension.SynchronizationRule;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectManagerAdapter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EValidatorRegistryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Model Validation job performs a full model constraints check on a
 * collection of objects.
 */
public class ModelValidationJob extends ValidationJob {
    /**
     * Receives the debug lines for diagnostics that the filtering diagnostic drops.
     */
    private static final Logger logger = LoggerFactory.getLogger(ModelValidationJob.class);

    /**
     * Shared by every job. Lookups this registry cannot answer go on to the global EMF registry,
     * so validators registered here apply to all jobs without changing the global one.
     */
    public static final EValidator.Registry registry = new EValidatorRegistryImpl(EValidator.Registry.INSTANCE);

    /**
     * Initializes me with an editing domain and a set of objects to validate.
     *
     * @param domain
     *            the objects' editing domain
     * @param objects
     *            different objects to validate
     */
    public ModelValidationJob(TransactionalEditingDomain domain, Collection<?> objects) {
        // The raw cast only adapts the wildcard collection to the superclass parameter type.
        super(domain, JobMessages.CheckInvalidModelJob_name, (Collection) objects);

        setProperty(ValidationSettings.REPORT_MESSAGE, JobMessages.CheckInvalidModelJob_reportMessage);
        // Reports are set to error severity.
        setProperty(ValidationSettings.SEVERITY, Diagnostic.ERROR);
    }

    /**
     * Falls back to the shared registry only while no registry has been assigned. After that, the
     * assigned one is kept.
     */
    public EValidator.Registry getRegistry() {
        if (validatorRegistry == null) {
            validatorRegistry = registry;
        }
        return validatorRegistry;
    }

    @Override
    protected void validate(Diagnostician diagnostician, EObject next,
            BasicDiagnostic diagnostics, Map<Object, Object> context) {
        // A facet that its own project does not list gets no checks at all, neither EMF's nor
        // ours. A facet whose project cannot be found is still validated.
        if (next instanceof Facet) {
            Facet nextFacet = (Facet) next;

            Project nextProject = nextFacet.getProject();

            if (nextProject != null && !nextProject.getFacets().contains(nextFacet)) {
                // The facet is not part of its project, so it is not validated
                return;
            }
        }

        // Perform the EMF validation
        super.validate(diagnostician, next, diagnostics, context);

        // And then, our custom checks
        checkDuplicateId(next, diagnostics, context);
        // Runs after the EMF pass, so these diagnostics follow EMF's in the result.
        checkDanglingReferences(next, diagnostics, context);
    }

    /**
     * Checks for duplicate ID attributes.
     */
    protected void checkDuplicateId(EObject eObject,
            BasicDiagnostic diagnostics, Map<Object, Object> context) {

        Resource r = eObject.eResource();
        // Only objects without a model-level ID attribute are checked, and only in XML resources,
        // where the ID comes from the resource's own ID map.
        if (EcoreUtil.getID(eObject) == null && r instanceof XMLResource) {

                // What is this object's ID within the XMI resource?
                String xmiId = ((XMLResource) r).getID(eObject);
                if (xmiId != null) {
                    // Is this ID ambiguous?
                    EObject twin = r.getEObject(xmiId);
                    // A null twin means the ID resolves to nothing. The same object means the ID
                    // is unique. Only a different object is a clash.
                    if ((eObject != twin) && (twin != null)) {
                        // Ambiguous ID, definitely an error!
                        String message = EcorePlugin.INSTANCE.getString(
                                "_UI_DuplicateID_diagnostic", //$NON-NLS-1$
                                new Object[] {
                                        xmiId,
                                        EObjectValidator.getObjectLabel(eObject, context),
                                        EObjectValidator.getObjectLabel(twin, context) });

                        // The data holds the object, its twin and the ID, in that order.
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR,
                                "org.eclipse.emf.ecore", 12, //$NON-NLS-1$
                                message, new Object[] { eObject, twin, xmiId }));
                    }
                }
        }
    }

    /**
     * Checks for dangling references.
     *
     * @param eObject
     *            to validate
     * @param diagnostics
     *            receives any validation errors
     * @param context
     *            a temporary cache of values
     */
    protected void checkDanglingReferences(EObject eObject,
            BasicDiagnostic diagnostics, Map<Object, Object> context) {

        // Objects that are not in a resource have no resource set to compare against, so they are
        // skipped.
        if (eObject.eResource() != null) {
            // The cast gives access to feature(), the reference that holds the current target,
            // which the transient test and the diagnostic need.
            for (EContentsEList.FeatureIterator<EObject> iter = (EContentsEList.FeatureIterator<EObject>) eObject.eCrossReferences().iterator(); iter
                    .hasNext();) {
                EObject target = iter.next();
                Resource tr = target.eResource();

                // The order matters. Targets without a resource, proxies and transient references
                // are excused before any resource-set lookup.
                if (tr == null) {
                    // The target is not in a resource. Not an error
                } else if (target.eIsProxy()) {
                    // Unresolved proxy. Not an error
                } else if (iter.feature().isTransient()) {
                    // Transient reference. Not an error
                } else if (tr.getURI() != null) {
                    // Is the target's resource the one known to our resource set?
                    Resource ourResource = editingContext.getResourceSet().getResource(tr.getURI(), false);

                    // A target whose resource is a different instance under the same URI counts as
                    // dangling too. The data order is object, feature, target.
                    if (tr != ourResource) {
                        // Yep, that's an error!
                        String message = EcorePlugin.INSTANCE.getString(
                                "_UI_DanglingReference_diagnostic", //$NON-NLS-1$
                                new Object[] {
                                        EObjectValidator.getFeatureLabel(iter.feature(), context),
                                        EObjectValidator.getObjectLabel(eObject, context),
                                        EObjectValidator.getObjectLabel(target, context) });

                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR,
                                "org.eclipse.emf.ecore", 3, //$NON-NLS-1$
                                message, new Object[] { eObject, iter.feature(), target }));
                    }
                }
            }
        }
    }

    protected BasicDiagnostic createFilteringDiagnostic() {
        // The threshold is applied after remapping. With an ERROR (4) threshold, a diagnostic
        // downgraded to WARNING (2) is discarded, not kept.
        final int threshold = ValidationSettings.thresholdFor(this);

        return new BasicDiagnostic() {

            @Override
            public void add(Diagnostic next) {
                Diagnostic mapped = remapDiagnostic(next);

                if ((mapped.getSeverity() >= threshold)) {
                    super.add(mapped);
                } else {
                    logger.debug("discarded: {}", mapped); //$NON-NLS-1$
                }
            }
        };
    }

    /**
     * Maps a diagnostic from some reference validator to something we don't get so excited about.
     *
     * @param diagnostic
     *            a diagnostic to validate
     *
     * @return the same diagnostic or a re-mapped one
     */
    protected Diagnostic remapDiagnostic(Diagnostic diagnostic) {
        // Only EMF diagnostics with code 4 (unresolved proxy) or 3 (this job's dangling reference)
        // whose data yields both an object and a target URI can be downgraded. Everything else
        // passes through unchanged.
        if ("org.eclipse.emf.ecore".equals(diagnostic.getSource()) && (diagnostic.getCode() == 4 || diagnostic.getCode() == 3)) { //$NON-NLS-1$
            EObject eObject = getObjectFromData(diagnostic);
            URI reference = getUriFromData(diagnostic);

            if ((eObject != null) && (reference != null) && this.isIgnoredResource(reference, eObject)) {
                // Downgrade it
                return withSeverity(diagnostic, Diagnostic.WARNING);
            }
        }

        return diagnostic;
    }

    /**
     * Obtains the offending {@code eObject} whose features include the broken link.
     *
     * @param diagnostic
     *            a dangling reference diagnostic
     *
     * @return the offending object or {@code null} if not available
     */
    private EObject getObjectFromData(Diagnostic diagnostic) {
        List<?> data = diagnostic.getData();
        // The holding object is expected at data index 0.
        return (data.size() >= 1) && (data.get(0) instanceof EObject) ?
                (EObject) data.get(0) : null;
    }

    /**
     * Obtains the dangling reference {@code uri}.
     *
     * @param diagnostic
     *            a dangling reference diagnostic
     *
     * @return the dangling reference URI or {@code null} if not available
     */
    private URI getUriFromData(Diagnostic diagnostic) {
        List<?> data = diagnostic.getData();
        // The target is expected at data index 2. Its full URI, fragment included, is returned.
        return (data.size() >= 3) && (data.get(2) instanceof EObject) ?
                EcoreUtil.getURI((EObject) data.get(2)) : null;
    }

    /**
     * Determines whether a dangling reference is expected within a project or a resource.
     *
     * @param uri
     *            a URI that could not be resolved
     * @param eObject
     *            the object holding the reference
     *
     * @return {@code true} if the dangling reference is expected; {@code false}
     *         if it is an error
     */
    protected boolean isIgnoredResource(URI uri, EObject eObject) {
        // Requires the object to be in a resource that belongs to a resource set.
        ResourceSet rset = eObject.eResource().getResourceSet();
        // The fragment is trimmed so the lookup finds the whole resource. Passing false means
        // nothing is loaded, and an unknown resource yields null, which is treated as an error.
        Resource resource = rset.getResource(uri.trimFragment(), false);

        // References into project resources are always tolerated.
        if (resource instanceof ProjectManagerAdapter.InMemoryProjectResource) {
            return true;
        } else if (resource instanceof SynchronizedResource) {
            // Synchronized resources are tolerated unless they are one of the default
            // synchronization rule resources.
            for (URI checked : (Set<URI>) (Set) SynchronizationRule.Rules.Defaults.INSTANCE.getUris()) {
                if (rset.getResource(checked.trimFragment(), false) == resource) {
                    return false;
                }
            }

            return true;
        }

        // Otherwise, it's the error we're looking for
        return false;
    }

    /**
     * Constructs a diagnostic that is a remapped replica of another.
     *
     * @param diagnostic
     *            a diagnostic to replicate
     * @param severity
     *            the desired severity of the mapped {@code diagnostic}
     *
     * @return a remapped replica of the {@code diagnostic}, with the specified {@code severity}
     */
    protected Diagnostic withSeverity(Diagnostic diagnostic, int severity) {
        // When the severity already matches, the same instance is returned.
        if (diagnostic.getSeverity() == severity) {
            return diagnostic;
        }

        // The replica carries the source, code, message and data only.
        return new BasicDiagnostic(severity, diagnostic.getSource(), diagnostic.getCode(),
                diagnostic.getMessage(), diagnostic.getData().toArray());
    }

    /**
     * This listener allows the {@link ModelValidationJob job} to check for problems in the model after
     * each change is committed.
     */
    public static class ModelValidationListener implements ChangeListener {
        protected IProgressMonitor progressMonitor;

        public ModelValidationListener() {
            super();
        }

        public void setProgressMonitor(IProgressMonitor monitor) {
            this.progressMonitor = monitor;
        }

        /**
         * Validates only the objects touched by the committed notifications, on the caller's
         * thread, using whatever monitor was last set.
         */
        public IStatus execute(Transaction transaction, List<Notification> notifications) {
            TransactionalEditingDomain domain = transaction.getEditingDomain();
            Collection<EObject> changedObjects = collectChangedObjects(domain, notifications);

            ValidationJob job = new ModelValidationJob(domain, changedObjects);
            // The job runs without opening a transaction of its own.
            job.setTransactional(false);
            Diagnostic result = job.run(progressMonitor);

            // Cancellation maps to the standard cancel status. Any other result is converted to an
            // IStatus.
            return (result == Diagnostic.CANCEL_INSTANCE) ?
                    Status.CANCEL_STATUS :
                    BasicDiagnostic.toIStatus(result);
        }

        protected Collection<EObject> collectChangedObjects(TransactionalEditingDomain domain, List<Notification> notifications) {
            // Used as an ordered set: it removes duplicates and keeps first-seen order. The values
            // are unused placeholders.
            Map<EObject, Object> result = new LinkedHashMap<>();

            for (Notification next : notifications) {
                if (next.getNotifier() instanceof EObject) {
                    // The notifier is always collected. For containment changes, the newly
                    // contained objects are collected as well.
                    result.put((EObject) next.getNotifier(), result);

                    if (next.getFeature() instanceof EReference && ((EReference) next.getFeature()).isContainment()) {
                        collectFromNotification(result, next);
                    }
                } else if (next.getNotifier() instanceof Resource && (next.getFeatureID(Resource.class) == Resource.RESOURCE__CONTENTS)) {
                    collectFromNotification(result, next);
                }
            }

            // Restrict the analysis to only those resources owned by us
            ResourceSet rset = domain.getResourceSet();
            // Drops objects outside the domain's resource set and objects in read-only resources.
            result.keySet().removeIf((o) -> !EcoreUtil.isAncestor(rset, o) || domain.isReadOnly(o.eResource()));

            return result.keySet();
        }

        private void collectFromNotification(Map<EObject, Object> result, Notification next) {
            // Only additions and sets are followed. Removals, moves and sets to null add nothing.
            switch (next.getEventType()) {
                case Notification.ADD:
                case Notification.SET:
                    if (next.getNewValue() instanceof EObject) {
                        result.put((EObject) next.getNewValue(), result);
                    }
                    break;
                case Notification.ADD_MANY:
                    for (Object o : (List<?>) next.getNewValue()) {
                        if (o instanceof EObject) {
                            result.put((EObject) o, result);
                        }
                    }
                    break;
            }
        }
    }

}
