/*
 * Captures the arguments of one configurableSurface call and replays them as a Function2 of
 * composer and changed. The constructor stores every value as given. invoke passes them back in
 * the same order, together with the composer and three flag words derived from changedBits,
 * changedBits2 and defaultBits.
 */
package app.ui7;

import n3.h_2;
import n3.j_2;
import u3.k;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class TextFieldContent implements kotlin.jvm.functions.Function2 {

    public final StyledText textStyle;

    public final long foreground;

    public final long background;

    public final h_2 keyboardType;

    public final j_2 imeOptions;

    public final long padding;

    public final k lineSpacing;

    public final long cursorColor;

    public final int maxLines;

    public final boolean singleLine;

    public final int minLines;

    public final int lineCount;

    public final kotlin.jvm.functions.Function1 onValueChange;

    public final j3.r0_2 visualTransform;

    public final Modifier modifier;
    /**
     * Flag words for the replayed call. changedBits and changedBits2 go through
     * updateChangedFlags, and defaultBits is passed as it is.
     */
    public final int changedBits;
    public final int changedBits2;
    public final int defaultBits;

    public TextFieldContent(StyledText textStyle, long foreground, long background, androidx.compose.ui.text.font.FontStyle keyboardType, androidx.compose.ui.text.font.FontWeight imeOptions, long padding, androidx.compose.ui.text.style.TextAlign lineSpacing, long cursorColor, int maxLines, boolean singleLine, int minLines, int lineCount, kotlin.jvm.functions.Function1 onValueChange, androidx.compose.ui.text.TextStyle visualTransform, Modifier modifier, int changedBits, int changedBits2, int defaultBits) {
        this.textStyle = textStyle;
        this.foreground = foreground;
        this.background = background;
        this.keyboardType = keyboardType;
        this.imeOptions = imeOptions;
        this.padding = padding;
        this.lineSpacing = lineSpacing;
        this.cursorColor = cursorColor;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.lineCount = lineCount;
        this.onValueChange = onValueChange;
        this.visualTransform = visualTransform;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Only the first word gets its lowest bit set before updateChangedFlags. For example,
        // changedBits 6 becomes 7, while changedBits2 enters that call unmodified.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits2);
        // The caller's changed argument plays no part; all three flag words come from the stored
        // fields, so every replay sends the same ones.
        ComposablesKt.configurableSurface(this.textStyle, this.foreground, this.background, this.keyboardType, this.imeOptions, this.padding, this.lineSpacing, this.cursorColor, this.maxLines, this.singleLine, this.minLines, this.lineCount, this.onValueChange, this.visualTransform, this.modifier, (Composer) composer, changed, changed2, this.defaultBits);
        return kotlin.Unit.INSTANCE;
    }
}
