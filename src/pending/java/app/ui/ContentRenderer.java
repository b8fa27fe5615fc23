/*
 * Content lambda that, when invoked with a Composer, forwards its stored style modifier, width and
 * color to c1.y7_2's f method with flags derived from the constant 3073; the changed argument does
 * not alter those flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ContentRenderer implements kotlin.jvm.functions.Function2 {
    public final c1.y7_2 modifier;

    public ContentRenderer(c1.y7_2 modifier, Modifier style, float width, long color, int i) {
        this.modifier = modifier;
        this.style = style;
        this.width = width;
        this.color = color;
    }

    public final Modifier style;
    public final float width;

    public final long color;

    @Override
    public final Object invoke(Object composer, Object changed) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((Integer) changed).intValue();
        this.modifier.f(this.style, this.width, this.color, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(3073));
        return unit;
    }
}
