/*
 * Stores the full argument list of one TextComposables.TextLayout call and replays it when invoked
 * as a composable Function2. The text and every layout setting are fixed at construction; only the
 * Composer comes from the caller.
 */
package app.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextLambda2 implements Function2 {
    public final String text;
    public final Modifier style;
    public final TextStyle layoutHint;
    public final int overflow;
    public final FontFamily fontFamily;
    public final long color;
    public final long fontSize;
    public final long letterSpacing;
    public final long lineHeight;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    /**
     * Parameter order here differs from field declaration order. TextLayout receives the values in
     * this constructor order, so both must change together.
     */
    public TextLambda2(String text, Modifier style, long color, long fontSize, long letterSpacing,
            FontFamily fontFamily, long lineHeight, int overflow, boolean
            softWrap, int maxLines, int minLines, TextStyle layoutHint, int changedFlags, int
            defaultFlags, int extraFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.fontFamily = fontFamily;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.layoutHint = layoutHint;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed Integer was unboxed and ignored just above, so a non-Integer value
        // fails the cast before any layout happens.
        Composer $composer = (Composer) composer;
        // The lowest bit is set on the first flag word only. Example: changedFlags 4 becomes 5
        // before updateChangedFlags.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // defaultFlags goes through updateChangedFlags without the extra bit, while extraFlags is
        // passed through unchanged.
        int changedSecondary = RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        int extraFlags = this.extraFlags;
        TextComposables.TextLayout(text, style, this.color, fontSize, letterSpacing, fontFamily,
                lineHeight, overflow, softWrap, maxLines, minLines, layoutHint, $composer, $changed,
                changedSecondary, extraFlags);
        return VoidValue.INSTANCE;
    }
}
