package app.license;

import androidx.lifecycle.v0_2;

import app.coroutine.SuspendTaskLambda;

import app.coroutines3.LicenseManager;

import app.dialog.EventViewModel;

import app.uistate.RunningState;

import forms.FormStateHolder;

import h80.e0_2;

import k80.o1_2;
import k80.o_2;

public final class LoadStateViewModel extends EventViewModel {
    public final long durationMillis;
    public final o1_2 loadState;
    public final FormStateHolder snapshot;

    public LoadStateViewModel() {
        // Read once at construction, so later changes to trialExpiry are not seen here.
        this.durationMillis = ((Number) LicenseManager.trialExpiry.getValue()).longValue();
        this.snapshot = new FormStateHolder(new RunningState(null, 15));
        this.loadState = o_2.c(LoadState.INITIAL);
        // While the trial is valid, no background task is launched.
        if (LicenseManager.isTrialValid()) {
            return;
        }
        e0_2.B(v0_2.h(this), null, null, new SuspendTaskLambda(14, this, null), 3);
    }
}
