/*
 * Flow that combines an array of flows by handing collection to CombineKt.combineInternal.
 * ArrayFactory supplies the value array, and a PointSuspendLambda variant serves as the transform.
 */
package app.midpoint;

import app.request.VoidValue;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.CombineKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ParallelFlow implements Flow {
    public final int kind;
    public final Flow[] flows;

    public ParallelFlow(Flow[] flowArray, int i) {
        this.kind = i;
        this.flows = flowArray;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        int i = this.kind;
        Object voidValue = VoidValue.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Flow[] flowArray = this.flows;
        switch (i) {
            case 0:
                {
                    Object combined = CombineKt.combineInternal(collector, flowArray, new ArrayFactory(flowArray, 0), new PointSuspendLambda(3, null, 0), continuation);
                    // combineInternal returns COROUTINE_SUSPENDED when it suspends, and that
                    // marker must go back to the caller so the coroutine can resume later; any
                    // other result means collection finished, and VoidValue.INSTANCE is returned.
                    if (combined != coroutineSingletons) {
                        return voidValue;
                    }
                    return combined;
                }
            default:
                {
                    // Any kind other than 0 types the value array as CombinedValue and uses
                    // transform variant 1.
                    Object combined2 = CombineKt.combineInternal(collector, flowArray, new ArrayFactory(flowArray, 3), new PointSuspendLambda(3, null, 1), continuation);
                    if (combined2 != coroutineSingletons) {
                        return voidValue;
                    }
                    return combined2;
                }
        }
    }
}
