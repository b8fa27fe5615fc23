package logging;

import com.dradenia.kmp.logger.ILogger;

/**
 * Finishes a log message that the caller built and logs it at warning level (the callers check
 * the category's priority 5 first).
 */
public final class LogHelper {

    private LogHelper() {
    }

    /** Appends the suffix to the builder and logs its text as a warning under the tag. */
    public static void appendAndWarn(StringBuilder message, String suffix, ILogger logger, String tag, Throwable error) {
        message.append(suffix);
        logger.logWarning(tag, message.toString(), error);
    }

    /** Appends the suffix to the builder and logs its text as a warning under the tag. */
    public static void appendAndLog(StringBuilder message, String suffix, ILogger logger, String tag, Throwable error) {
        appendAndWarn(message, suffix, logger, tag, error);
    }
}
