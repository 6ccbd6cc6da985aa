package net.dalvavo.emf.common.resource;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Helpers for resource load and save options.
 */
public final class Resources {

    private Resources() {
    }

    /**
     * Gets the progress monitor that the options hold under the given key.
     *
     * @return the monitor, or {@code null} if the options hold none
     */
    public static IProgressMonitor getProgressMonitor(Map<?, ?> options, Object key) {
        Object value = options.get(key);
        return value instanceof IProgressMonitor ? (IProgressMonitor) value : null;
    }
}
