/*
 * Reads the required "millis" entry from saved state and offers a running flag that starts false;
 * a missing entry makes longValue throw NullPointerException.
 */
package app.license;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class CountdownViewModel extends EventViewModel {
    public final long millis;
    public final MutableStateFlow running;

    public CountdownViewModel(SavedStateHandle savedStateHandle) {
        Object objB = savedStateHandle.get("millis");
        this.millis = ((Number) objB).longValue();
        this.running = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }
}
