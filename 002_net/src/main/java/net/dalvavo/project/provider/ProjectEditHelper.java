package net.dalvavo.project.provider;

import common.PluginHelper;

/**
 * Provide hooks into the {@link ProjectEditPlugin} activator instance.
 */
public class ProjectEditHelper extends ProjectEditPlugin.ProjectEclipsePlugin {
	
	/**
	 * Creates the plugin implementation with its helper.
	 */
	public ProjectEditHelper() {
		this.helper = new PluginHelper(this);
	}
	
	/**
	 * Creates an instance when no plugin is registered yet.
	 */
	public static void ensureInitialized() {
		// A new instance is created only while no plugin is present. Calls made once a plugin
		// exists do nothing.
		if (ProjectEditPlugin.getPlugin() == null) {
			new ProjectEditHelper();
		}
	}
}
