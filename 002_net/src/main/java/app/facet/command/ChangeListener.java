package app.facet.command;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.transaction.Transaction;

/**
 * Reacts to the changes of a transaction before it commits; a status of error or cancel rolls
 * the transaction back.
 */
public interface ChangeListener {

    IStatus execute(Transaction transaction, List<Notification> notifications);
}
