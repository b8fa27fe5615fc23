/*
 * Content lambda over a modifier, four further values and stored flags. When invoked with a
 * Composer, it calls c1.j_2.j for kind 0 and c1.j_2.d for any other kind, passing the same
 * arguments to either.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Modifier modifier;
    public final h2.p0_2 textStyle;
    public final c1.p0_2 onClick;
    public final c1.r0_2 shape;
    public final ComposableLambda colors;
    public final int flags;

    public ScreenContent(Modifier modifier, androidx.compose.ui.graphics.Shape textStyle, androidx.compose.material3.CardColors onClick, androidx.compose.material3.CardElevation shape, ComposableLambda colors, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.shape = shape;
        this.colors = colors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        int i2 = this.flags;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) changed).intValue();
                // The lowest bit is forced on before updateChangedFlags: stored flags of 6 become
                // 7, while 7 stays 7; the changed argument plays no part.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                c1.j_2.j(this.modifier, this.textStyle, this.onClick, this.shape, this.colors, composer, updateChangedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) changed).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                // Same call shape as kind 0, so both targets must accept the five stored values in
                // the same order.
                c1.j_2.d(this.modifier, this.textStyle, this.onClick, this.shape, this.colors, composer2, updateChangedFlags2);
                return unit;
        }
    }
}
