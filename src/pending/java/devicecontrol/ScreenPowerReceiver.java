/*
 * Turns the screen off and on and tracks whether it is off. The constructor fetches the device
 * policy service, registers for screen broadcasts and subscribes to the event bus. onReceive keeps
 * screenOff current. lockScreen tries, in order, the accessibility route, device-admin lockNow,
 * then a prompt asking the user to grant device admin, limited to one per two minutes.
 * turnScreenOn2 accepts at most one call per five seconds.
 */
package devicecontrol;


import kotlin.collections.ArraysKt;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.coordinate.IdleTimeCounter;
import app.dialog.SidePanelActivity;
import app.event.TaskResult;
import app.media.AppUtils;
import app.system.AndroidUtils;
import app.tasks.SwitchLambda2;
import app.ui4.ViewUtils;
import app.work.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.utils.DeviceAdminHandler;

import app.system.BuildFlags;

import kotlin.text.StringsKt;

import format.HtmlFormatter;

import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenOffEvent;

import strings.StringHelpers;

public final class ScreenPowerReceiver extends BroadcastReceiver {

    public final ComponentName adminComponent;

    public final DevicePolicyManager policyManager;

    /**
     * The held wake lock, if any; both lockScreen and turnScreenOn2 release it before acting.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Time of the last add-admin prompt; because it starts at 0, the first prompt is never
     * throttled.
     */
    public long lastAdminIntentTime;

    public long lastScreenOnTime;

    /**
     * Set by the screen broadcasts; while it is true, lockScreen returns at once.
     */
    public boolean screenOff;

    public static ScreenPowerReceiver instance;
    public static final Object lock = new Object();

    /** The shared instance, created on first use (as app.util5.AppUtils.getIconCache() does it). */
    public static ScreenPowerReceiver getInstance() {
        return app.util5.AppUtils.getIconCache();
    }

    public ScreenPowerReceiver() {
        ComponentName componentName = new ComponentName(AppContext.getApp(), DeviceAdminHandler.class);
        this.adminComponent = componentName;
        Object systemService = AppContext.getApp().getSystemService("device_policy");
        systemService.getClass();
        this.policyManager = (DevicePolicyManager) systemService;
        AndroidUtils.registerReceiver(this, "android.intent.action.SCREEN_ON");
        AndroidUtils.registerReceiver(this, "android.intent.action.SCREEN_OFF");
        // This registration is what delivers TaskResult events to onEvent; the final fields are
        // assigned before any registration happens.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    public final void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        // Only a held lock is released and cleared; a lock that is no longer held stays in the
        // field.
        if (wakeLock != null && wakeLock.isHeld()) {
            PowerManager.WakeLock wakeLock2 = this.wakeLock;
            if (wakeLock2 != null) {
                wakeLock2.release();
            }
            this.wakeLock = null;
        }
    }

