/*
 * Callback that re-runs TextComposables.TextFieldLayout with sixteen values captured at
 * construction, taking the Composer from its first parameter. The text, modifier, color, size,
 * paragraph style, decoration, spacing, height, line limits, inline content map, layout callback
 * and selection registrar are stored in final fields. They are forwarded in the same order on
 * every call.
 */
package app.ui;

import app.constants.Constants;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import app.range.SemanticsTextValue;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextDrawComposable implements Function2 {

    public final SemanticsTextValue arg;
    public final Modifier modifier;
    public final long color;
    public final long size;
    public final ParagraphStyle paragraphStyle;
    public final Constants constants;
    public final long spacing;
    public final TextDecoration textDecoration;
    public final long height;
    public final int mode;
    public final boolean wrap;
    public final int maxLines;
    public final int minLines;
    public final Map inlineContent;
    public final Function1 onLayout;
    public final SelectionRegistrar selectionRegistrar;

    /**
     * Takes the arguments in the order TextFieldLayout expects, so the fields can be forwarded
     * positionally. Where neighbouring parameters share a type, such as the long values, a change
     * in order would send values to the wrong parameters without any compile error.
     */
    public TextDrawComposable(androidx.compose.ui.text.AnnotatedString arg, Modifier modifier, long color, long size,
            ParagraphStyle paragraphStyle, Constants constants, long spacing, TextDecoration textDecoration,
            long height, int mode, boolean wrap, int maxLines, int minLines, Map inlineContent,
            Function1 onLayout, SelectionRegistrar selectionRegistrar, int i) {
        this.arg = arg;
        this.modifier = modifier;
        this.color = color;
        this.size = size;
        this.paragraphStyle = paragraphStyle;
        this.constants = constants;
        this.spacing = spacing;
        this.textDecoration = textDecoration;
        this.height = height;
        this.mode = mode;
        this.wrap = wrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.inlineContent = inlineContent;
        this.onLayout = onLayout;
        this.selectionRegistrar = selectionRegistrar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer parameter is only checked for null via getClass() and is not forwarded.
        // updateChangedFlags(1) supplies the changed flags instead.
        TextComposables.TextFieldLayout(this.arg, this.modifier, this.color, this.size, this.paragraphStyle, this.constants, this.spacing, this.textDecoration, this.height, this.mode, this.wrap, this.maxLines, this.minLines, this.inlineContent, this.onLayout, this.selectionRegistrar, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
