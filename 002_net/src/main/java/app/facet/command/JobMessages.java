/*
 * Exposes job message strings as static fields, which the static block passes with the bundle name
 * to MessageInitializer when the class first loads.
 */
package app.facet.command;

import org.eclipse.osgi.util.NLS;

import app.sanitize.MessageInitializer;

public class JobMessages extends NLS {
	private static final String bundleName = "net.dalvavo.project.job.messages"; //$NON-NLS-1$

	public static String CheckInvalidModelJob_name;

	public static String CheckInvalidModelJob_reportMessage;

	static {
		// initialize resource bundle
		MessageInitializer.initializeMessages(bundleName, JobMessages.class, "project.job"); //$NON-NLS-1$
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private JobMessages() {
	}
}
