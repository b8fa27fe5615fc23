/*
 * No-argument callback with two actions, fixed by which constructor is used. The constructor that
 * takes a ScreenPowerReceiver sets type 0 but does not keep the receiver. Type 0 runs composable
 * content built for the activity on its UI thread while the app is in the foreground, and
 * otherwise only logs a warning. The single-argument constructor sets type 1, which opens the
 * system accessibility settings aimed at LockAccessibilityService.
 */
package devicecontrol;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.common.AppContext;
import app.dispatch.ComposeContentLambda;
import app.request.VoidValue;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import locus.ui.helpers.TrackUiHelpers;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ScreenActionCallback implements kotlin.jvm.functions.Function0 {

    public final Activity activity;

    public final int type;

    public ScreenActionCallback(Activity activity, ScreenPowerReceiver screenPowerReceiver) {
        this.type = 0;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ComponentName componentName;
        switch (this.type) {
            case 0:
                Activity activity = null;
                // The foreground flag is read at the moment of invocation; if the app is in the
                // background by then, nothing is shown and only a warning is logged.
                if (((Boolean) AppContext.foregroundFlow.getValue()).booleanValue()) {
                    activity = this.activity;
                }
                Activity activity2 = activity;
                if (activity2 != null) {
                    TrackUiHelpers.runOnUiThreadSafe(activity2, new ComposableLambdaImpl(59542653, true, new ComposeContentLambda(this.activity, 4)));
                } else {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 5) {
                        ILogger iLogger = Logger.logger;
                        if (iLogger == null) {
                            iLogger = LoggerDefault.INSTANCE;
                        }
                        iLogger.logWarning(Logger.buildTag(logCategory, null), "turnScreenOff(" + this.activity + "), activity not visible", null);
                    }
                }
                return VoidValue.INSTANCE;
            default:
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                // The component's flattened name goes into a bundle under the settings argument
                // keys, so the settings screen is handed this service's entry as its target.
                componentName = new ComponentName(this.activity, LockAccessibilityService.class);
                Bundle bundle = new Bundle();
                bundle.putString(":settings:fragment_args_key", componentName.flattenToString());
                intent.putExtra(":settings:show_fragment_args", bundle);
                this.activity.startActivity(intent);
                return VoidValue.INSTANCE;
        }
    }

    public ScreenActionCallback(Activity activity) {
        this.type = 1;
        this.activity = activity;
    }
}
