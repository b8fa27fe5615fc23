/*
 * Callback applied to update info that starts a Play update flow only when field a of the info
 * equals 2 and a(type) returns true for the flow type. Kind 0 uses AppUpdateOptions type 0 and
 * first writes a success debug log line; any other kind uses type 1 and logs nothing. The launcher
 * given at construction receives the flow's result.
 */
package app.update;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class UpdateResultListener implements kotlin.jvm.functions.Function1 {
    // Selects the update type passed to the update flow
    public final int kind;
    public final AppUpdateManager updater;
    public final ActivityResultLauncher callback;

    public UpdateResultListener(AppUpdateManager updater, ActivityResultLauncher callback, int kind) {
        this.kind = kind;
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 has its own case, so any other kind, such as 5, takes the default branch and
        // behaves like 1.
        switch (kind) {
            case 0: {
                ActivityResultLauncher callback = this.callback;
                t00.a_2 info = (t00.a_2) obj;
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logDebug(Logger.buildTag(category, null), "startFlexibleUpdate(), success");
                }
                // Request the update after confirming it is available
                if (info.a == 2 && info.a(0)) {
                    // Type 0 is Play Core's flexible update type, matching the a(0) check above.
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(0).build();
                    // The result is delivered through the launcher passed to the constructor.
                    updater.getManager().startUpdateFlowForResult(info, callback, options);
                }
                // Unit is returned whether or not a flow was started, so the return value tells
                // the caller nothing.
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ActivityResultLauncher callback = this.callback;
                t00.a_2 info = (t00.a_2) obj;
                // Same check as the kind 0 branch, with type 1, Play Core's immediate update type.
                if (info.a == 2 && info.a(1)) {
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(1).build();
                    updater.getManager().startUpdateFlowForResult(info, callback, options);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
