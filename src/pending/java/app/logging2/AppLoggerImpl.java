/*
 * Implements the logger interface by writing one warning or error line through the shared Logger,
 * after checking the default category's minimum priority. When no Logger is set, each method falls
 * back to LoggerDefault.INSTANCE. File-logging setup works differently: it passes a logs/ folder
 * under RootDirectoryManager.rootPath to IntentHelper.sendErrorReport.
 */
package app.logging2;

import app.base.BaseApplication;
import app.common.Registry;
import app.coordinate.RootDirectoryManager;
import androidx.fragment.app.FragmentActivity;
import app.intent2.IntentHelper;
import app.layout2.PanelCallback;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function1;

import java.io.File;

public final class AppLoggerImpl implements AppLogger {
    @Override
    public final void logInit(BaseApplication baseApplication) {
        // Throws NullPointerException on a null application before anything is logged.
        baseApplication.getClass();
        LogCategory logCategory = LogCategory.DEFAULT;
        // The warning is written only while the category's minimum priority value is 5 or less.
        if (logCategory.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logWarning(Logger.buildTag(logCategory, null), "initialize(" + baseApplication + "), 'disabled''", null);
        }
    }

    @Override
    public final void setupFileLogging(FragmentActivity fragmentHost) {
        IntentHelper intentHelper = Registry.dispatcher;
        IntentHelper.sendErrorReport(fragmentHost, 0, null, null, new File(RootDirectoryManager.rootPath, "logs/"), 14);
    }

    @Override
    public final void report2(Throwable th, Function1 function1) {
        LogCategory logCategory = LogCategory.DEFAULT;
        // Errors use a threshold of 6, so they still pass when the minimum is 6 and warnings are
        // already suppressed.
        if (logCategory.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            // Passing th as the last argument lets the logger record the cause, while function1
            // appears only through its toString in the message.
            logger.logError(Logger.buildTag(logCategory, null), "report(" + th + ", " + function1 + ")", th);
        }
    }

    @Override
    public final void reportServiceTimeout(PanelCallback panelCallback) {
        LogCategory logCategory = LogCategory.DEFAULT;
        if (logCategory.minPriority.value <= 6) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logError(Logger.buildTag(logCategory, null), "report(CustomService, Foreground service timed out, " + panelCallback + ")", null);
        }
    }
}
