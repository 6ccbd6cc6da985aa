/*
 * Validates a list of objects fixed when the job is built and returns one report diagnostic. run
 * calls validateAll either directly or inside runExclusive on the domain, as the transactional
 * flag decides. validateAll makes a Diagnostician on the job's registry and fills a collecting
 * diagnostic, which subclasses may replace. A canceled monitor ends the run with the cancel
 * diagnostic. The properties map is free-form; validateAll reads the report message from it.
 */
package app.facet.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Validates objects of an editing domain and reports the result as one diagnostic, headed by the
 * job's report message. By default it reads the objects inside an exclusive transaction of the
 * domain; a listener that already runs in a transaction turns that off.
 */
public class ValidationJob {

    protected final TransactionalEditingDomain editingContext;

    protected final String name;

    protected final List<EObject> objects;

    protected EValidator.Registry validatorRegistry;

    private final Map<String, Object> properties = new HashMap<>();

    private boolean transactional = true;

    public ValidationJob(TransactionalEditingDomain domain, String name, Collection<EObject> objects) {
        this.editingContext = domain;
        this.name = name;
        // Copies the collection, so later changes to the caller's collection do not change what is
        // validated.
        this.objects = new ArrayList<>(objects);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setTransactional(boolean transactional) {
        this.transactional = transactional;
    }

    public EValidator.Registry getRegistry() {
        // When no registry is assigned, the global EValidator registry serves.
        return validatorRegistry != null ? validatorRegistry : EValidator.Registry.INSTANCE;
    }

    /** Validates the objects; a canceled monitor gives {@link Diagnostic#CANCEL_INSTANCE}. */
    public Diagnostic run(IProgressMonitor monitor) {
        if (!transactional) {
            return validateAll(monitor);
        }
        try {
            // runExclusive returns the value that the runnable passed to setResult, which here is
            // the diagnostic from validateAll.
            return (Diagnostic) editingContext.runExclusive(new RunnableWithResult.Impl() {
                @Override
                public void run() {
                    setResult(validateAll(monitor));
                }
            });
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers further up and reports the run as canceled
            // instead of failing.
            Thread.currentThread().interrupt();
            return Diagnostic.CANCEL_INSTANCE;
        }
    }

    protected Diagnostic validateAll(IProgressMonitor monitor) {
        SubMonitor progress = SubMonitor.convert(monitor, name, objects.size());
        Diagnostician diagnostician = new Diagnostician(getRegistry());
        BasicDiagnostic diagnostics = createFilteringDiagnostic();
        Map<Object, Object> context = diagnostician.createDefaultContext();
        for (EObject next : objects) {
            // Checked before each object; on cancel, the results gathered so far are dropped, so a
            // partial report is never returned.
            if (progress.isCanceled()) {
                return Diagnostic.CANCEL_INSTANCE;
            }
            validate(diagnostician, next, diagnostics, context);
            progress.worked(1);
        }
        // The report takes the collector's source, code 0 and the REPORT_MESSAGE property as its
        // message, which is null when unset. Its data is the validated objects. addAll copies the
        // collector's children, so the report's severity follows theirs.
        BasicDiagnostic report = new BasicDiagnostic(diagnostics.getSource(), 0,
            (String) getProperty(ValidationSettings.REPORT_MESSAGE), objects.toArray());
        report.addAll(diagnostics);
        return report;
    }

    /** The diagnostic that collects the results; subclasses filter what it keeps. */
    protected BasicDiagnostic createFilteringDiagnostic() {
        return new BasicDiagnostic();
    }

    protected void validate(Diagnostician diagnostician, EObject next, BasicDiagnostic diagnostics,
            Map<Object, Object> context) {
        // Hook called once per object. The same context map is passed for every object of one run.
        diagnostician.validate(next, diagnostics, context);
    }
}
