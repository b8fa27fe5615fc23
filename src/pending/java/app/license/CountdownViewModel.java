package app.license;

import androidx.lifecycle.s0_2;

import app.dialog.EventViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class CountdownViewModel extends EventViewModel {
    public final long millis;
    public final MutableStateFlow running;

    public CountdownViewModel(s0_2 savedStateHandle) {
        // The "millis" entry must be present and numeric, or the cast or unboxing throws.
        Object objB = savedStateHandle.a("millis");
        this.millis = ((Number) objB).longValue();
        this.running = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
