/*
 * Composable lambda that calls the fragment's pointLabel (kind 0) or pointRow (any other kind),
 * passing the stored row number and ValueState.
 */
package app.midpoint;

import app.request.VoidValue;

import flow.ValueState;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;


public final class NavigationAction implements Function2 {
    public final int kind;
    public final MiddlePointFragment fragment;
    public final ValueState state;
    public final int row;

    public NavigationAction(MiddlePointFragment middlePointFragment, ValueState valueState, int i, int i2, int i3) {
        this.kind = i3;
        this.fragment = middlePointFragment;
        this.state = valueState;
        this.row = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        int i2 = this.row;
        ValueState valueState = this.state;
        MiddlePointFragment middlePointFragment = this.fragment;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The caller's Integer flags are only null-checked above, and a null throws
        // NullPointerException; the flags passed on come from ComposeFactory.flags(391) instead.
        switch (i) {
            case 0:
                middlePointFragment.pointLabel(i2, ComposeFactory.flags(391), composer, valueState);
                break;
            default:
                middlePointFragment.pointRow(i2, ComposeFactory.flags(391), composer, valueState);
                break;
        }
        return voidValue;
    }
}
