/*
 * Flow whose collect subscribes a downstream collector to a shared MutableStateFlow through an
 * adapter picked by variant; variants 0 and 1 use ToleranceStatusMapper, built with 1 and 2
 * respectively.
 */
package app.gis.actions;

import app.ntrip2.ValidationFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SuspendCollector implements kotlinx.coroutines.flow.Flow {
    /**
     * Chooses the adapter in collect; it is fixed at construction, so every collection of one
     * instance uses the same kind of adapter.
     */
    public final int variant;
    public final MutableStateFlow delegate;

    /**
     * The argument order is the state flow first, then the variant.
     */
    public SuspendCollector(MutableStateFlow o1_2Var, int i) {
        this.variant = i;
        this.delegate = o1_2Var;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation2) {
        // Whatever delegate.collect returns is discarded, and every branch reports COROUTINE_SUSPENDED.
        // Any variant other than 0 or 1 wraps the collector in ValidationFlow with 3.
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        MutableStateFlow o1_2Var = this.delegate;
        switch (this.variant) {
            case 0:
                o1_2Var.collect(new ToleranceStatusMapper(collector, 1), continuation2);
                return coroutineSingletons;
            case 1:
                o1_2Var.collect(new ToleranceStatusMapper(collector, 2), continuation2);
                return coroutineSingletons;
            default:
                o1_2Var.collect(new ValidationFlow(collector, 3), continuation2);
                return coroutineSingletons;
        }
    }
}
