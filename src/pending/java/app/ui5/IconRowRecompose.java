package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recompose block of {@link ItemComposables#drawIconRow}: draws the counter badge again with the
 * same count and color. The constructor takes color before count, as the caller passes them.
 */
public final class IconRowRecompose implements kotlin.jvm.functions.Function2 {
    public final long color;
    public final int count;
    public final int changedFlags;

    public IconRowRecompose(long color, int count, int changedFlags) {
        this.color = color;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    /**
     * Flags come from changedFlags with the low bit forced on, not from the argument.
     */
    public Object invoke(Object composerArg, Object flagsArg) {
        ((Number) flagsArg).intValue();
        ItemComposables.drawIconRow(this.count, this.color, (Composer) composerArg,
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
