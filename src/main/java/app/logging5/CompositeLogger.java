/*
 * Fans each log call out to every wrapped logger, in list order and with the same arguments. The
 * list is copied into a CopyOnWriteArrayList at construction. Each loop therefore walks a snapshot
 * and is not disturbed if the list changes while a message is being delivered.
 */
package app.logging5;

import com.dradenia.kmp.logger.ILogger;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompositeLogger implements ILogger {
    public final CopyOnWriteArrayList loggers;

    public CompositeLogger(ArrayList loggers) {
        // Because of this copy, later changes to the caller's ArrayList do not reach this logger.
        this.loggers = new CopyOnWriteArrayList<>(loggers);
    }

    @Override
    public final void logWarning(String tag, String msg, Throwable t) {
        // An exception thrown by one logger leaves the loop, so the loggers after it miss that
        // message.
        for (ILogger logger : (CopyOnWriteArrayList<ILogger>) this.loggers) {
            logger.logWarning(tag, msg, t);
        }
    }

    @Override
    public final void logDebug(String tag, String msg) {
        for (ILogger logger : (CopyOnWriteArrayList<ILogger>) this.loggers) {
            logger.logDebug(tag, msg);
        }
    }

    @Override
    public final void logError(String tag, String msg, Throwable t) {
        for (ILogger logger : (CopyOnWriteArrayList<ILogger>) this.loggers) {
            logger.logError(tag, msg, t);
        }
    }

    @Override
    public final void logInfo(String tag, String msg, Throwable t) {
        for (ILogger logger : (CopyOnWriteArrayList<ILogger>) this.loggers) {
            logger.logInfo(tag, msg, t);
        }
    }

    @Override
    public final void logVerbose(String tag, String msg) {
        for (ILogger logger : (CopyOnWriteArrayList<ILogger>) this.loggers) {
            logger.logVerbose(tag, msg);
        }
    }
}
