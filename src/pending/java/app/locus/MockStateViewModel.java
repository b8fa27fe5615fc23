/*
 * Sends start or stop mock-location actions as enabledFlow and the mockLocationEnabled preference
 * change.
 */
package app.locus;


import app.dialog.EventViewModel;
import app.prefs.MockLocationPrefs;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class MockStateViewModel extends EventViewModel {
    public final MutableStateFlow enabledFlow;

    public MockStateViewModel() {
        MutableStateFlow enabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.enabledFlow = enabled;
        Flow prefFlow = MockLocationPrefs.mockLocationEnabled.asFlow();
        // drop(1) discards the first combined pair, so nothing is sent at start-up. Collection
        // runs in viewModelScope until the view model is cleared.
        FlowKt.launchIn(FlowKt.drop(FlowKt.combine(enabled, prefFlow, new MockStateCollector(this, null)), 1), ViewModelKt.getViewModelScope(this));
    }
}
