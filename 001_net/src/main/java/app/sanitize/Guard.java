package app.sanitize;

import java.util.Objects;

/**
 * Checks on values handed in by plug-ins.
 */
public final class Guard {

    private Guard() {
    }

    /** Returns the value, or throws a NullPointerException when a plug-in gave none. */
    public static <T> T nonNull(T value) {
        return Objects.requireNonNull(value, "a plug-in returned null");
    }
}
