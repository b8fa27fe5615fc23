/*
 * Receives split install session updates and logs each one's ID, status and error code, together
 * with AppGlobals.lastStatus, at debug level. It then hands the state to a kind-2 TaskDispatcher
 * that runs one second later.
 */
package app.listeners;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import app.state.StateCallback;
import app.tasks.TaskDispatcher;
import app.text.StringBuilderUtils;
import app.ui4.ViewUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

/**
 * Logs session state updates and handles them after a short delay.
 */
public final class StateUpdateHandler implements StateCallback {

    @Override
    public final void onEvent(Object o) {
        // The cast throws ClassCastException if anything other than a session state arrives.
        SplitInstallSessionState state = (SplitInstallSessionState) o;
        LogCategory category = LogCategory.GENERAL;
        // 3 is Android's DEBUG priority. The log line is built only when the category allows it,
        // but the delayed dispatch below runs either way.
        if (category.minPriority.value <= 3) {
            ILogger custom = Logger.logger;
            ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
            String tag = Logger.createTag(category, null);
            int id = state.sessionId();
            int status = state.status();
            int error = state.errorCode();
            int lastStatus = AppGlobals.lastStatus;
            StringBuilder builder = new StringBuilder("onStateUpdate(");
            builder.append(state);
            builder.append("), ID: ");
            builder.append(id);
            builder.append(", status: ");
            StringBuilderUtils.appendTwoInts(builder, status, ", error: ", error, ", reqLang: ");
            logger.logDebug(tag, builder.append(lastStatus).toString());
        }
        // The 1000 is in milliseconds; the dispatcher receives the same state object that was
        // logged.
        ViewUtils.runDelayed(1000L, new TaskDispatcher(state, 2));
    }
}
