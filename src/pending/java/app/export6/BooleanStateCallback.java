/*
 * One Function0 class whose mode, fixed at construction, picks what invoke does to a shared
 * Compose MutableState. It can clear the state to null, set it to false or true, flip it, or
 * return the Target it holds. Every mode except those returning a Target returns
 * VoidValue.INSTANCE.
 */
package app.export6;

import app.request.VoidValue;

import common.Errors;

import kotlin.jvm.functions.Function0;


import targets.Target;

import text.DialogStyle;
import androidx.compose.runtime.MutableState;

public final class BooleanStateCallback implements Function0 {
    public final int mode;
    public final MutableState state;
    /**
     * The state comes first and the mode second, and the same state can back many callbacks with
     * different modes.
     */
    public BooleanStateCallback(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Stays null unless one of the Target modes finds a value.
        Target target = null;
        switch (this.mode) {
            case 0:
                // Mode 0 is the only mode that clears the state to null.
                this.state.setValue(null);
                return VoidValue.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return VoidValue.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 4:
                // Flipping modes (4, 7, 8, 10 and 23) unbox the current value, so the state must
                // hold a Boolean. A null would throw on unboxing. Example: true becomes false.
                this.state.setValue(!(Boolean) this.state.getValue());
                return VoidValue.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 7:
                this.state.setValue(!(Boolean) this.state.getValue());
                return VoidValue.INSTANCE;
            case 8:
                this.state.setValue(!(Boolean) this.state.getValue());
                return VoidValue.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 10:
                this.state.setValue(!(Boolean) this.state.getValue());
                return VoidValue.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return VoidValue.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return VoidValue.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return VoidValue.INSTANCE;
            case 19: {
                // Modes 19, 20 and 21 treat the state as holding a Target and return it instead of
                // VoidValue.
                Target value = (Target) this.state.getValue();
                if (value != null) {
                    target = value;
                } else {
                    // When the state is null, both error calls run. If they return, target is
                    // still null, and null is the result.
                    Errors.illegalState("Required value was null.");
                    DialogStyle.fail();
                }
                return target;
            }
            case 20: {
                Target value = (Target) this.state.getValue();
                if (value != null) {
                    target = value;
                } else {
                    Errors.illegalState("Required value was null.");
                    DialogStyle.fail();
                }
                return target;
            }
            case 21: {
                Target value = (Target) this.state.getValue();
                if (value != null) {
                    target = value;
                } else {
                    Errors.illegalState("Required value was null.");
                    DialogStyle.fail();
                }
                return target;
            }
            case 22:
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
            case 23:
                this.state.setValue(!(Boolean) this.state.getValue());
                return VoidValue.INSTANCE;
            default:
                // Any mode not listed, negative numbers included, sets the state to false.
                this.state.setValue(Boolean.FALSE);
                return VoidValue.INSTANCE;
        }
    }
}
