package app.tolerance;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.v0_2;

import app.dialog.EventViewModel;

import k80.f1_2;
import k80.o1_2;
import k80.t0_2;
import k80.y0_2;

import app.tasks3.ForwardingCollector;

import app.gnss2.ToleranceLocationSuspend;

import locus.api.objects.extra.Location;

public final class ToleranceViewModel extends EventViewModel {
	public final y0_2 toleranceState;
	public final y0_2 toleranceFlow;
	public final String requestKey;
	public final o1_2 location;

	public ToleranceViewModel(s0_2 savedState) {
		super();

		savedState.getClass();
		// request_key is mandatory. A missing key throws NullPointerException.
		Object result = savedState.a("request_key");
		result.getClass();
		this.requestKey = (String) result;

		// The location arrives serialized as bytes. A missing entry leaves obj null and throws at
		// the check below.
		byte[] blob = (byte[]) savedState.a("location");
		serialization.SerializableObject obj;

		if (blob != null) {
			app.util8.ObjectReader reader = new app.util8.ObjectReader(blob);
			serialization.SerializableObject.Companion.getClass();
			obj = serialization.ObjectLoader.read(Location.class, reader);
		} else {
			obj = null;
		}

		obj.getClass();
		this.location = k80.o_2.c(obj);
		this.toleranceState = ToleranceStore.selectedToleranceState;

		// toleranceFlow is recomputed whenever either the selected tolerance or the location
		// changes.
		t0_2 combined = new t0_2(toleranceState, this.location, new ToleranceLocationSuspend(3, null, 3), 0);
		ForwardingCollector collector = new ForwardingCollector(combined, 2);
		y0_2 computedTolerance = k80.o_2.y(collector, v0_2.h(this), f1_2.a, t40.u_2.a);
		this.toleranceFlow = computedTolerance;

		// A second combination of the same two inputs drives ToleranceSuspendAction, launched by
		// k80.o_2.x on v0_2.h(this).
		t0_2 combinedForAction = new t0_2(this.toleranceState, this.location, new ToleranceLocationSuspend(3, null, 2), 0);
		ToleranceSuspendAction action = new ToleranceSuspendAction(0, this, null);
		k80.o_2.x(new k80.t_2(combinedForAction, action, 3), v0_2.h(this));
	}
}
