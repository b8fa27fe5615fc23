package util;

import java.util.Objects;

/**
 * The null check that PacketDispatcher runs on the first registered entry of a handler list before
 * its dispatch stops with an exception.
 */
public final class Strings {
    private Strings() {
    }

    /** Throws NullPointerException when {@code value} is null; otherwise does nothing. */
    public static void check(Object value) {
        Objects.requireNonNull(value);
    }
}
