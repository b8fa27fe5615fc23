/*
 * Adapts a DotBase draw call to a two-argument composable lambda. The constructor captures the
 * style, paddings, shape and spacing, and each invoke forwards them together with the Composer it
 * receives.
 */
package app.ui;

import composition.ComposerFlags;
import kotlin.jvm.functions.Function2;
import graphics.Shape;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class BoxLambda implements Function2 {
    public final Modifier style;
    public final DotBase state;
    public final Shape alignment;
    public final float startPadding;
    public final float endPadding;
    public final long spacing;

    public BoxLambda(DotBase state, Modifier style, float startPadding, float endPadding,
            Shape alignment, long spacing, int kind) {
        this.state = state;
        this.style = style;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.alignment = alignment;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(
            final Object o,
            final Object o2) {
        ((Integer) o2).intValue();
        // The caller's changed Integer is only unboxed, so a non-Integer argument fails before
        // drawing. The flags passed on are a fixed constant run through updateChangedFlags, not
        // the caller's value.
        state.draw(style, startPadding, endPadding, alignment, spacing, (Composer) o, ComposerFlags.updateChangedFlags(
                196609));
        return VoidValue.INSTANCE;
    }
}
