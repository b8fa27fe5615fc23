package app.errors;

import java.util.NoSuchElementException;

/**
 * Failure of a "max of" search over an empty collection (the radar threats' top speed).
 */
public final class Log2 {

    private Log2() {
    }

    /** Throws {@link NoSuchElementException}: the collection holds no element. */
    public static void fail() {
        throw new NoSuchElementException();
    }
}
