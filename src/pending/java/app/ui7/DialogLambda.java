/*
 * Captures the arguments of one ComposablesKt.DialogBody call, including a color set and a
 * ScrollDirection, and replays that call whenever invoke receives a Composer. The stored values
 * are final and are forwarded in constructor order, so every invocation makes the same call apart
 * from the composer.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class DialogLambda implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final StyledText header;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final boolean active;
    public final c1.g0_2 theme;
    public final StyledText label;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final boolean selected;
    public final StyledText title;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final boolean dismissible;
    /**
     * role holds the ScrollDirection and shape holds the layout Modifier; both are passed last,
     * just before the composer.
     */
    public final ScrollDirection role;
    public final Modifier shape;

    public DialogLambda(StyledText styledText, kotlin.jvm.functions.Function0 function0, boolean z, c1.g0_2 colorSet, StyledText styledText2, kotlin.jvm.functions.Function0 function02, boolean z2, StyledText styledText3, kotlin.jvm.functions.Function0 function03, boolean z3, ScrollDirection scrollDirection, Modifier layoutModifier, int i, int i2, int i3) {
        this.header = styledText;
        this.onCancel = function0;
        this.active = z;
        this.theme = colorSet;
        this.label = styledText2;
        this.onSelect = function02;
        this.selected = z2;
        this.title = styledText3;
        this.onDismiss = function03;
        this.dismissible = z3;
        this.role = scrollDirection;
        this.shape = layoutModifier;
        // The three masks are kept raw, and invoke recomputes the changed ones on each call.
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first mask gets bit 1 OR-ed in before updateChangedFlags. The Integer argument
        // is null-checked but otherwise ignored, and $$default is forwarded untouched.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        ComposablesKt.DialogBody(this.header, this.onCancel, this.active, this.theme, this.label, this.onSelect, this.selected, this.title, this.onDismiss, this.dismissible, this.role, this.shape, composer, updateChangedFlags, updateChangedFlags2, this.$$default);
        return kotlin.Unit.INSTANCE;
    }
}
