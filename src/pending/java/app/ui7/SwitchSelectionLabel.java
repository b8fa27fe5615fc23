package app.ui7;

import app.ui.r5_2;

import com.dradenia.gis.t4gis.R;

/**
 * caseIndex 0 and 1 return a layout modifier, and any other value renders the switch icon and
 * label. The two branches that return a modifier differ only in their inner group key.
 */
public final class SwitchSelectionLabel implements i50.o_2 {
    public final int caseIndex;
    public final Object owner;
    public final boolean showDaySelection;

    /**
     * This constructor fixes caseIndex at 2. The default branch casts owner to u1.c_2, so that
     * branch needs this constructor.
     */
    public SwitchSelectionLabel(u1.c_2 content, boolean showDaySelection) {
        caseIndex = 2;
        this.owner = content;
        this.showDaySelection = showDaySelection;
    }

    public SwitchSelectionLabel(boolean showDaySelection, g0.u_2 boxScope, int caseIndex) {
        this.caseIndex = caseIndex;
        this.showDaySelection = showDaySelection;
        owner = boxScope;
    }

    @Override
    public final Object d(Object first, Object composerArg, Object changedArg) {
        int index = caseIndex;
        Object target = owner;
        boolean daySelection = showDaySelection;
        switch (index) {
            case 0:
                a2.r_2 layoutModifier = (a2.r_2) first;
                k1.l_2 composer = (k1.l_2) composerArg;
                ((Number) changedArg).intValue();
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                composerImpl.X(37490165);
                // With daySelection set, the incoming modifier is wrapped with the box-scope
                // modifier. Otherwise it is returned unchanged. Nested groups are closed in
                // reverse order.
                if (daySelection) {
                    composerImpl.X(1668310748);
                    composerImpl.X(-410218262);
                    layoutModifier = g0.u_2.a((g0.u_2) target, layoutModifier);
                    composerImpl.p(false);
                } else {
                    composerImpl.X(1668311161);
                }
                composerImpl.p(false);
                composerImpl.p(false);
                return layoutModifier;
            case 1:
                a2.r_2 layoutModifier2 = (a2.r_2) first;
                k1.l_2 composer2 = (k1.l_2) composerArg;
                ((Number) changedArg).intValue();
                k1.h0_2 composerImpl2 = (k1.h0_2) composer2;
                composerImpl2.X(37490165);
                if (daySelection) {
                    composerImpl2.X(1668310748);
                    composerImpl2.X(-1526186388);
                    layoutModifier2 = g0.u_2.a((g0.u_2) target, layoutModifier2);
                    composerImpl2.p(false);
                } else {
                    composerImpl2.X(1668311161);
                }
                composerImpl2.p(false);
                composerImpl2.p(false);
                return layoutModifier2;
            default:
                k1.l_2 composer3 = (k1.l_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Rendering is skipped only when bit 4 is set and bit 0 is clear. For example, 16
                // skips and 17 renders.
                boolean shouldRender = (changed & 0x11) != 16;
                int force = changed & 1;
                k1.h0_2 composerImpl3 = (k1.h0_2) composer3;
                if (composerImpl3.O(force, shouldRender)) {
                    ((u1.c_2) target).invoke(composerImpl3, 0);
                    ComposablesKt.LayoutContainer(g0.f2_2.l(a2.o_2.b, c1.h0_2.e), composerImpl3);
                    m2.f_2 iconVector = h1.l_2.q();
                    String label;
                    if (daySelection) {
                        composerImpl3.X(1509384391);
                        label = h1.l_2.u(R.string.m3c_date_picker_switch_to_day_selection, composerImpl3);
                        composerImpl3.p(false);
                    } else {
                        composerImpl3.X(1509478662);
                        label = h1.l_2.u(R.string.m3c_date_picker_switch_to_year_selection, composerImpl3);
                        composerImpl3.p(false);
                    }
                    // The icon is turned 180 degrees while the day-selection label is shown and
                    // left at 0 otherwise.
                    r5_2.b(iconVector, label, e2.g_2.h(daySelection ? 180.0F : 0.0F), 0L, composerImpl3, 0, 8);
                } else {
                    composerImpl3.R();
                }
                return s40.z_2.a;
        }
    }
}
