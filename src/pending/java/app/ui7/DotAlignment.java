package app.ui7;

import androidx.compose.ui.ComposedModifierKt;

/**
 * Each constant carries the bias drawDot uses to place the dot at the top or bottom of the box.
 */
public enum DotAlignment {
    TOP(ComposedModifierKt.b),
    BOTTOM(ComposedModifierKt.c);

    public final a2.f_2 bias;

    DotAlignment(a2.f_2 bias) {
        this.bias = bias;
    }
}
