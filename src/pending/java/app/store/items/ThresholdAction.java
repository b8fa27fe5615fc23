package app.store.items;

import androidx.lifecycle.v0_2;

import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity;

import locus.ui.helpers.TrackUiHelpers;

import h80.e0_2;
import h80.p0_2;

import app.request.z_2;

import app.coroutine.SuspendTaskLambda;

/**
 * Starts the task when the threshold fits within maxValue, and otherwise shows a purchase message.
 * onDone runs in both cases.
 */
public final class ThresholdAction implements i50.a_2 {
    public final float maxValue;
    public final CheckForUpdatesFragment owner;
    public final i50.a_2 onDone;
    public final float threshold;
    public final String title;

    public ThresholdAction(float threshold, float maxValue, CheckForUpdatesFragment owner, String title, i50.a_2 onDone) {
        this.threshold = threshold;
        this.maxValue = maxValue;
        this.owner = owner;
        this.title = title;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        float threshold = this.threshold;
        z_2 voidValue = z_2.a;
        // A zero threshold always passes, even when maxValue is negative. A NaN threshold fails
        // both tests and goes to the message.
        if (threshold == 0.0f || threshold <= this.maxValue) {
            StoreSelectionViewModel viewModel = this.owner.createViewModel();
            s6.a_2 scope = v0_2.h(viewModel);
            o80.e_2 dispatcher = p0_2.a;
            e0_2.B(scope, o80.d_2.c, null, new SuspendTaskLambda(9, viewModel, null), 2);
        } else {
            // Above the limit: show a message with the difference instead of starting the task
            float missing = threshold - this.maxValue;
            int defaultFlags = PurchaseActivity.DEFAULT_FLAGS;
            j00.f_2.t(2, TrackUiHelpers.buildLocoinPurchaseMessage(this.title, missing));
        }
        // This runs after either branch, so the caller is notified even when no task starts.
        this.onDone.invoke();
        return voidValue;
    }
}
