package logging;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Static log calls for the API model classes.
 */
public final class ApiLogger {

    private ApiLogger() {
    }

    /**
     * Writes a warning under the given tag to the app's logger, or to the default one while none is
     * set. With arguments, the message is a format string filled with them.
     */
    public static void logW(String tag, String msg, Object... args) {
        ILogger logger = Logger.logger;
        String text = args.length == 0 ? msg : String.format(msg, args);
        (logger != null ? logger : LoggerDefault.INSTANCE).logWarning(tag, text, null);
    }
}
