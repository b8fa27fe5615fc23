/*
 * Composable content lambda that, given a Composer, emits content for the stored modifier; the
 * kind field picks which target receives it.
 */
package app.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ActionRunner2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Modifier style;

    public ActionRunner2(Modifier style, int i, int kind) {
        this.kind = kind;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        Modifier style = this.style;
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        // Kind 0 calls c1.pc_2.e with flags built from 7; every other kind, not only 1, lays out
        // an empty Box with the modifier and flags built from 1.
        switch (i) {
            case 0:
                c1.pc_2.e(style, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return unit;
            default:
                BoxKt.Box(style, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
