/*
 * Packs an activity and an integer into a deferred no-argument call whose meaning depends on which
 * constructor built it. With the activity first (mode 0), invoke looks up a view by that id and
 * returns it. With the integer first (mode 1), invoke treats the integer as an action code, opens
 * the matching screen, dialog or registry action, and returns the void value.
 */
package app.common;

import android.os.Bundle;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.action.ActionId;
import app.actions5.ActionRegistry;
import app.coordinate.ServiceHelpers;
import app.features.NotificationsFragment;
import app.flow.BaseMainActivity;
import kotlin.jvm.functions.Function0;
import app.gis.GisUtils;
import app.helpers.FragmentHelper;
import app.request.VoidValue;
import app.ui10.BaseActivity;

public final class ActionTask implements Function0 {
    public final int mode;
    public final int actionId;
    public final BaseActivity target;

    /**
     * Argument order alone selects the mode: (code, activity) builds the action dispatcher.
     */
    public ActionTask(int i, BaseActivity baseActivity) {
        this.mode = 1;
        this.actionId = i;
        this.target = baseActivity;
    }

    /**
     * (activity, id) builds the view lookup.
     */
    public ActionTask(BaseActivity baseActivity, int i) {
        this.mode = 0;
        this.target = baseActivity;
        this.actionId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.target.findViewById(this.actionId);
            default:
                ActionId actionId = ActionId.SERVICE_RESUME_TO;
                int i2 = this.actionId;
                BaseActivity baseActivity = this.target;
                ServiceHelpers.getPrefs();
                // Handled codes: 100 shows the creating dialog; 101 opens a screen and runs
                // registry action 10008; 105 adds a notifications fragment; 110 opens a screen;
                // 111 runs registry action 10064. Any other code only logs a warning.
                if (i2 == 100) {
                    GisUtils.showCreatingDialog(baseActivity);
                } else if (i2 == 101) {
                    FragmentHelper.openScreen(baseActivity, null, 0L, 14);
                    Object obj = ActionRegistry.lock;
                    BaseMainActivity mainActivity = AppContext.mainActivity;
                    // Unlike code 111, this action targets the main activity held in AppContext
                    // rather than the task's own activity.
                    ActionRegistry.runAction(10008L, mainActivity, null, actionId, null, 16);
                } else if (i2 != 105) {
                    if (i2 != 110) {
                        if (i2 != 111) {
                            LogCategory category = LogCategory.DEFAULT;
                            if (category.minPriority.value <= 5) {
                                ILogger logger = Logger.logger;
                                (logger == null ? LoggerDefault.INSTANCE : logger)
                                        .logWarning(Logger.createTag(category, null),
                                        "calledResumeTo(" + i2 + ", " + baseActivity + "), unknown action", null);
                            }
                        } else {
                            Object obj2 = ActionRegistry.lock;
                            ActionRegistry.runAction(10064L, baseActivity, null, actionId, null, 16);
                        }
                    } else {
                        FragmentHelper.openScreen(baseActivity, null, 0L, 14);
                    }
                } else {
                    NotificationsFragment notificationsFragment = new NotificationsFragment();
                    Bundle bundle = new Bundle();
                    // The argument bundle is attached before the fragment is added, so it is in
                    // place when the fragment reads its arguments.
                    bundle.putBoolean("only_store_tasks_visible", true);
                    notificationsFragment.setArguments(bundle);
                    FragmentHelper.addFragment(notificationsFragment, baseActivity);
                }
                return VoidValue.INSTANCE;
        }
    }
}
