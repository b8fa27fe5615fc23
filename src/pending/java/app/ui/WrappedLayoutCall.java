/*
 * Captures the arguments of one IndicatorHost.renderIndicator call, among them a count, a fraction
 * and a Function1 callback. It repeats that call with the given Composer when invoked, returning
 * Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class WrappedLayoutCall implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 action;
    public final Modifier modifier;
    public final long firstValue;
    public final long secondValue;
    public final int count;
    public final float fraction;
    public final kotlin.jvm.functions.Function1 callback;
    public final int changedFlags;

    public WrappedLayoutCall(kotlin.jvm.functions.Function0 action, Modifier modifier, long firstValue, long secondValue, int count,
            float fraction, kotlin.jvm.functions.Function1 callback, int changedFlags) {
        this.action = action;
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.count = count;
        this.fraction = fraction;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerValue = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is ORed in before updateChangedFlags so the replayed call counts as forced and
        // does not skip its body.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        IndicatorHost.renderIndicator(action, modifier, this.firstValue, secondValue, count, fraction, callback,
                composerValue, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
