/*
 * Serves two roles, chosen by caseIndex. With index 0 or 1 it is a modifier step: given a
 * Modifier, it returns that modifier unchanged, or passes it through g0.u_2.a with owner when
 * showDaySelection is true; DatePickerContent builds it with index 1 and the inverted expanded
 * flag. With any other index it is composable content that runs owner, adds a sized
 * LayoutContainer and shows an icon labelled for switching to day or year selection.
 */
package app.ui7;

import app.ui.r5_2;

import com.dradenia.gis.t4gis.R;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class SwitchSelectionLabel implements kotlin.jvm.functions.Function3 {
    public final int caseIndex;
    public final Object owner;
    public final boolean showDaySelection;

    /**
     * This constructor fixes caseIndex at 2. The default branch casts owner to ComposableLambda, so that
     * branch needs this constructor.
     */
    public SwitchSelectionLabel(ComposableLambda content, boolean showDaySelection) {
        caseIndex = 2;
        this.owner = content;
        this.showDaySelection = showDaySelection;
    }

    /**
     * Meant for the modifier branches, index 0 or 1, which differ only in the key of their inner
     * group.
     */
    public SwitchSelectionLabel(boolean showDaySelection, g0.u_2 boxScope, int caseIndex) {
        this.caseIndex = caseIndex;
        this.showDaySelection = showDaySelection;
        owner = boxScope;
    }

    @Override
    public final Object invoke(Object first, Object composerArg, Object changedArg) {
        int index = caseIndex;
        Object target = owner;
        boolean daySelection = showDaySelection;
        switch (index) {
            case 0:
                Modifier layoutModifier = (Modifier) first;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Groups stay balanced on both paths. The true path opens the outer, branch and
                // inner groups and closes all three; the false path opens the outer and branch
                // groups and closes both. Distinct branch keys keep their slot data apart.
                composerImpl.startReplaceGroup(37490165);
                if (daySelection) {
                    composerImpl.startReplaceGroup(1668310748);
                    composerImpl.startReplaceGroup(-410218262);
                    // Only this path changes the modifier; when showDaySelection is false, the
                    // incoming modifier is returned as is.
                    layoutModifier = g0.u_2.a((g0.u_2) target, layoutModifier);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1668311161);
                }
                composerImpl.endReplaceGroup();
                composerImpl.endReplaceGroup();
                return layoutModifier;
            case 1:
                Modifier layoutModifier2 = (Modifier) first;
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(37490165);
                if (daySelection) {
                    composerImpl2.startReplaceGroup(1668310748);
                    composerImpl2.startReplaceGroup(-1526186388);
                    layoutModifier2 = g0.u_2.a((g0.u_2) target, layoutModifier2);
                    composerImpl2.endReplaceGroup();
                } else {
                    composerImpl2.startReplaceGroup(1668311161);
                }
                composerImpl2.endReplaceGroup();
                composerImpl2.endReplaceGroup();
                return layoutModifier2;
            default:
                Composer composer3 = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Content runs unless bit 0 is clear and bit 4 is set while the composer is
                // skipping. For example, changed = 16 can skip, while 17 or 0 always renders.
                boolean shouldRender = (changed & 0x11) != 16;
                int force = changed & 1;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (shouldRender || !composerImpl3.getSkipping()) {
                    ((ComposableLambda) target).invoke(composerImpl3, 0);
                    ComposablesKt.LayoutContainer(ModifierHelpers.size(Modifier.Companion, c1.h0_2.e), composerImpl3);
                    m2.f_2 iconVector = h1.l_2.q();
                    String label;
                    // The label reads the day-selection string when showDaySelection is true and
                    // the year-selection string otherwise, each under its own group key.
                    if (daySelection) {
                        composerImpl3.startReplaceGroup(1509384391);
                        label = h1.l_2.u(R.string.m3c_date_picker_switch_to_day_selection, composerImpl3);
                        composerImpl3.endReplaceGroup();
                    } else {
                        composerImpl3.startReplaceGroup(1509478662);
                        label = h1.l_2.u(R.string.m3c_date_picker_switch_to_year_selection, composerImpl3);
                        composerImpl3.endReplaceGroup();
                    }
                    // showDaySelection also picks 180 or 0 as the value passed to e2.g_2.h.
                    r5_2.b(iconVector, label, e2.g_2.h(daySelection ? 180.0F : 0.0F), 0L, composerImpl3, 0, 8);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
