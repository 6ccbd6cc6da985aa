package common;

import java.util.concurrent.ConcurrentHashMap;

/** The URI importers contributed to the uri_importer extension point. */
public interface UriImport {

    /** Marker of a contributed importer class. */
    interface Importer {
    }

    /** A contributed importer: file extension, description and the facet it serves. */
    interface Descriptor {

        String getId();

        String getExtension();

        String getDescription();

        boolean isApplicable(Object context);

        Importer createImporter();
    }

    /** Descriptors by id. */
    class Registry extends ConcurrentHashMap<String, Descriptor> {

        private static final long serialVersionUID = 1L;

        public static final Registry INSTANCE = new Registry();
    }
}
