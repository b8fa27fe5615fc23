/*
 * Composable lambda that forwards the captured text settings to kb_2.c. The text value and inline
 * content are pulled from the captured StyledText at call time rather than stored separately. It
 * skips only when Compose says nothing changed and the composer can skip.
 */
package app.ui7;

import app.ui.kb_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class ScaffoldContent2 implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final long background;
    public final long foreground;
    public final n3.h_2 shape;
    public final n3.j_2 borderStroke;
    public final long contentTint;
    public final u3.k drawStyle;
    public final long lineTint;
    public final int maxLines;
    public final boolean enabled;
    public final int minLines;
    public final int elevation;
    public final kotlin.jvm.functions.Function1 onDraw;
    public final j3.r0_2 contentColorSource;
    public final StyledText theme;

    public ScaffoldContent2(StyledText styledText, Modifier modifier, long j, long j2, androidx.compose.ui.text.font.FontStyle h_2Var, androidx.compose.ui.text.font.FontWeight constants, long j3, androidx.compose.ui.text.style.TextAlign action, long j4, int i, boolean z2, int i2, int i3, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.text.TextStyle textStyle) {
        this.theme = styledText;
        this.modifier = modifier;
        this.background = j;
        this.foreground = j2;
        this.shape = h_2Var;
        this.borderStroke = constants;
        this.contentTint = j3;
        this.drawStyle = action;
        this.lineTint = j4;
        this.maxLines = i;
        this.enabled = z2;
        this.minLines = i2;
        this.elevation = i3;
        this.onDraw = function1;
        this.contentColorSource = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // With mask bits 3, skipping is possible only when they equal 2. A mask of 2 while
        // skipping jumps to the group end, while 0 or 3 forces the call.
        if ((intValue & 3) != 2 || !composerImpl.getSkipping()) {
            // The trailing 0 is the callee's changed mask, so every forwarded argument is treated
            // as uncertain and compared there.
            kb_2.c(this.theme.value, this.modifier, this.background, this.foreground, this.shape, this.borderStroke, this.contentTint, this.drawStyle, this.lineTint, this.maxLines, this.enabled, this.minLines, this.elevation, this.theme.inlineContent, this.onDraw, this.contentColorSource, composerImpl, 0);
            return kotlin.Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return kotlin.Unit.INSTANCE;
    }
}
