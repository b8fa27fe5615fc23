/*
 * A Flow whose collect wraps the incoming collector and hands it, together with the caller's
 * continuation, to source.b. Indexes 0 to 3 wrap it in ToleranceStatusMapper with variants 6 to 9.
 * Indexes 4 and 5 use n_2 with variants 4 and 5.
 */
package app.coroutines2;

import app.gis.actions.ToleranceStatusMapper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import k80.t0_2;

import kotlin.Unit;

import app.ntrip2.n_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StepDispatcher implements Flow {
	public final int index;
	public final t0_2 source;

	public StepDispatcher(t0_2 source, int index) {
		this.index = index;
		this.source = source;
	}

	@Override
	public final Object collect(FlowCollector collector,
						  kotlin.coroutines.Continuation continuation) {
		Object unit = Unit.INSTANCE;
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		t0_2 source = this.source;

		// the index selects the collector wrapper and its variant
		switch (index) {
			case 0: {
				Object result = source.b(
					new ToleranceStatusMapper(collector, 6),
					continuation);
				// The suspension marker is passed back unchanged so the caller suspends as well.
				// Any other result from source.b is replaced with Unit, so the flow's own return
				// value is never exposed.
				return result == suspended ? result : unit;
			}

			case 1: {
				Object result = source.b(
					new ToleranceStatusMapper(collector, 7),
					continuation);
				return result == suspended ? result : unit;
			}

			case 2: {
				Object result = source.b(
					new ToleranceStatusMapper(collector, 8),
					continuation);
				return result == suspended ? result : unit;
			}

			case 3: {
				Object result = source.b(
					new ToleranceStatusMapper(collector, 9),
					continuation);
				return result == suspended ? result : unit;
			}

			case 4: {
				Object result = source.b(
					new n_2(collector, 4),
					continuation);
				return result == suspended ? result : unit;
			}

			case 5: {
				Object result = source.b(
					new n_2(collector, 5),
					continuation);
				return result == suspended ? result : unit;
			}

			// Every index outside 0 to 5 lands here and uses n_2 variant 6. That includes negative
			// numbers. For example, index 9 behaves exactly like index 6.
			default: {
				Object result = source.b(
					new n_2(collector, 6),
					continuation);
				return result == suspended ? result : unit;
			}
		}
	}
}
