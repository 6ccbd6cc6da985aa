package common;

import java.util.concurrent.ConcurrentHashMap;

/** The URI exporters contributed to the uri_exporter extension point. */
public interface UriExport {

    /** Marker of a contributed exporter class. */
    interface Exporter {
    }

    /** A contributed exporter: file extension, description and the facet it serves. */
    interface Descriptor {

        String getId();

        String getExtension();

        String getDescription();

        boolean isApplicable(Object context);

        Exporter createExporter();
    }

    /** Descriptors by id. */
    class Registry extends ConcurrentHashMap<String, Descriptor> {

        private static final long serialVersionUID = 1L;

        public static final Registry INSTANCE = new Registry();
    }
}
