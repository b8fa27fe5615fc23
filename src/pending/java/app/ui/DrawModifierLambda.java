/*
 * Forwards a Bounds value, received as the lambda's argument, to PagerLayouts.update together with
 * the Bounds currently held in scrollState. The update also gets a StateSetter over the same
 * scrollState, so it can write a new value back. kind picks the mode and the constants passed.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import geometry.Bounds;
import app.request.VoidValue;
import platform.LayoutInfo;
import app.midpoint.StateSetter;
import androidx.compose.runtime.MutableState;

public final class DrawModifierLambda implements Function1 {

    public final MutableState scrollState;
    public final LayoutInfo layoutState;
    public final PagerController pager;
    public final int kind;

    public DrawModifierLambda(PagerController pager, LayoutInfo layoutState, MutableState
            scrollState, int kind) {
        this.kind = kind;
        this.pager = pager;
        this.layoutState = layoutState;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(
            final Object o) {
        // This is read once before the switch, so either branch passes the value held at the time
        // of the call.
        Bounds currentValue = (Bounds) this.scrollState.getValue();

        final float spacing = PagerLayouts.spacing;
        switch (kind) {
            case 0 -> {
                // Kind 0 picks its constant from pager.isActive(): 23 when active and 12
                // otherwise. Its StateSetter gets 2 as the second argument.
                PagerLayouts.update(0,
                        pager,
                        (Bounds) o,
                        currentValue,
                        pager.isActive() ? 23 : 12,
                        layoutState,
                        new StateSetter(this.scrollState, 2));
            }
            // Every other kind uses mode 1, the fixed constant 59 and a StateSetter built with 3.
            default -> PagerLayouts.update(1,
                    pager, (Bounds) o, currentValue, 59,
                    layoutState, new StateSetter(this.scrollState, 3));
        }
        return VoidValue.INSTANCE;
    }
}
