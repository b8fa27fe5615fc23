/*
 * Completion callback for a remote config activation task: it marks cached values as active and
 * logs the task's outcome at info level.
 */
package app.remoteconfig;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ActivationListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        // Runs whether or not the task succeeded; compareAndSet only moves EMPTY to ACTIVE_CACHED,
        // so a state already past EMPTY is never overwritten.
        RemoteConfigHolder.activationState.compareAndSet(ActivationState.EMPTY, ActivationState.ACTIVE_CACHED);
        LogCategory category = LogCategory.DEFAULT;
        // Logs only when the category's minimum priority value is 3 or lower, using LoggerDefault
        // when no logger is installed.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            if (logger == null) {
                logger = LoggerDefault.INSTANCE;
            }
            logger.logInfo(
                Logger.buildTag(category, null),
                "onStart(), activate, res: " + task.isComplete() + ", suc: " + task.isSuccessful());
        }
    }
}
