/*
 * Holds the localized texts of the two export jobs as public static fields, each named after the
 * job class that reads it.
 */
package app.facet.command;

import org.eclipse.osgi.util.NLS;

import app.sanitize.MessageInitializer;

/**
 * Externalized messages.
 */
public class ExportMessages extends NLS {

    /** The bundle name. */
    private static final String bundleName = "net.dalvavo.project.export.messages";

    static {
        // Runs once when the class loads, handing the bundle name, this class and the
        // "project.export" key to MessageInitializer before any job reads a field.
        MessageInitializer.initializeMessages(bundleName, ExportMessages.class, "project.export");
    }

    /**
     * Private constructor to suppress default one.
     */
    private ExportMessages() {
    }

    // ExportObfuscatedProjectJob
    public static String ExportObfuscatedProjectJob_name;
    public static String ExportObfuscatedProjectJob_saveFail;
    public static String ExportObfuscatedProjectJob_taskName;

    // ExportSpecifiedElementJob
    public static String ExportSpecifiedElementJob_name;
    public static String ExportSpecifiedElementJob_saveFail;
    public static String ExportSpecifiedElementJob_taskName;

}
