package logging;

import com.dradenia.kmp.logger.Logger;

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

    /**
     * Logs an error message in the default category.
     */
    public static void logError(String message) {
        Logger.e(message);
    }
}
