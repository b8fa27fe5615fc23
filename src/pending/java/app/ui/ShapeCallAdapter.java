/*
 * Keeps the arguments of one OverlayHelper.show call, including the selected and enabled flags and
 * two long values. It replays that call when invoked with a Composer and a boxed int, returning
 * Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ShapeCallAdapter implements kotlin.jvm.functions.Function2 {
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 action;
    public final Modifier modifier;
    public final boolean enabled;
    public final long firstValue;
    public final long secondValue;
    public final ComposableLambda content;
    public final int changedFlags;

    public ShapeCallAdapter(boolean selected, kotlin.jvm.functions.Function0 action, Modifier modifier, boolean enabled, long firstValue,
            long secondValue, ComposableLambda content, int changedFlags) {
        this.selected = selected;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerValue = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set before updateChangedFlags adapts the stored bits. A set bit 0 fails the
        // skip test, as the masks in TextComposables show, so show runs its body on the replay.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        OverlayHelper.show(selected, action, modifier, enabled, firstValue, secondValue, content, composerValue,
                updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
