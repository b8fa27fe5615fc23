/*
 * Implements Function2, and invoke re-calls one of three composable show functions with the
 * captured flag, callback and the Composer passed as the first argument; the second argument is
 * ignored. Kind 0 uses BackHandlerBase.show, kind 1 uses ToggleCallbackBox.show, and any other
 * kind uses ToggleLambdaBox.show.
 */
package app.ui2;

import kotlin.jvm.internal.FunctionBase;
import app.request.VoidValue;

import backhandler.BackHandlerBase;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layouts.ToggleLambdaBox;

import material.ToggleCallbackBox;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;


/** Shared two-argument composable lambda; {@code kind} selects which body runs. */
public final class BackAction implements Function2 {
    public final int kind;
    public final boolean flag;
    public final FunctionBase callback;
    /**
     * Holds the changed-flags bits given to invoke's show call, after the lowest bit is set.
     */
    public final int index;

    public BackAction(boolean flag, FunctionBase callback, int index, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        int index = this.index;
        FunctionBase callback = this.callback;
        boolean flag = this.flag;
        // The callback's type must match kind: Function2 for 0, Function0 for 1, ComposableLambda
        // otherwise. A mismatch fails with ClassCastException.
        switch (kind) {
            case 0:
                {
                    Function2 onBack = (Function2) callback;
                    Composer composer = (Composer) arg1;
                    // Every branch sets bit 0 with index | 1 and normalizes it through
                    // updateChangedFlags before passing it on. For example, index 4 is passed in
                    // as 5.
                    BackHandlerBase.show(flag, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1));
                    return unit;
                }
            case 1:
                {
                    Function0 onAction = (Function0) callback;
                    Composer composer = (Composer) arg1;
                    ToggleCallbackBox.show(flag, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1));
                    return unit;
                }
            default:
                {
                    ComposableLambda content = (ComposableLambda) callback;
                    Composer composer = (Composer) arg1;
                    ToggleLambdaBox.show(flag, content, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1));
                    return unit;
                }
        }
    }
}
