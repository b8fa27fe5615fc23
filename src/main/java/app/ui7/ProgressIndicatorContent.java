/*
 * Composition entry that redraws the indented divider with its captured flags, index and
 * visibility and returns Unit; the incoming changed argument is only cast to Integer.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressIndicatorContent implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final int flags;
    public final int index;

    public ProgressIndicatorContent(int flags, int index, boolean visible) {
        this.visible = visible;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting bit 0 of the captured flags before updateChangedFlags marks the divider call as
        // forced.
        ComposablesKt.drawIndentedDivider(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.index, composer, this.visible);
        return kotlin.Unit.INSTANCE;
    }
}
