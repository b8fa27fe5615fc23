/*
 * Callback with two behaviours, chosen by the type given at construction, both acting on the
 * owning pick-app fragment. Type 0 receives a side panel dialog and toggles app loading. Any other
 * type receives a hint view and fills it with a notice naming the app, plus an optional read-more
 * button. Both branches return the shared void value.
 */
package app.pick;

import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.dialog.SidePanelDialog;
import app.request.VoidValue;
import app.tasks.TaskDispatcher;

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function1;

public final class AppNoticeBinder implements Function1 {

    public final PickAppFragment fragment;

    public final int type;

    public AppNoticeBinder(PickAppFragment pickAppFragment, int i) {
        this.type = i;
        this.fragment = pickAppFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                SidePanelDialog viewDial = (SidePanelDialog) obj;
                viewDial.getClass();
                PickAppFragment pickAppFragment = this.fragment;
                // Passes the inverse of the current loading flag, so a fragment that is loading
                // gets false and an idle one gets true.
                pickAppFragment.loadApps(!pickAppFragment.loading);
                return VoidValue.INSTANCE;
            default:
                ColoredHintView h = (ColoredHintView) obj;
                h.getClass();
                PickAppFragment pickAppFragment2 = this.fragment;
                String appName;
                // If the app name string cannot be read, the error is logged and the literal name
                // App is used, so the notice still renders.
                try {
                    appName = ResourceStrings.getString(R.string._app_name);
                    appName.getClass();
                } catch (Exception e) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    // The error is built and sent only when the default category's minimum
                    // priority is at or below 6, the level paired with logError here.
                    if (logCategory.minPriority.value <= 6) {
                        ILogger iLogger = Logger.logger;
                        if (iLogger == null) {
                            iLogger = LoggerDefault.INSTANCE;
                        }
                        iLogger.logError(Logger.buildTag(logCategory, null), "appName", e);
                    }
                    appName = "App";
                }
                String text = ResourceStrings.getString(R.string.add_link_program_limited, appName);
                text.getClass();
                h.setTextSec(text);
                // The read-more button is added only when feature 76 is enabled in the
                // preferences; otherwise the hint shows its text alone.
                if (ServiceHelpers.getPrefs().getFeatures().isEnabled(76)) {
                    h.setButton(R.string.read_more, new TaskDispatcher(pickAppFragment2, 11));
                }
                return VoidValue.INSTANCE;
        }
    }
}
