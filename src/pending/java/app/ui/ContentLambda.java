/*
 * Captures the arguments of one Panels.Panel call and replays them when invoked as a composable
 * Function2. Only the Composer is supplied by the caller.
 */
package app.ui;

import composition.ComposerFlags;
import foundation.PaddingSpec;
import kotlin.jvm.functions.Function2;
import graphics.Shape;
import app.request.VoidValue;
import styles.ShapeSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ContentLambda implements Function2 {
    public final PanelState pager;
    public final Modifier density;
    public final ComposableLambda brush;
    public final ShapeSpec shape;
    public final PaddingSpec textStyle;
    public final Shape fontFamily;
    public final long startOffset;
    public final long endOffset;
    public final int flags;

    public ContentLambda(
            final PanelState pager,
            final PaddingSpec textStyle,
            final Modifier density,
            final Shape fontFamily,
            final long startOffset,
            final long endOffset,
            final ShapeSpec shape,
            final ComposableLambda brush,
            final int flags) {
        // Fields are assigned in constructor order, which differs from declaration order. invoke
        // passes them to Panel in the same constructor order, so a reordered parameter must be
        // changed in both places.
        this.pager = pager;
        this.textStyle = textStyle;
        this.density = density;
        this.fontFamily
                = fontFamily;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.shape = shape;
        this.brush = brush;
        this.flags = flags;
    }

    @Override
    public final Object invoke(
            final Object o,
            final Object o2) {
        ((Integer) o2).intValue();
        // The caller's changed Integer is unboxed only to check its type. Panel instead receives
        // the captured flags with the lowest bit set; for example, flags 6 become 7 before
        // updateChangedFlags.
        Panels.Panel(
                pager,
                textStyle,
                density,
                fontFamily,
                startOffset,
                endOffset,
                shape,
                brush,
                (Composer) o,
                ComposerFlags.updateChangedFlags(flags | 1));
        return VoidValue.INSTANCE;
    }
}
