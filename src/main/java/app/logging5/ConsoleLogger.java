/*
 * Logger whose behaviour is fixed by mode. Mode 0 prints every level to standard output through
 * printToConsole with a numeric level and drops any throwable. Any other mode forwards only
 * warnings and errors, with their throwables, to android.util.Log, and discards debug, info and
 * verbose messages.
 */
package app.logging5;

import android.util.Log;

import com.dradenia.kmp.logger.ILogger;

import badge.util.CommonUtils;

public final class ConsoleLogger implements ILogger {
    public final int mode;

    public ConsoleLogger(int mode) {
        this.mode = mode;
    }

    private final void logDetail(String tag, String msg) {
    }

    private final void logPlain(String tag, String msg) {
    }

    private final void logWithThrowable(String tag, String msg, Throwable t) {
    }

    @Override
    public final void logWarning(String tag, String msg, Throwable t) {
        switch (this.mode) {
            case 0:
                printToConsole(5, tag, msg);
                break;
            default:
                Log.w(tag, msg, t);
                break;
        }
    }

    @Override
    public final void logDebug(String tag, String msg) {
        // There is no default branch, so outside mode 0 debug messages are dropped.
        switch (this.mode) {
            case 0:
                printToConsole(2, tag, msg);
                break;
        }
    }

    @Override
    public final void logError(String tag, String msg, Throwable t) {
        switch (this.mode) {
            case 0:
                printToConsole(6, tag, msg);
                break;
            default:
                Log.e(tag, msg, t);
                break;
        }
    }

    @Override
    public final void logInfo(String tag, String msg, Throwable t) {
        switch (this.mode) {
            case 0:
                printToConsole(3, tag, msg);
                break;
        }
    }

    @Override
    public final void logVerbose(String tag, String msg) {
        switch (this.mode) {
            case 0:
                printToConsole(4, tag, msg);
                break;
        }
    }

    /**
     * Builds one line from the level, tag and message with CommonUtils and writes it to
     * System.out. Every mode-0 path goes through here.
     */
    public static void printToConsole(int level, String tag, String msg) {
        String line = CommonUtils.buildStringBuilderFour(level, "P", ", ", tag, ", msg: ").append(msg).toString();
        System.out.println(line);
    }
}
