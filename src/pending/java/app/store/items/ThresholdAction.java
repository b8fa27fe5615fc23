/*
 * A click action that either starts a background task on a store-selection view model or, when
 * threshold exceeds maxValue, reports the shortfall; in both cases it then calls onDone. Each
 * invocation gets a view model from owner.createViewModel(). The task runs in that view model's
 * scope on the IO dispatcher, so it is cancelled along with that scope.
 */
package app.store.items;


import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity;

import locus.ui.helpers.TrackUiHelpers;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import app.coroutine.SuspendTaskLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class ThresholdAction implements kotlin.jvm.functions.Function0 {
    public final float maxValue;
    public final CheckForUpdatesFragment owner;
    public final kotlin.jvm.functions.Function0 onDone;
    public final float threshold;
    public final String title;

    public ThresholdAction(float threshold, float maxValue, CheckForUpdatesFragment owner, String title, kotlin.jvm.functions.Function0 onDone) {
        this.threshold = threshold;
        this.maxValue = maxValue;
        this.owner = owner;
        this.title = title;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        float threshold = this.threshold;
        Unit voidValue = Unit.INSTANCE;
        // A zero threshold always passes, even when maxValue is negative. Otherwise threshold 10
        // with maxValue 10 passes, and 12 with maxValue 10 does not.
        if (threshold == 0.0f || threshold <= this.maxValue) {
            StoreSelectionViewModel viewModel = this.owner.createViewModel();
            kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // launch returns at once, so onDone is called without waiting for the task to finish.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SuspendTaskLambda(9, viewModel, null));
        } else {
            // Above the limit: show a message with the difference instead of starting the task
            float missing = threshold - this.maxValue;
            int defaultFlags = PurchaseActivity.DEFAULT_FLAGS;
            j00.f_2.t(2, TrackUiHelpers.formatLocoinsRequirement(this.title, missing));
        }
        // Runs after either branch.
        this.onDone.invoke();
        return voidValue;
    }
}
