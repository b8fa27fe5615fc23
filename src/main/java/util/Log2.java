package util;

/**
 * Throw helper of iterators; the work is done by {@link logging.Log2}.
 */
public final class Log2 {

    private Log2() {
    }

    /** Throws a {@link java.util.NoSuchElementException}: no element remains. */
    public static void noSuchElement() {
        logging.Log2.done();
    }
}
