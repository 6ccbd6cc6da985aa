/*
 * Localized message strings for the project package, held in public static fields that the static
 * block passes to MessageInitializer, with the bundle name, when the class loads.
 */
package net.dalvavo.project;

import app.sanitize.MessageInitializer;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private final static String bundleName =
            "net.dalvavo.project.messages"; //$NON-NLS-1$

   
    public static String ProjectManagerAdapter_loadingDescriptor;
    public static String ProjectImpl_loadingResource;
    public static String ProjectImpl_loadingResources;

    static {
    	MessageInitializer.initializeMessages(bundleName, Messages.class, "net.dalvavo.project");
    }
    
    /**
     * Private so the class is never instantiated; its fields are only read statically.
     */
    private Messages() {
      // do not instantiate
    }
    
}
