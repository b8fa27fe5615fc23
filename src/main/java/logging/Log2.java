package logging;

import java.util.NoSuchElementException;

/**
 * Shared failure of iterators asked for an element past their end.
 */
public final class Log2
{
    /**
     * Throws NoSuchElementException; it never returns.
     */
    public static void done() {
        throw new NoSuchElementException();
    }
}
