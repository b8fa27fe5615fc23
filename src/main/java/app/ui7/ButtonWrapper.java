/*
 * Recomposition callback that reruns one of two vertical panel composables with the theme, slots,
 * modifier and flag values it captured when built. The kind fixed at construction picks the
 * target: 0 calls verticalPanelWithPadding and any other value calls verticalPanel, both with the
 * same arguments.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ButtonWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final StyledText theme;
    public final int defaultFlags;
    public final DividerStyle slots;
    public final Modifier modifier;
    public final int changedFlags;

    public ButtonWrapper(StyledText listener, DividerStyle content, Modifier style, int enabled, int size, int i) {
        this.kind = i;
        this.theme = listener;
        this.slots = content;
        this.modifier = style;
        this.changedFlags = enabled;
        this.defaultFlags = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        int i = this.changedFlags;
        switch (this.kind) {
            case 0:
                Composer view = (Composer) obj;
                ((Integer) obj2).getClass();
                // OR-ing in 1 sets the lowest changed bit, which Compose reads as forcing the call
                // to run rather than skip. For example, stored flags 6 become 7 before
                // updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ComposablesKt.verticalPanelWithPadding(this.theme, this.slots, this.modifier, view, flags, this.defaultFlags);
                return voidValue;
            default:
                Composer view2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ComposablesKt.verticalPanel(this.theme, this.slots, this.modifier, view2, flags2, this.defaultFlags);
                return voidValue;
        }
    }
}
