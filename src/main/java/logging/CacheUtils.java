package logging;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Static log calls for the API server model classes (DataContainer, ClientDevice).
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * Writes an error with its throwable under the given tag to the app's logger, or to the default one
     * while none is set. The first argument is not used (the callers pass null).
     */
    public static void logError(Object unused, String tag, String msg, Throwable e) {
        ILogger logger = Logger.logger;
        (logger != null ? logger : LoggerDefault.INSTANCE).logError(tag, msg, e);
    }

    /** Writes a warning under the given tag; with arguments the message is a format string for them. */
    public static void log(String tag, String msg, Object... args) {
        ApiLogger.logW(tag, msg, args);
    }
}
