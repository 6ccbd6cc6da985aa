/*
 * Creates the edit plugin's implementation when none is registered yet, giving it a helper built
 * from the plugin's base URL. It reports a fixed symbolic name.
 */
package net.dalvavo.project.provider;

import java.net.URL;

import net.dalvavo.emf.common.util.StandaloneInternalHelper;

public class ProjectEditPluginHelper extends ProjectEditPlugin.ProjectEclipsePlugin {
	public ProjectEditPluginHelper(URL baseURL) {
		helper = new StandaloneInternalHelper(this, baseURL);
	}

	public static void init() {
		if (ProjectEditPlugin.getPlugin() == null) {
			new ProjectEditPluginHelper(ProjectEditPlugin.INSTANCE.getBaseURL());
		}
	}

	@Override
	public String getSymbolicName() {
		return "net.dalvavo.project.edit";
	}
}
