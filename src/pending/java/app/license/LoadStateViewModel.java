/*
 * Captures the trial expiry value as durationMillis and starts loadState at INITIAL, with a
 * RunningState snapshot holder. Only when LicenseManager reports the trial invalid does it launch
 * a SuspendTaskLambda in viewModelScope; with a valid trial no work starts.
 */
package app.license;


import app.coroutine.SuspendTaskLambda;

import app.coroutines3.LicenseManager;

import app.dialog.EventViewModel;

import app.state.RunningState;

import forms.FormStateHolder;


import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;


public final class LoadStateViewModel extends EventViewModel {
    public final long durationMillis;
    public final MutableStateFlow loadState;
    public final FormStateHolder snapshot;

    public LoadStateViewModel() {
        // Read once at construction, so later changes to trialExpiry are not reflected.
        this.durationMillis = ((Number) LicenseManager.trialExpiry.getValue()).longValue();
        this.snapshot = new FormStateHolder(new RunningState(null, 15));
        this.loadState = StateFlowKt.MutableStateFlow(LoadState.INITIAL);
        if (LicenseManager.isTrialValid()) {
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(14, this, null));
    }
}
