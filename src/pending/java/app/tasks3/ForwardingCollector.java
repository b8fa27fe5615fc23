/*
 * Turns a StateStream into a Flow by collecting it through a wrapper around the downstream
 * collector, with kind choosing the wrapper. The result follows the coroutine suspension
 * convention. COROUTINE_SUSPENDED from the upstream collect is passed back unchanged, and
 * VoidValue.INSTANCE reports completion.
 */
package app.tasks3;

import app.gis.actions.ToleranceStatusMapper;
import app.ntrip2.ValidationFlow;
import app.request.VoidValue;
import kotlin.coroutines.Continuation;
import flows.Collector;
import kotlinx.coroutines.flow.Flow;
import flows.StateStream;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ForwardingCollector implements Flow {
    /**
     * Selects the wrapper in collect: 0 and 1 use ToleranceStatusMapper with codes 17 and 25, and
     * any other value uses ValidationFlow with 1.
     */
    public final int kind;
    public final StateStream collected;

    public ForwardingCollector(StateStream flow, int i) {
        kind = i;
        collected = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        final int kind = this.kind;
        Object sentSubGroups = VoidValue.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final StateStream collected = this.collected;
        switch (kind) {
            case 0:
                {
                    Object result = collected.collect(new ToleranceStatusMapper(collector, 17), continuation);
                    // Passing COROUTINE_SUSPENDED through lets the caller suspend; any other
                    // upstream result, even a real value, is replaced by the unit value.
                    return result == suspended ? result : sentSubGroups;
                }
            case 1:
                {
                    Object result = collected.collect(new ToleranceStatusMapper(collector, 25), continuation);
                    return result == suspended ? result : sentSubGroups;
                }
            default:
                {
                    Object result = collected.collect(new ValidationFlow(collector, 1), continuation);
                    return result == suspended ? result : sentSubGroups;
                }
        }
    }
}