    public final void lockScreen(SidePanelActivity activity) {
        boolean hasPermission;
        activity.getClass();
        if (this.screenOff) {
            return;
        }
        releaseWakeLock();
        // The check reads this package's requested permissions. Flag 4096 is
        // PackageManager.GET_PERMISSIONS, without which that array is not filled. A missing
        // package counts as no permission.
        if (BuildFlags.useAccessibility) {
            String packageName = activity.getPackageName();
            packageName.getClass();
            String[] strArr = null;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 4096);
                if (packageInfo != null) {
                    strArr = packageInfo.requestedPermissions;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (strArr != null) {
                hasPermission = ArraysKt.contains(strArr, "android.permission.BIND_ACCESSIBILITY_SERVICE");
            } else {
                hasPermission = false;
            }
            // This route posts the accessibility callback and returns early, so none of the
            // device-admin steps run.
            if (hasPermission) {
                int flags = LockAccessibilityService.NO_FLAGS;
                ViewUtils.runDelayed(0L, new ScreenActionCallback(activity, this));
                IdleTimeCounter.getInstance().setRunning(true);
                return;
            }
        }
        // When admin is not active, a prompt within 120000 ms of the last one is skipped with a
        // warning: prompted at t, a call at t+90 s is skipped, while one at t+130 s prompts again.
        if (this.policyManager.isAdminActive(this.adminComponent)) {
            this.policyManager.lockNow();
        } else if (System.currentTimeMillis() - this.lastAdminIntentTime < 120000) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logWarning(Logger.buildTag(logCategory, null), "sendDeviceAdminIntent(" + activity + "), too early", null);
            }
        } else {
            this.lastAdminIntentTime = System.currentTimeMillis();
            Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
            intent.putExtra("android.app.extra.DEVICE_ADMIN", this.adminComponent);
            String l = ResourceStrings.getString(R.string.device_administrator_description_01);
            String l2 = ResourceStrings.getString(R.string.device_administrator_description_02);
            String l3 = ResourceStrings.getString(R.string.device_administrator_description_03);
            String l4 = ResourceStrings.getString(R.string.device_administrator_description_04);
            String l5 = ResourceStrings.getString(R.string.device_administrator_description_05);
            StringBuilder o = StringHelpers.builderOf("\n            ", l, "\n\n            - ", l2, "\n            ");
            HtmlFormatter.appendAll(o, l3, "\n\n            - ", l4, "\n            ");
            o.append(l5);
            o.append("\n\n            ");
            // trimIndent drops a blank first and last line and removes the shared leading
            // indentation, so the descriptions and dash-led items start at the left edge.
            intent.putExtra("android.app.extra.ADD_EXPLANATION", StringsKt.trimIndent(o.toString()));
            // onEvent recognises this request's result by the request code 12320.
            activity.startActivityForResult(intent, 12320);
        }
        // Reached after lockNow, a throttled prompt or a sent prompt, so the idle counter runs on
        // every non-accessibility path too.
        IdleTimeCounter.getInstance().setRunning(true);
    }

    public final void turnScreenOn2(SidePanelActivity activity, ScreenOnReason reason) {
        long currentTimeMillis = System.currentTimeMillis();
        // A call 3000 ms after the last accepted one logs and returns; lastScreenOnTime is not
        // updated then, so the window counts from accepted calls only.
        if (currentTimeMillis - this.lastScreenOnTime < 5000L) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logWarning(Logger.buildTag(logCategory, null), "turnScreenOn(" + activity + ", " + reason + "), attempt to turn screen on too often", null);
                return;
            }
            return;
        }
        releaseWakeLock();
        this.lastScreenOnTime = currentTimeMillis;
        // The timestamp is recorded before posting, so a second call within five seconds is
        // rejected even if the posted work has not run yet.
        ViewUtils.runDelayed(0L, new SwitchLambda2(10, activity, this));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TaskResult taskResult) {
        taskResult.getClass();
        // Results for the add-admin request code are only logged; -1 is Activity.RESULT_OK, so res
        // is true when the user granted admin.
        if (taskResult.getRequestCode() == 12320) {
            int i = taskResult.getResultCode();
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                iLogger.logDebug(Logger.buildTag(logCategory, null), "onDeviceAdminRespond(" + i + "), res: " + (i == -1));
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        int hashCode = action.hashCode();
        // The hash comparison only narrows down the action; equals confirms it before any state
        // changes.
        if (hashCode != -2128145023) {
            if (hashCode == -1454123155 && action.equals("android.intent.action.SCREEN_ON")) {
                this.screenOff = false;
                // Screen-on clears the flag so a later lockScreen is not skipped, and restarts the
                // idle timer before the event is posted.
                IdleTimeCounter.getInstance().resetTimer();
                org.greenrobot.eventbus.EventBus.getDefault().post(new AppHelper(15));
                return;
            }
            return;
        }
        if (action.equals("android.intent.action.SCREEN_OFF")) {
            // Screen-off sets the flag that makes lockScreen do nothing until the next screen-on.
            this.screenOff = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new ScreenOffEvent());
        }
    }
}
