/*
 * Pairs the live location with the selected tolerance. locations mirrors the app-wide location
 * flow, and source is the shared selected-tolerance state. Two combines pair each tolerance with
 * the latest location: one feeds the result state the UI reads, and the other feeds a collector
 * that runs for the whole lifetime of the view model.
 */
package app.gnss2;

import androidx.lifecycle.SavedStateHandle;

import kotlin.collections.EmptyList;
import androidx.lifecycle.SavedStateHandle;

import java.util.List;
import app.dialog.EventViewModel;
import app.gis.actions.FlowWrapper;
import location.LocationState;
import app.tasks3.ForwardingCollector;
import app.tasks3.TaskContinuation;
import app.tolerance.ToleranceStore;

import kotlinx.coroutines.flow.Flow;
import app.flow.FlowCollector;
import app.flow.SharingTimeout;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import app.flow.StateFlows;

import locus.api.objects.extra.Location;
import androidx.lifecycle.ViewModelKt;

public final class GnssViewModel extends EventViewModel {
    public final String requestKey;
    public final StateFlow result;
    public final MutableStateFlow<List<?>> selectedItems;
    public final StateFlow source;
    public final StateFlow locations;
    public final MutableStateFlow loading;

    public GnssViewModel(SavedStateHandle s0_2Var) {
        // request_key is required; a missing key throws NullPointerException through the getClass
        // check.
        Object a = s0_2Var.get("request_key");
        a.getClass();
        this.requestKey = (String) a;
        this.loading = StateFlows.create(Boolean.FALSE);
        StateFlow mutableState = LocationState.INSTANCE.getLocationFlow();
        // A zero stop delay halts the upstream as soon as the last collector leaves, and the last
        // value never expires; a blank Location is the value until the first emission.
        this.locations = FlowKt.stateIn(new FlowWrapper(mutableState, 4), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), new Location());
        EmptyList emptyList = EmptyList.INSTANCE;
        this.selectedItems = StateFlows.create(emptyList);
        this.source = ToleranceStore.selectedToleranceState;
        ToleranceLocationSuspend resultTransform = new ToleranceLocationSuspend(3, null, 1);
        Flow combinedFlow = FlowKt.combine(this.source, this.locations, resultTransform);
        // Starts as an empty list and updates only while it is observed.
        this.result = FlowKt.stateIn(new ForwardingCollector(combinedFlow, 1), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), emptyList);
        ToleranceLocationSuspend updateTransform = new ToleranceLocationSuspend(3, null, 0);
        Flow combinedFlow2 = FlowKt.combine(this.source, this.locations, updateTransform);
        TaskContinuation taskContinuation = new TaskContinuation(16, this, null);
        // launchIn keeps this pipeline running, whether or not anything subscribes, until the view
        // model is cleared; it has to come after source and locations are assigned.
        FlowKt.launchIn(FlowKt.onEach(combinedFlow2, taskContinuation), ViewModelKt.getViewModelScope(this));
    }
}
