/*
 * A restart lambda that calls ComposablesKt.LoadingIndicator again with its captured modifier,
 * text, width and enabled flag, plus the current composer. It ignores its second argument. The
 * changed mask is the captured orientation value with bit 0 set, passed through
 * updateChangedFlags, and selected fills the last parameter.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class IconContentLambda implements kotlin.jvm.functions.Function2 {
    public final Modifier $width$inlined;
    public final StyledText $contentDescription;
    public final int $width;
    public final boolean $enabled;
    public final int $orientation;
    public final int $selected;

    public IconContentLambda(Modifier layoutModifier, StyledText contentDescription, int width, boolean enabled, int orientation, int selected) {
        this.$width$inlined = layoutModifier;
        this.$contentDescription = contentDescription;
        this.$width = width;
        this.$enabled = enabled;
        this.$orientation = orientation;
        this.$selected = selected;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is the force flag, so the restarted call runs instead of being skipped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$orientation | 1);
        ComposablesKt.LoadingIndicator(this.$width$inlined, this.$contentDescription, this.$width, this.$enabled, composer, changed, this.$selected);
        return kotlin.Unit.INSTANCE;
    }
}
