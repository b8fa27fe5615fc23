/*
 * Stores the six arguments of a ScreenUtils.renderCallback call. When invoked with a composer and
 * a changed value, it replays that call and returns VoidValue.INSTANCE.
 */
package app.ui;

import app.request.VoidValue;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class CallbackLambda implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final ScreenState screenState;
    public final int count;
    public final SymbolData symbolData;
    public final int changedFlags;

    public CallbackLambda(Modifier layoutModifier, int index, ScreenState screenState, int count, SymbolData symbolData, int changedFlags) {
        this.modifier = layoutModifier;
        this.index = index;
        this.screenState = screenState;
        this.count = count;
        this.symbolData = symbolData;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast above, so a null or non-Integer value throws.
        // The flags that reach renderCallback are the stored changedFlags with bit 0 set, passed
        // through updateChangedFlags.
        ScreenUtils.renderCallback(this.modifier, this.index, this.screenState, this.count, this.symbolData, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return VoidValue.INSTANCE;
    }
}
