/*
 * Adapts a seven-argument function interface to two options composables, with the kind choosing
 * which one is called. Arguments arrive as Objects and are cast or unboxed: obj3 to a Long, obj4
 * to a List, obj5 to a Function1, obj6 to the Composer and obj7 to the Compose change flags. The
 * first argument is never read.
 */
package app.export7;

import app.export10.MapOptionsScreens;
import app.request.VoidValue;
import app.tasks.TransformEffect;

import kotlin.jvm.functions.Function1;
import i50.s;

import java.util.List;
import androidx.compose.runtime.Composer;


public final class ExportInvoker implements s {
    // Selects which of the composables below this instance calls.
    public final int kind;

    public ExportInvoker(int i) {
        this.kind = i;
    }

    @Override
    public final Object w(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // Only this branch reads obj2, as the TransformEffect passed on to OptionsContent.
                TransformEffect info = (TransformEffect) obj2;
                long longValue = ((Long) obj3).longValue();
                List interRampPoint = (List) obj4;
                Function1 onInterRampPointsChanged = (Function1) obj5;
                Composer composer = (Composer) obj6;
                int iIntValue = ((Integer) obj7).intValue();
                // The mask 65534 clears only bit 0 of the incoming flags and passes all the others
                // through unchanged.
                ExportOptionsKt.OptionsContent(info, longValue, interRampPoint, onInterRampPointsChanged, null, composer, iIntValue & 65534);
                return voidValue;
            default:
                long longValue2 = ((Long) obj3).longValue();
                List interRampPoint2 = (List) obj4;
                Function1 onInterRampPointsChanged2 = (Function1) obj5;
                Composer composer2 = (Composer) obj6;
                // Example for the remap below: flags 1023 give 1023 & 14 = 14, (1023 >> 3) & 112 =
                // 112 and (1023 >> 6) & 896 = 0, so 126 is passed on.
                int iIntValue2 = ((Integer) obj7).intValue();
                // Remaps the caller's change flags onto the callee's parameter positions.
                MapOptionsScreens.showOptionsScreen(longValue2, onInterRampPointsChanged2, null, composer2, (iIntValue2 & 14) | ((iIntValue2 >> 3) & 112) | ((iIntValue2 >> 6) & 896));
                return voidValue;
        }
    }
}
