/*
 * Arrow buttons that move the grid offset by one unit, chosen by kind. Kind 0 adds one to y, kind
 * 1 subtracts one from x, kind 2 adds one to x, and any other kind subtracts one from y. Each
 * reads the current value from the compose state it was given, not from the view model, and writes
 * the stepped value to the matching offset flow. FormSaver kind 0 sets both offsets back to zero.
 */
package app.functions2;

import app.compose.ComposeState;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;

import app.request.VoidValue;

public final class ZoomStepper implements Function0 {
    public final int kind;
    public final GridInPolygonFragment owner;
    /**
     * Must hold the value of the axis that this instance's kind writes, since every branch steps
     * from it.
     */
    public final ComposeState zoomState;

    public ZoomStepper(GridInPolygonFragment fragment, ComposeState state, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.zoomState = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ComposeState state = this.zoomState;
        GridInPolygonFragment fragment = this.owner;
        switch (kind) {
            case 0:
                MutableStateFlow offsetY = fragment.createViewModel().offsetY;
                // Example: a state value of 2.5 writes 3.5 to offsetY. Reading through Number
                // accepts any numeric state value.
                float current = ((Number) state.getValue()).floatValue() + 1.0f;
                Float newVal = current;
                offsetY.getClass();
                offsetY.setValue(newVal);
                return voidValue;
            case 1:
                MutableStateFlow offsetX = fragment.createViewModel().offsetX;
                // Example: a state value of 0 writes -1.0 to offsetX. No bound is applied in
                // either direction.
                float current2 = ((Number) state.getValue()).floatValue() - 1.0f;
                Float newVal2 = current2;
                offsetX.getClass();
                offsetX.setValue(newVal2);
                return voidValue;
            case 2:
                MutableStateFlow offsetX2 = fragment.createViewModel().offsetX;
                float current3 = ((Number) state.getValue()).floatValue() + 1.0f;
                Float newVal3 = current3;
                offsetX2.getClass();
                offsetX2.setValue(newVal3);
                return voidValue;
            default:
                MutableStateFlow offsetY2 = fragment.createViewModel().offsetY;
                float current4 = ((Number) state.getValue()).floatValue() - 1.0f;
                Float newVal4 = current4;
                offsetY2.getClass();
                offsetY2.setValue(newVal4);
                return voidValue;
        }
    }
}
