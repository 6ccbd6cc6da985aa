package app.sanitize;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Progress monitors passed in load and save options.
 */
public final class MonitorUtils {

    private MonitorUtils() {
    }

    /**
     * Converts the monitor that the options hold under {@code key}; with no options or no monitor,
     * a monitor that reports nowhere.
     */
    public static SubMonitor getMonitor(Map<?, ?> options, Object key) {
        Object monitor = options != null ? options.get(key) : null;
        return SubMonitor.convert(monitor instanceof IProgressMonitor ? (IProgressMonitor) monitor : null);
    }
}
