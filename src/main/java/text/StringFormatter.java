package text;

import java.util.Iterator;

/**
 * Small shared builders of messages, each standing for a concatenation that several callers
 * repeat.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Prefix followed by the value. */
    public static String format(Object value, String prefix) {
        return prefix + value;
    }

    /** Prefix, value, suffix. */
    public static String concat(String prefix, String suffix, Object value) {
        return prefix + value + suffix;
    }

    /** Prefix, value, suffix. */
    public static String wrap(String prefix, String suffix, Object value) {
        return prefix + value + suffix;
    }

    /** The error for an element that should not be there: the next one of the iterator. */
    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
