/*
 * Stores the arguments of one ComposablesKt.SearchHintField call and repeats that call with the
 * Composer passed to invoke. There is only one changed mask here; on each call it is OR-ed with 1
 * and run through updateChangedFlags, while $$default is passed unchanged.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

public final class StyledCallback implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$default;
    public final TextFieldValue modifier;
    public final kotlin.jvm.functions.Function1 content;
    public final boolean visible;
    public final int index;
    public final Modifier style;

    public StyledCallback(TextFieldValue correctionSource, kotlin.jvm.functions.Function1 function1, boolean z, int i, Modifier layoutModifier, int i2, int i3) {
        this.modifier = correctionSource;
        this.content = function1;
        this.visible = z;
        this.index = i;
        this.style = layoutModifier;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is null-checked above and then ignored, so the incoming mask plays
        // no part.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ComposablesKt.SearchHintField(this.modifier, this.content, this.visible, this.index, this.style, composer, updateChangedFlags, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
