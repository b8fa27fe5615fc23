package app.fenralia;

import g0.t1_2;

import kotlin.jvm.functions.Function2;

import k1.l_2;
import k1.r_2;

import app.map.view.MapContent;

import media.AppUtils;

import kotlin.Unit;

/**
 * Restart callback that calls updateDragOffset again with the stored content and offset whenever
 * the composer invokes it.
 */
public final class RecompositionAction implements Function2 {
    public final int flags;
    public final MapContent action;
    public final int kind;
    public final t1_2 offset;

    public RecompositionAction(MapContent action, t1_2 offset, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.offset = offset;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p8, Object p9) {
        t1_2 $this$AppUtils;
        MapContent updateDragOffset;
        l_2 composer = (l_2) p8;
        ((Integer) p9).intValue();
        // Both kinds make the same call.
        switch (this.kind) {
            case 0: {
                updateDragOffset = this.action;
                $this$AppUtils = this.offset;
                // Bit 1 is always set on the stored flags before they go through r_2.y.
                AppUtils.updateDragOffset(updateDragOffset, $this$AppUtils, composer, r_2.y(flags | 1));
                break;
            }
            default: {
                updateDragOffset = this.action;
                $this$AppUtils = this.offset;
                AppUtils.updateDragOffset(updateDragOffset, $this$AppUtils, composer, r_2.y(flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
