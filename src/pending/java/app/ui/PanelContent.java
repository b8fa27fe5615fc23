/*
 * Content lambda that captures fifteen values and, when invoked with a Composer, passes them
 * unchanged to c1.b7_2.b in field order, followed by the composer and fixed flags. It adds no
 * logic of its own, so the call receives exactly the values given at construction.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class PanelContent implements kotlin.jvm.functions.Function2 {
    public final y.d_2 modifier;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function0 content;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final Modifier colors;
    public final c1.o9_2 shape;
    public final float elevation;
    public final boolean enabled;
    public final h2.p0_2 textStyle;
    public final long minWidth;
    public final long maxWidth;
    public final float spacing;
    public final kotlin.jvm.functions.Function2 leadingContent;
    public final kotlin.jvm.functions.Function2 trailingContent;
    public final ComposableLambda contentColor;

    /**
     * Arguments are stored in the order c1.b7_2.b expects them. Several share a type, such as the
     * two long widths, the leading and trailing Function2s, and the elevation and spacing floats,
     * so swapping two of them still compiles but passes the wrong value.
     */
    public PanelContent(androidx.compose.animation.core.Animatable modifier, kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function1 onValueChange, Modifier colors, c1.o9_2 shape, float elevation, boolean enabled, androidx.compose.ui.graphics.Shape textStyle, long minWidth, long maxWidth, float spacing, kotlin.jvm.functions.Function2 leadingContent, kotlin.jvm.functions.Function2 trailingContent, ComposableLambda contentColor, int i) {
        this.modifier = modifier;
        this.scope = scope;
        this.content = content;
        this.onValueChange = onValueChange;
        this.colors = colors;
        this.shape = shape;
        this.elevation = elevation;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.spacing = spacing;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((Integer) changed).intValue();
        // Flags come from the constant 71, not from the changed argument, so every invocation
        // passes the same flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(71);
        c1.b7_2.b(this.modifier, this.scope, this.content, this.onValueChange, this.colors, this.shape, this.elevation, this.enabled, this.textStyle, this.minWidth, this.maxWidth, this.spacing, this.leadingContent, this.trailingContent, this.contentColor, (Composer) composer, updateChangedFlags);
        return unit;
    }
}
