package app.facet.command;

import java.util.function.Supplier;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.transaction.RunnableWithResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * A job that exports from an editing domain. The export reads the model inside an exclusive
 * (read-only) transaction of the domain, so no command changes it meanwhile.
 */
public abstract class AbstractExportJob extends Job {

    protected final TransactionalEditingDomain editingContext;

    protected AbstractExportJob(TransactionalEditingDomain editingDomain, String name) {
        super(name);
        this.editingContext = editingDomain;
    }

    /** Runs the export exclusively in the domain; an interrupted wait cancels it. */
    protected IStatus runInTransaction(Supplier<IStatus> export) {
        try {
            return (IStatus) editingContext.runExclusive(new RunnableWithResult.Impl() {
                @Override
                public void run() {
                    setResult(export.get());
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Status.CANCEL_STATUS;
        }
    }
}
