/*
 * Mirrors the exporter reader for the uri_importer extension point: each complete declaration
 * becomes a UriImporterDescriptor in UriImport.Registry.INSTANCE, keyed by id. register creates
 * the reader over Platform.getExtensionRegistry() and runs readRegistry. processElement passes
 * only elements named uri_importer to readImporter, and all other element names are ignored. The
 * descriptor answers isApplicable for facets, notifiers, collections of facet ids or a facet id
 * string, and creates the importer instance only through createImporter.
 */
package net.dalvavo.project;

import common.ExtensionRegistryReader;
import common.UriImport;

import java.util.Collection;
import java.util.Objects;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.plugin.RegistryReader;

class UriImporterRegistry extends ExtensionRegistryReader {

  public static final String PLUGIN_ID = "net.dalvavo.project";
  public static final String EXTENSION_POINT = "uri_importer";

  /**
   * Serves both as the extension point id handed to the superclass and as the element name that
   * processElement dispatches on.
   */
  static final String EXTENSION_POINT_NAME = "uri_importer";
  static final String ID_ATTRIBUTE = "id";
  static final String EXTENSION_ATTRIBUTE = "extension";
  static final String DESCRIPTION_ATTRIBUTE = "description";
  static final String FACET_ATTRIBUTE = "facet";
  static final String CLASS_ATTRIBUTE = "class";

  UriImporterRegistry(IExtensionRegistry registry) {
    super(registry, PLUGIN_ID, EXTENSION_POINT_NAME);
  }

  static void register() {
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    new UriImporterRegistry(registry).readRegistry();
  }

  @Override
  protected void processElement(IConfigurationElement configElement) {
    String elementName = configElement.getName();

    switch (elementName) {
      case EXTENSION_POINT_NAME:
        readImporter(configElement);
        break;

      default:
        break;
    }
  }

  /**
   * The first missing required attribute, in the order id, extension, description, facet, class,
   * is logged and ends the method, so no descriptor is created for that element.
   */
  private void readImporter(IConfigurationElement configElement) {
    String id = configElement.getAttribute(ID_ATTRIBUTE);
    if (id == null) {
      logMissingAttribute(configElement, ID_ATTRIBUTE);
      return;
    }
    String extension = configElement.getAttribute(EXTENSION_ATTRIBUTE);
    if (extension == null) {
      logMissingAttribute(configElement, EXTENSION_ATTRIBUTE);
      return;
    }
    String description = configElement.getAttribute(DESCRIPTION_ATTRIBUTE);
    if (description == null) {
      logMissingAttribute(configElement, DESCRIPTION_ATTRIBUTE);
      return;
    }
    String facet = configElement.getAttribute(FACET_ATTRIBUTE);
    if (facet == null) {
      logMissingAttribute(configElement, FACET_ATTRIBUTE);
      return;
    }
    // The class value is not kept here; the descriptor's superclass resolves it by attribute name
    // when an instance is needed.
    if (configElement.getAttribute(CLASS_ATTRIBUTE) == null) {
      logMissingAttribute(configElement, CLASS_ATTRIBUTE);
      return;
    }

    UriImporterDescriptor descriptor = new UriImporterDescriptor(
        configElement, id, extension, description, facet);
    // A second declaration with the same id wins over the first, and the replacement is reported
    // through logError without stopping registration.
    if (UriImport.Registry
			.INSTANCE.put(id, descriptor) != null) {
      logError(configElement,
          "An existing URI importer has been replaced: " + id);
    }
  }

  static class UriImporterDescriptor extends RegistryReader.PluginClassDescriptor implements
		UriImport.Descriptor {
    protected final String id;
    protected final String extension;
    protected final String description;
    protected final String facet;

    /**
     * readImporter has already rejected null values, so these checks only throw for other callers
     * that pass null.
     */
    public UriImporterDescriptor(IConfigurationElement configElement,
        String id, String extension, String description, String facet) {
      super(configElement, CLASS_ATTRIBUTE);
      this.id = Objects.requireNonNull(id, "id");
      this.extension = Objects.requireNonNull(extension, "extension");
      this.description = Objects.requireNonNull(description, "description");
      this.facet = Objects.requireNonNull(facet, "facet");
    }

    @Override
    public String getId() {
      return id;
    }

    @Override
    public String getExtension() {
      return extension;
    }

    @Override
    public String getDescription() {
      return description;
    }

    @Override
    public boolean isApplicable(Object context) {
      // Facet is checked first, so a Facet context is compared by symbolic name and never goes
      // through project lookup even if it is also a Notifier.
      if (context instanceof Facet) {
        if (!facet.equals(((Facet) context).getSymbolicName())) {
          return false;
        }
      } else if (context instanceof Notifier) {
        // A non-project Notifier is resolved to its current project; with no project, or a project
        // lacking the facet, the importer does not apply.
        Project project = context instanceof Project ? (Project) context : ProjectManagerAdapter.getCurrentProject((Notifier) context);
        if (project == null || project.getFacet(facet) == null) {
          return false;
        }
      } else if (context instanceof Collection) {
        // For example, with facet "a", a context of ["a", "b"] passes while ["b"] returns false.
        if (!((Collection<?>) context).contains(facet)) {
          return false;
        }
      } else if (context instanceof String) {
        if (!facet.equals(context)) {
          return false;
        }
      }

      // Contexts of other types, including null, reach this check without any facet match.
      FacetHandler handler = Facet.FacetRegistry.REGISTRY.getPluginById(facet);
      // An import adds to the facet, so it needs an editable facet, as an export does. If no
      // handler is registered for the facet, the importer stays applicable.
      return handler == null || handler.isEditable();
    }

    @Override
    public UriImport.Importer createImporter() {
      // Instantiates the class from the class attribute; a class that is not a UriImport.Importer
      // fails with ClassCastException.
      return (UriImport.Importer) createInstance();
    }
  }
}
