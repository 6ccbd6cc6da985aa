package app.sanitize;

import java.util.Collection;
import java.util.stream.Stream;

/**
 * Stream helpers.
 */
public final class Streams {

    private Streams() {
    }

    /** The elements of the stream that are instances of the type, in order. */
    public static <T> Stream<T> ofType(Stream<?> stream, Class<T> type) {
        return stream.filter(type::isInstance).map(type::cast);
    }

    /** The elements of the collection that are instances of the type, in order. */
    public static <T> Stream<T> ofType(Collection<?> collection, Class<T> type) {
        return ofType(collection.stream(), type);
    }
}
