/*
 * Adapts a stored e9.e_2 source into a kotlinx Flow. collect wraps the downstream collector
 * according to mode, then hands the wrapper and the same continuation to the source's b call. Mode
 * 0 uses ToleranceStatusMapper, and every other mode uses ValidationFlow.
 */
package app.settings.ui2;

import app.gis.actions.ToleranceStatusMapper;
import app.ntrip2.ValidationFlow;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowEmitter implements kotlinx.coroutines.flow.Flow {
    public final int mode;
    public final e9.e_2 flow;

    public FlowEmitter(e9.e_2 flow, int mode) {
        this.mode = mode;
        this.flow = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        int mode = this.mode;
        Object unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        e9.e_2 sourceFlow = this.flow;

        switch (mode) {
            case 0: {
                ToleranceStatusMapper wrapper = new ToleranceStatusMapper(collector, 27);
                Object result = sourceFlow.b(wrapper, continuation);
                // Returning the suspension marker unchanged lets the caller suspend. Any other
                // result means collection finished, which is reported as Unit.
                return result == suspended ? result : unit;
            }
            default: {
                ValidationFlow wrapper = new ValidationFlow(collector, 2);
                Object result = sourceFlow.b(wrapper, continuation);
                return result == suspended ? result : unit;
            }
        }
    }
}
