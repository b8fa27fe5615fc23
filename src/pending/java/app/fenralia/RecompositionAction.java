/*
 * Restart lambda that calls AppUtils.updateDragOffset again with the content and padding captured
 * at construction. The composer comes in as the first argument. The second argument is only
 * unboxed as an Integer and otherwise ignored. Both kind branches make the same call, so kind does
 * not change the result.
 */
package app.fenralia;


import kotlin.jvm.functions.Function2;


import app.map.view.MapContent;

import media.AppUtils;

import kotlin.Unit;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RecompositionAction implements Function2 {
    public final int flags;
    public final MapContent action;
    public final int kind;
    public final PaddingValues offset;

    public RecompositionAction(MapContent action, PaddingValues offset, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.offset = offset;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p8, Object p9) {
        PaddingValues $this$AppUtils;
        MapContent updateDragOffset;
        Composer composer = (Composer) p8;
        ((Integer) p9).intValue();
        switch (this.kind) {
            case 0: {
                updateDragOffset = this.action;
                $this$AppUtils = this.offset;
                // The stored flags go through updateChangedFlags with the low bit ORed in, and
                // that value is passed as the changed mask of the repeated call.
                AppUtils.updateDragOffset(updateDragOffset, $this$AppUtils, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            default: {
                updateDragOffset = this.action;
                $this$AppUtils = this.offset;
                AppUtils.updateDragOffset(updateDragOffset, $this$AppUtils, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
