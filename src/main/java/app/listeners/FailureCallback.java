/*
 * Logs the exception from a failed Google Play services task, with a message chosen by the kind
 * given to the constructor. Kinds 0, 1 and 2 go through the shared logger at error level, and only
 * when the general category's minimum priority is at most 6. They use Logger.logger when one is
 * installed and the default logger when it is null. Any other kind writes straight to the Android
 * log.
 */
package app.listeners;

import android.util.Log;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener that logs failed GMS tasks.
 */
public final class FailureCallback implements OnFailureListener {
    /**
     * Selects the branch in onFailure: 0, 1 and 2 pick a logger message, and every other value
     * picks the Android log line.
     */
    public final int kind;

    public FailureCallback(int i) {
        this.kind = i;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        switch (this.kind) {
            case 0: {
                LogCategory category = LogCategory.GENERAL;
                // 6 is Android's ERROR priority, so a category whose minimum is set above error
                // suppresses the message.
                if (category.minPriority.value <= 6) {
                    ILogger custom = Logger.logger;
                    ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                    // The exception's message is concatenated as is, so a null message prints as
                    // "failure, null".
                    logger.logError(Logger.buildTag(category, null), "failure, " + e.getMessage(), e);
                }
                return;
            }
            case 1: {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 6) {
                    ILogger custom = Logger.logger;
                    ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                    logger.logError(Logger.buildTag(category, null), "startFlexibleUpdate(), failed", e);
                }
                return;
            }
            case 2: {
                LogCategory category = LogCategory.GENERAL;
                if (category.minPriority.value <= 6) {
                    ILogger custom = Logger.logger;
                    ILogger logger = custom == null ? LoggerDefault.INSTANCE : custom;
                    logger.logError(Logger.buildTag(category, null), "startImmediateUpdate() failed", e);
                }
                return;
            }
            default:
                Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
                return;
        }
    }
}
