/*
 * Writes each JavaScript console message of a WebView to the app logger at info level, under the
 * "WebView.log" tag of the default category, including its level, line number and text.
 */
package app.ui4;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class ConsoleLogChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogCategory logCategory = LogCategory.DEFAULT;
        // Messages are logged only while the default category's minimum priority value is at most
        // 3; otherwise the method just returns false.
        if (logCategory.minPriority.value <= 3) {
            ILogger iLogger = Logger.logger;
            // Falls back to LoggerDefault.INSTANCE when no logger has been set.
            if (iLogger == null) {
                iLogger = LoggerDefault.INSTANCE;
            }
            StringBuilder sb = new StringBuilder("onConsoleMessage(");
            sb.append(consoleMessage);
            sb.append("), level: ");
            // A null message is logged with "null" for each part instead of throwing.
            sb.append(consoleMessage != null ? consoleMessage.messageLevel() : null);
            sb.append(", line: ");
            sb.append(consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null);
            sb.append(", message: ");
            sb.append(consoleMessage != null ? consoleMessage.message() : null);
            iLogger.logInfo(Logger.buildTag(logCategory, "WebView.log"), sb.toString(), null);
        }
        // Returning false also leaves the message to the WebView's default console handling.
        return false;
    }
}
