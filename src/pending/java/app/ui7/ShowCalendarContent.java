/*
 * Re-invokes TopBar with the date picker colors, the container and content colors, the modifier
 * and the dismiss callback captured at construction, in TopBar's own argument order.
 */
package app.ui7;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ShowCalendarContent implements kotlin.jvm.functions.Function2 {
    public final DatePickerColors $colors;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final long containerColor;
    public final long contentColor;
    public final Modifier modifier;

    public ShowCalendarContent(DatePickerColors datePickerColors, long containerColor, long contentColor, Modifier modifier, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.$colors = datePickerColors;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags come from the constant 1 alone, so every invocation hands TopBar the same
        // flags, whatever changed value the constructor or invoke received.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposablesKt.TopBar(this.$colors, this.containerColor, this.contentColor, this.modifier, this.$onDismiss, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
