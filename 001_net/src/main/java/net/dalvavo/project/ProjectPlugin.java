/*
 * EMF plug-in whose resource locator is the Eclipse plug-in object; the static field is set only
 * by EclipseProjectPlugin's constructor, so until the platform creates that object both getters
 * return null.
 */
package net.dalvavo.project;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

public final class ProjectPlugin extends EMFPlugin {

	public static final ProjectPlugin INSTANCE = new ProjectPlugin();

	private static EclipseProjectPlugin eclipsePlugin;

	public ProjectPlugin() {
		super(new ResourceLocator[] {});
	}

	public ResourceLocator getPluginResourceLocator() {
		return eclipsePlugin;
	}

	public static EclipseProjectPlugin getEclipsePlugin() {
		return eclipsePlugin;
	}

	public static class EclipseProjectPlugin extends EMFPlugin.EclipsePlugin {

		public EclipseProjectPlugin() {
			super();
			eclipsePlugin = this;
		}

	}

}
