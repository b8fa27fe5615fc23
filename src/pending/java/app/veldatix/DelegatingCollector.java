/*
 * Flow that forwards collection to a source flow, wrapping the downstream collector in a new
 * ToleranceStatusMapper whose mode is picked by kind. Kinds 0 through 5 map to modes 10, 11, 13,
 * 15, 16 and 24; any other kind uses 29. A fresh mapper is created on every collect call, so
 * separate collections do not share one.
 */
package app.veldatix;

import app.gis.actions.ToleranceStatusMapper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DelegatingCollector implements Flow {

    public final int kind;
    public final Flow source;

    public DelegatingCollector(Flow source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Example: kind 0 collects the source through ToleranceStatusMapper(collector,
                // 10), so the source emits into that mapper, which holds the downstream collector.
                Object objCollect = this.source.collect(new ToleranceStatusMapper(collector, 10), continuation);
                // Passing COROUTINE_SUSPENDED back unchanged lets the caller suspend until the
                // source finishes; any other result means collection completed and Unit is
                // returned instead.
                if (objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect;
                }
                return Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.source.collect(new ToleranceStatusMapper(collector, 11), continuation);
                if (objCollect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect2;
                }
                return Unit.INSTANCE;
            case 2:
                Object objCollect3 = this.source.collect(new ToleranceStatusMapper(collector, 13), continuation);
                if (objCollect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect3;
                }
                return Unit.INSTANCE;
            case 3:
                Object objCollect4 = this.source.collect(new ToleranceStatusMapper(collector, 15), continuation);
                if (objCollect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect4;
                }
                return Unit.INSTANCE;
            case 4:
                Object objCollect5 = this.source.collect(new ToleranceStatusMapper(collector, 16), continuation);
                if (objCollect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect5;
                }
                return Unit.INSTANCE;
            case 5:
                Object objCollect6 = this.source.collect(new ToleranceStatusMapper(collector, 24), continuation);
                if (objCollect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect6;
                }
                return Unit.INSTANCE;
            // Covers kind 6 and every other unmatched value, so an out-of-range kind still
            // collects, with mode 29.
            default:
                Object objCollect7 = this.source.collect(new ToleranceStatusMapper(collector, 29), continuation);
                if (objCollect7 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return objCollect7;
                }
                return Unit.INSTANCE;
        }
    }
}
