package net.dalvavo.project;

import app.sanitize.RegistryBase;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.plugin.RegistryReader;

/**
 * Project facet registry reader.
 * <p>
 * This reader parses extension point metadata from the Eclipse extension registry
 * into the {@link Facet.FacetDescriptor}s in {@code Facet.FacetRegistry.REGISTRY}.
 * </p>
 */
class FacetRegistryReader extends RegistryBase {

	/**
	 * Together these name the extension point net.dalvavo.project.facets.
	 */
	public static final String EXTENSION_POINT_PLUGIN_ID = "net.dalvavo.project";

	public static final String EXTENSION_POINT_ID = "facets";

	/**
	 * The facet element.
	 */
	static final String ELEMENT_FACET = "facet";

	/**
	 * The facet identifier attribute.
	 */
	static final String ATTRIBUTE_ID = "id";

	static final String ATTRIBUTE_NAME = "name";

	/**
	 * The facet plug-in class attribute.
	 */
	static final String ATTRIBUTE_CLASS = "class";

	/**
	 * The facet version attribute.
	 */
	static final String ATTRIBUTE_VERSION = "version";

	/**
	 * The facet optional attribute.
	 */
	static final String ATTRIBUTE_OPTIONAL = "optional";

	/**
	 * The registry being built by this reader.
	 */
	final Facet.FacetRegistry registry;

	/**
	 * Creates a new instance using the specified Eclipse extension registry.
	 */
	FacetRegistryReader(IExtensionRegistry extensionRegistry) {
		super(extensionRegistry, EXTENSION_POINT_PLUGIN_ID, EXTENSION_POINT_ID);

		// Descriptors are stored in a fresh FacetMap, keyed by facet id.
		registry = new net.dalvavo.project.impl.FacetMap();
	}

	/**
	 * Creates the facet descriptor registry.
	 *
	 * @return the project plug-in descriptors
	 */
	static Facet.FacetRegistry createRegistry() {
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		FacetRegistryReader reader = new FacetRegistryReader(extensionRegistry);
		reader.readRegistry();

		// Importer and exporter registries are registered as a side effect of building the facet
		// registry.
		UriImporterRegistry.register();
		UriExporterRegistry.register();

		// Return the facet registry
		//
		return reader.getRegistry();

	}

	public Facet.FacetRegistry getRegistry() {
		return registry;
	}

	@Override
	protected void readElement(IConfigurationElement element) {
		// Only facet elements are read; any other element name is ignored.
		switch(element.getName()) {
			case ELEMENT_FACET :
				readFacet(element);
				break;
			default :
				break;
		}
	}

	/**
	 * Parse the specified extension element and store the project facet plug-in using its unique id. If required
	 * attributes have been omitted by the facet plug-in, writes an error and exits.
	 *
	 * @param element of the facet plug-in element
	 */
	private void readFacet(IConfigurationElement element)
	{
		// Obtain the required id
		String id = element.getAttribute(ATTRIBUTE_ID);
		// Each required attribute missing drops the whole element after logging it; later
		// attributes are not checked.
		if (id == null) {
			logMissingAttribute(element, ATTRIBUTE_ID);
			return;
		}

		// Obtain the required plug-in class
		String clazz = element.getAttribute(ATTRIBUTE_CLASS);
		if (clazz == null) {
			logMissingAttribute(element, ATTRIBUTE_CLASS);
			return;
		}

		String name = element.getAttribute(ATTRIBUTE_NAME);
		if (name == null) {
			logMissingAttribute(element, ATTRIBUTE_NAME);
			return;
		}
		
		// Get the optional version
		int version = readVersion(element);
		// A negative version drops the element; only unparsable text was logged by readVersion.
		if (version < 0) {
			// Invalid version number
			return;
		}

		// Get the optional flag
		boolean optional = readOptional(element);

		// Store the facet plug-in
		if (registry.put(id, new FacetPluginDescriptor(element, name, version, optional)) != null) {
			// Put returns the old value: a later contribution with the same id replaces the
			// earlier one and is reported.
			logWarning(element, "An existing project facet has been replaced: " + id);
		}
	}

	/**
	 * Reads the version number of a project facet.
	 *
	 * @param element the configuration element
	 *
	 * @return the version, {@code 0} if absent, or {@code -1} if invalid
	 */
	int readVersion(IConfigurationElement element) {
		String value = element.getAttribute(ATTRIBUTE_VERSION);

		if (value != null) {
			try {
				// Integer.parseInt accepts "3" or "-2" but rejects " 3" or "3.0".
				return Integer.parseInt(value);
			} catch (NumberFormatException ex) {
				logError(element, "Invalid version number: " + value);
			}

			// Reached only after a parse failure.
			return -1;

		} else {
			// An absent version counts as 0.
			return 0;
		}
	}

	/**
	 * Reads the optional boolean flag.
	 *
	 * @param element the configuration element
	 *
	 * @return {@code true} if non-{@code null} and {@linkplain Boolean#parseBoolean(String) parses} as {@code true}.
	 */
	boolean readOptional(IConfigurationElement element) {
		String value = element.getAttribute(ATTRIBUTE_OPTIONAL);

		if (value != null) {
			// Case-insensitive "true" is true; anything else, such as "yes", is false.
			return Boolean.parseBoolean(value);
		} else {
			return false;
		}
	}

	/**
	 * Descriptor of a {@link Facet} plug-in contributed via the
	 * <em>facets</em> extension point.
	 */
	static class FacetPluginDescriptor extends RegistryReader.PluginClassDescriptor implements Facet.FacetDescriptor {

		protected final String name;

		protected final int version;

		protected final boolean optional;

		protected FacetHandler plugin;

		/**
		 * Creates a new facet registry entry descriptor using the specified metadata
		 * from the extension registry.
		 *
		 * @param element  the configuration element
		 * @param name     the name of the facet
		 * @param version  the version of the facet (or {@code 0} if not explicitly set)
		 * @param optional whether this is an optional facet
		 */
		public FacetPluginDescriptor(IConfigurationElement element, String name, int version, boolean optional) {
			// The class attribute names the class createInstance instantiates.
			super(element, ATTRIBUTE_CLASS);

			this.name = name;
			this.version = version;
			this.optional = optional;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getVersion() {
			return version;
		}

		@Override
		public boolean isOptional() {
			return optional;
		}

		@Override
		public FacetHandler getPlugin() {
			// Created on the first call and cached; later calls return the same instance.
			if (plugin == null) {
				plugin = (FacetHandler) createInstance();
			}

			return plugin;
		}
	}
}
