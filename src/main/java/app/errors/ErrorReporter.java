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

    /**
     * Reports an unexpected state concerning the subject; the message is followed by the subject's
     * text.
     */
    public static void report(Object subject, String message) {
        report(message + subject);
    }

    // --- base2: report with the caller's tag and the caught error ---
    /**
     * Reports a caught error under the caller's log tag; the message names what failed.
     */
    public static void report(Throwable error, String tag, String message) {
        Logger.e(tag, message, error);
    }

    /**
     * Reports a value of an unexpected class: the message is the prefix followed by the class.
     */
    public static void reportClass(kotlin.reflect.KClass<?> type, String prefix) {
        report(prefix + type.getQualifiedName());
    }

    /**
     * Reports an unexpected state for a value (a member name, for example): the message is the
     * prefix followed by the value, closed by a quote.
     */
    public static void reportValue(Object value, String prefix) {
        report(prefix + value + "'");
    }

    /**
     * Throws an {@link IllegalStateException} whose message is {@code prefix}, the value and
     * {@code suffix}, in that order; never returns (its one caller uses it as a statement).
     */
    public static void throwState(Object value, String suffix, String prefix) {
        throw new IllegalStateException(prefix + value + suffix);
    }
}
