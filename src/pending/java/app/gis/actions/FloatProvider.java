/*
 * Boxes a float read from inside the given state object into a Float on each call, with kind
 * deciding whether a failed read becomes zero.
 */
package app.gis.actions;

import app.ui.f0_2;

public final class FloatProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final f0_2 sheetState;

    /**
     * The kind and state are fixed at construction, so every call to invoke reads the current
     * value again instead of a cached one.
     */
    public FloatProvider(f0_2 state, int i) {
        this.kind = i;
        this.sheetState = state;
    }

    @Override
    public final Object invoke() {
        f0_2 state = this.sheetState;
        switch (this.kind) {
            case 0:
                // Kind 0 falls back to 0 when reading the value throws IllegalStateException;
                // other kinds let it propagate.
                try {
                    return Float.valueOf(state.a.e.j());
                } catch (IllegalStateException unused) {
                    return Float.valueOf(0.0f);
                }
            default:
                return Float.valueOf(state.a.e.j());
        }
    }
}
