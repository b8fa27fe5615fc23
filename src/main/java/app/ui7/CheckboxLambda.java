/*
 * Captures every argument of one ComposablesKt.ActionButton call so that the call can be replayed
 * later with a Composer. invoke forwards the stored values in constructor order and adds freshly
 * computed changed masks. No field is ever reassigned, so each invocation passes the same
 * arguments apart from the composer.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class CheckboxLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The two changed masks and the default mask are handed back to ActionButton on every invoke,
     * and all three are fixed at construction.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final StyledText title;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final boolean dismissible;
    public final StyledText subtitle;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final boolean checked;
    public final StyledText label;
    public final kotlin.jvm.functions.Function0 onToggle;
    public final boolean enabled;
    public final Modifier modifier;

    public CheckboxLambda(StyledText styledText, kotlin.jvm.functions.Function0 function0, boolean z, StyledText styledText2, kotlin.jvm.functions.Function0 function02, boolean z2, StyledText styledText3, kotlin.jvm.functions.Function0 function03, boolean z3, Modifier layoutModifier, int i, int i2, int i3) {
        this.title = styledText;
        this.onCancel = function0;
        this.dismissible = z;
        this.subtitle = styledText2;
        this.onConfirm = function02;
        this.checked = z2;
        this.label = styledText3;
        this.onToggle = function03;
        this.enabled = z3;
        this.modifier = layoutModifier;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is OR-ed into the first mask only, and then both masks go through
        // updateChangedFlags. The Integer argument is only null-checked above; its value is never
        // used.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // $$default goes through unchanged, unlike the two changed masks.
        ComposablesKt.ActionButton(this.title, this.onCancel, this.dismissible, this.subtitle, this.onConfirm, this.checked, this.label, this.onToggle, this.enabled, this.modifier, composer, updateChangedFlags, updateChangedFlags2, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
