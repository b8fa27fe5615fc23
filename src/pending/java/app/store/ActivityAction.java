/*
 * Wraps one deferred UI action for a FragmentHost as a no-argument function, with the kind chosen
 * at construction picking the action when invoke runs. The profile and subscription actions fetch
 * a URL from StoreServerUtils and post a PendingAction with zero delay. If either throws, it logs
 * the error when the general category allows and shows a problem toast instead of letting the
 * exception escape. The other actions open battery settings, clear a stored fragment result, open
 * the map manager or copy the short device id. Every branch returns VoidValue.INSTANCE except the
 * battery branch, which returns Boolean.TRUE.
 */
package app.store;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.mapManager.old.MapManagerActivity;

import app.coordinate.ClipboardUtils;
import app.crypto.DeviceIdStore;
import app.activity.FragmentHost;
import kotlin.jvm.functions.Function0;
import app.util5.AppHelper;
import app.lambdas.PendingAction;
import app.log.ResultInfo;
import app.request.VoidValue;
import app.store5.StoreServerUtils;
import app.toast.ToastUtils;
import app.ui4.ViewUtils;

public final class ActivityAction implements Function0 {
    private final int kind;
    private final FragmentHost activity;

    public ActivityAction(FragmentHost fragmentHost, int i) {
        this.kind = i;
        this.activity = fragmentHost;
    }

    @Override
    public final Object invoke() {
        // Kind 5 and any value not listed fall through to copyDeviceId.
        switch (this.kind) {
            case 0:
                return showUserProfile(this.activity);
            case 1:
                return showSubscription(this.activity);
            case 2:
                return openBatterySettings(this.activity);
            case 3:
                return clearMeasurementResult(this.activity);
            case 4:
                return openMapManager(this.activity);
            default:
                return copyDeviceId(this.activity);
        }
    }

    private final VoidValue showUserProfile(FragmentHost activity) {
        try {
            String tag = StoreServerUtils.baseUrl;
            String url = StoreServerUtils.getProfileUrl();
            // Opening the URL is handed to a PendingAction posted with no delay. The trailing 3
            // differs from the 2 used by showSubscription and selects different handling inside
            // PendingAction.
            ViewUtils.post(0L, new PendingAction(url, activity, 3));
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            // Logs only when the category's minimum priority is 6 or lower, and uses LoggerDefault
            // when no global logger is installed.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "displayUserProfile(" + activity + ")", e);
            }
            // The caught exception is attached to the ResultInfo so that the toast can report the
            // actual failure.
            ResultInfo resultInfo = new ResultInfo(0);
            resultInfo.throwable = e;
            ToastUtils.showProblem(resultInfo);
        }
        return VoidValue.INSTANCE;
    }

    private final VoidValue showSubscription(FragmentHost activity) {
        try {
            String tag = StoreServerUtils.baseUrl;
            String url = StoreServerUtils.getSubscriptionUrl();
            ViewUtils.post(0L, new PendingAction(url, activity, 2));
        } catch (Exception e) {
            LogCategory category = LogCategory.GENERAL;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "displayUserProfile(" + activity + ")", e);
            }
            ResultInfo resultInfo = new ResultInfo(0);
            resultInfo.throwable = e;
            ToastUtils.showProblem(resultInfo);
        }
        return VoidValue.INSTANCE;
    }

    private final Boolean openBatterySettings(FragmentHost activity) {
        // A finishing host is treated as absent, so settings are opened only from a live activity,
        // yet TRUE is returned either way.
        if (activity.isFinishing()) {
            activity = null;
        }
        if (activity != null) {
            AppHelper.openBatterySettings(activity);
        }
        return Boolean.TRUE;
    }

    private final VoidValue clearMeasurementResult(FragmentHost activity) {
        // Removes any result stored under this key that has not been delivered, so a listener
        // registered later does not receive it.
        activity.getSupportFragmentManager().clearFragmentResult("smc.measurementPicker.result");
        return VoidValue.INSTANCE;
    }

    private final VoidValue openMapManager(FragmentHost activity) {
        MapManagerActivity.startWithTab(activity, 5L);
        return VoidValue.INSTANCE;
    }

    private final VoidValue copyDeviceId(FragmentHost activity) {
        int i = ClipboardUtils.FIRST_ITEM_INDEX;
        String shortDeviceId = DeviceIdStore.getShortDeviceId();
        // Only the short form of the device id reaches the clipboard.
        ClipboardUtils.copyToClipboard(activity, shortDeviceId);
        return VoidValue.INSTANCE;
    }

}
