/*
 * A restart lambda that calls ComposablesKt.titledSection again with every captured argument:
 * width, title, subtitle, both flags and the modifier, plus the current composer. The changed mask
 * is the captured orientation value with bit 0 set, passed through updateChangedFlags, and
 * selected fills the final parameter.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SectionLambda implements kotlin.jvm.functions.Function2 {
    public final int $width;
    public final StyledText $title;
    public final StyledText $subtitle;
    public final boolean $useDividers;
    public final boolean $underline;
    public final Modifier $modifier;
    public final int $orientation;
    public final int $selected;

    public SectionLambda(int width, StyledText title, StyledText subtitle, boolean useDividers, boolean underline, Modifier modifier, int orientation, int selected) {
        this.$width = width;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$useDividers = useDividers;
        this.$underline = underline;
        this.$modifier = modifier;
        this.$orientation = orientation;
        this.$selected = selected;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Setting bit 0 marks the call as forced, so the section recomposes on restart instead of
        // being skipped.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$orientation | 1);
        ComposablesKt.titledSection(this.$width, this.$title, this.$subtitle, this.$useDividers, this.$underline, this.$modifier, composer, changed, this.$selected);
        return kotlin.Unit.INSTANCE;
    }
}
