/*
 * Implements Function2, and invoke re-calls a toggle view's composable show function with the
 * captured flag, callback and extra and the Composer passed as the first argument. Kind 0 uses
 * ToggleCallbackView.show with a Function0, and any other kind uses ToggleLambdaView.show with a
 * ComposableLambda. The second argument is ignored.
 */
package app.ui2;

import kotlin.Function;
import app.request.VoidValue;

import components.ToggleCallbackView;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import widgets.ToggleLambdaView;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

/** Shared two-argument composable lambda; {@code kind} selects which body runs. */
public final class ComposableAction implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function callback;
    public final int index;
    /**
     * Passed on unchanged as the last argument of show. index, by contrast, gets its lowest bit
     * set and goes through updateChangedFlags, so 6 becomes 7.
     */
    public final int extra;

    public ComposableAction(boolean flag, Function callback, int index, int extra, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        int extra = this.extra;
        int index = this.index;
        Function callback = this.callback;
        boolean flag = this.flag;
        // The callback's runtime type must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    Function0 onAction = (Function0) callback;
                    Composer composer = (Composer) arg1;
                    ToggleCallbackView.show(flag, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1), extra);
                    return unit;
                }
            default:
                {
                    ComposableLambda content = (ComposableLambda) callback;
                    Composer composer = (Composer) arg1;
                    ToggleLambdaView.show(flag, content, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1), extra);
                    return unit;
                }
        }
    }
}
