package app.errors;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Reports a state that the code does not expect (an unhandled case, data it cannot read).
 * The report is logged as an error with the stack trace of the caller; the caller goes on.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * Reports that the code reached a case it does not handle.
     */
    public static void report() {
        report("unexpected case");
    }

    /**
     * Reports an unexpected state described by the message.
     */
    public static void report(String message) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logError(Logger.buildTag(category, null), message, new IllegalStateException(message));
        }
    }
}
