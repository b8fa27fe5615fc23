/*
 * Packs many small state callbacks into one Function0. invoke switches on kind and sets the held
 * MutableState to TRUE, FALSE or null, toggles it, replaces it with a new v4, reads it, or builds
 * or calls a function from it. Branches that write return Unit; branches that read return the
 * state's current value.
 */
package app.locus;

import app.ui.v4;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Runs one of several small state updates, chosen by {@code kind}.
 */
public final class LockedStateAction implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 0 to 28 have their own branches; any other value, including a negative one, falls to
     * the default and sets FALSE.
     */
    public final int kind;
    public final MutableState state;

    public LockedStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                state.setValue(Boolean.FALSE);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                state.setValue(Boolean.TRUE);
                return unit;
            case 4:
                state.setValue(Boolean.FALSE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                // Unboxing throws NullPointerException when the state holds null and
                // ClassCastException when it holds a non-Boolean. Otherwise TRUE becomes FALSE and
                // FALSE becomes TRUE.
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 7:
                state.setValue(new v4());
                return unit;
            case 8:
                // Kinds 8, 9 and 25 return the value unchanged and write nothing.
                return state.getValue();
            case 9:
                return state.getValue();
            case 10:
                // Kinds 10 and 20 clear the state, so later reads through kinds 8, 9, 24 or 25
                // return null.
                state.setValue(null);
                return unit;
            case 11:
                state.setValue(!(Boolean) state.getValue());
                return unit;
            case 12:
                // Kinds 12 and 15 need an kotlin.jvm.functions.Function1 in the state, or the cast throws.
                return new i0.h_2((kotlin.jvm.functions.Function1) state.getValue());
            case 13:
                state.setValue(Boolean.TRUE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                // As with kind 12, the function is read from the state on each invoke, so a later
                // change to the state is picked up by the next call.
                return new j0.g_2((kotlin.jvm.functions.Function1) state.getValue());
            case 16:
                // The state must hold an kotlin.jvm.functions.Function0; its result is returned as is.
                return ((kotlin.jvm.functions.Function0) state.getValue()).invoke();
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.FALSE);
                return unit;
            case 20:
                state.setValue(null);
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                state.setValue(Boolean.TRUE);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                // This is the only kind that accepts a null state, returning null; every other
                // kind would throw NullPointerException.
                return state != null ? state.getValue() : null;
            case 25:
                return state.getValue();
            case 26:
                state.setValue(Boolean.TRUE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(Boolean.TRUE);
                return unit;
            default:
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
