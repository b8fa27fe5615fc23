package app.logging;

import app.fragment.FragmentUtils;

import com.dradenia.kmp.logger.ILogger;

/**
 * Logging helpers under the name that track code uses; the work is in FragmentUtils.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** Appends suffix to message and logs it at warning level under tag. */
    public static void appendAndLog(StringBuilder message, String suffix, ILogger logger, String tag, Throwable t) {
        FragmentUtils.appendAndLog(message, suffix, logger, tag, t);
    }
}
