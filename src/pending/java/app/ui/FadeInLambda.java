/*
 * Restart block that replays c1.fa_2.a with the captured checked value, callback, modifier,
 * enabled flag and colors, passing the composer it is invoked with.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FadeInLambda implements kotlin.jvm.functions.Function2 {
    public final boolean checked;
    public final kotlin.jvm.functions.Function1 onCheckedChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final c1.ca_2 colors;
    /**
     * The caller's changed mask, kept for each replay.
     */
    public final int changed;

    public FadeInLambda(boolean checked, kotlin.jvm.functions.Function1 onCheckedChange, Modifier modifier, boolean enabled, c1.ca_2 colors, int changed) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // Bit 0 forces the replayed call to recompose instead of skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        c1.fa_2.a(this.checked, this.onCheckedChange, this.modifier, this.enabled, this.colors, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
