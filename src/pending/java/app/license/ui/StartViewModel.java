package app.license.ui;

import androidx.lifecycle.v0_2;

import app.dialog.EventViewModel;
import app.dispatch.MapTaskCoroutine;
import app.state.RunningState;

import forms.FormStateHolder;

import h80.e0_2;
import h80.p0_2;

public final class StartViewModel extends EventViewModel {
    public final FormStateHolder stateHolder = new FormStateHolder();

    public StartViewModel() {
        // Set before the coroutine below starts, so the task always begins from a running state.
        stateHolder.setStateValue(new RunningState(null, 15));
        e0_2.B(v0_2.h(this), p0_2.a, null, new MapTaskCoroutine(14, this, null), 2);
    }
}
