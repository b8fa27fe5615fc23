/*
 * Restores the request key and location saved for the tolerance-exceeded dialog, then combines the
 * selected tolerance with that location twice: once into toleranceFlow and once to drive
 * ToleranceSuspendAction on every emission. Both run in viewModelScope, so they stop when the view
 * model is cleared.
 */
package app.tolerance;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import k80.f1_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import k80.t0_2;
import kotlinx.coroutines.flow.StateFlow;

import app.tasks3.ForwardingCollector;

import app.gnss2.ToleranceLocationSuspend;

import locus.api.objects.extra.Location;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

public final class ToleranceViewModel extends EventViewModel {
	public final StateFlow toleranceState;
	public final StateFlow toleranceFlow;
	public final String requestKey;
	public final MutableStateFlow location;

	public ToleranceViewModel(SavedStateHandle savedState) {
		super();

		savedState.getClass();
		Object result = savedState.get("request_key");
		// request_key must be present; if it is missing, getClass throws.
		result.getClass();
		this.requestKey = (String) result;

		byte[] blob = (byte[]) savedState.get("location");
		serialization.SerializableObject obj;

		// The location arrives as a byte array read back through ObjectLoader; a missing blob
		// leaves obj null and the check below throws, so both keys are required.
		if (blob != null) {
			app.util8.ObjectReader reader = new app.util8.ObjectReader(blob);
			serialization.SerializableObject.Companion.getClass();
			obj = serialization.ObjectLoader.read(Location.class, reader);
		} else {
			obj = null;
		}

		obj.getClass();
		this.location = StateFlowKt.MutableStateFlow(obj);
		this.toleranceState = ToleranceStore.selectedToleranceState;

		t0_2 combined = new t0_2(toleranceState, this.location, new ToleranceLocationSuspend(3, null, 3), 0);
		ForwardingCollector collector = new ForwardingCollector(combined, 2);
		// Eager sharing starts collecting at once and keeps the latest value, which is an empty
		// list until the combined flow first emits.
		StateFlow computedTolerance = FlowKt.stateIn(collector, ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), kotlin.collections.EmptyList.INSTANCE);
		this.toleranceFlow = computedTolerance;

		// A second combination of the same two inputs drives ToleranceSuspendAction, launched by
		// k80.o_2.x on ViewModelKt.getViewModelScope(this).
		t0_2 combinedForAction = new t0_2(this.toleranceState, this.location, new ToleranceLocationSuspend(3, null, 2), 0);
		ToleranceSuspendAction action = new ToleranceSuspendAction(0, this, null);
		FlowKt.launchIn(FlowKt.onEach(combinedForAction, action), ViewModelKt.getViewModelScope(this));
	}
}
