/*
 * Re-runs one of two list composables with the arguments captured at construction, as a Function2
 * of a composer and a changed value. caseIndex 0 calls bulletList, and any other value calls
 * SelectableItemList; both get the same arguments in the same order. The changed value given to
 * invoke is only cast to Integer, and the flags sent on come from the stored changed and changed1
 * words.
 */
package app.ui7;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class DatePickerBody implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final List items;
    public final Object selected;
    public final kotlin.jvm.functions.Function1 onPick;
    public final kotlin.jvm.functions.Function1 onCancel;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function2 footer;
    public final StyledText startStyle;
    public final StyledText endStyle;
    public final boolean showHeader;
    public final boolean showFooter;
    public final Modifier modifier;
    /**
     * changed and changed1 are the two flag words of the captured call; defaults is passed on
     * untouched as the last argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public DatePickerBody(List list, Object selected, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function1 onCancel, boolean enabled, kotlin.jvm.functions.Function2 footer, StyledText startStyle, StyledText endStyle, boolean showHeader, boolean showFooter, Modifier modifier, int changed, int changed1, int defaults, int caseIndex) {
        this.caseIndex = caseIndex;
        items = list;
        this.selected = selected;
        this.onPick = onPick;
        this.onCancel = onCancel;
        this.enabled = enabled;
        this.footer = footer;
        this.startStyle = startStyle;
        this.endStyle = endStyle;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = caseIndex;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int changedFlags1 = changed1;
        int changedFlags = changed;
        switch (index) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is ORed into the first flag word before updateChangedFlags maps it, while
                // the second word is mapped as is. For example, changed = 4 is sent as
                // updateChangedFlags(5).
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
                ComposablesKt.bulletList(items, selected, onPick, onCancel, enabled, footer, startStyle, endStyle, showHeader, showFooter, modifier, composer, updatedFlags, updatedFlags1, defaults);
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
                // Uses the same flags as the bulletList branch and only the target composable
                // differs, so both branches must keep the argument order in step with their
                // targets.
                ComposablesKt.SelectableItemList(items, selected, onPick, onCancel, enabled, footer, startStyle, endStyle, showHeader, showFooter, modifier, composer2, updatedFlags2, updatedFlags3, defaults);
                return unit;
        }
    }
}
