package app.facet.command;

import org.eclipse.emf.common.util.Diagnostic;

/**
 * The properties of a validation job.
 */
public final class ValidationSettings {

    /** The message that heads the job's report. */
    public static final String REPORT_MESSAGE = "reportMessage";

    /** The lowest severity that the report keeps. */
    public static final String SEVERITY = "severity";

    private ValidationSettings() {
    }

    /** The job's lowest reported severity; warnings when none is set. */
    public static int thresholdFor(ValidationJob job) {
        Object severity = job.getProperty(SEVERITY);
        return severity instanceof Integer ? (Integer) severity : Diagnostic.WARNING;
    }
}
