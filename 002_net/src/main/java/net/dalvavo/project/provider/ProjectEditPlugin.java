package net.dalvavo.project.provider;

import net.dalvavo.model.extension.provider.ExtensionEditPlugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * This is the central singleton for the Project edit plugin. <!-- begin-user-doc --> <!-- end-user-doc -->
 * @generated
 */
public final class ProjectEditPlugin extends EMFPlugin {
	/**
	 * Keep track of the singleton. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public static final ProjectEditPlugin INSTANCE = new ProjectEditPlugin();

	/**
	 * Keep track of the singleton. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	private static ProjectEclipsePlugin plugin;

	/**
	 * Create the instance. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public ProjectEditPlugin() {
		super(new ResourceLocator[] { ExtensionEditPlugin.RESOURCE_LOCATOR });
	}

	/**
	 * Returns the master resource locator that will delegate <code>getString</code> calls to the Eclipse platform resource bundle. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @see org.eclipse.emf.common.EMFPlugin#getPluginResourceLocator()
	 * @generated
	 */
	@Override
	public ResourceLocator getPluginResourceLocator() {
		return plugin;
	}

	/**
	 * Returns the singleton instance of the Eclipse plugin. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return the singleton instance.
	 * @generated
	 */
	public static ProjectEclipsePlugin getPlugin() {
		return plugin;
	}

	/**
	 * The actual implementation of the Eclipse plugin. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public static class ProjectEclipsePlugin extends EclipsePlugin {
		/**
		 * Create the instance. <!-- begin-user-doc --> <!-- end-user-doc -->
		 * @generated
		 */
		public ProjectEclipsePlugin() {
			super();
			plugin = this;
		}

	}

}
