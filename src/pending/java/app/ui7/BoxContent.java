package app.ui7;

import app.gallery.ContentLambda;
import app.ui.helpers.UiHelpers;

public final class BoxContent implements kotlin.jvm.functions.Function3 {

    public final boolean visible;

    public final StyledText label;

    public final boolean enabled;

    public BoxContent(boolean visible, StyledText label, boolean enabled) {
        this.visible = visible;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public final Object d(Object scope, Object composer, Object changed) {
        k1.h0_2 composer2 = (k1.h0_2) composer;
        int intValue = (Integer) changed;
        if (!composer2.O(intValue & 1, (intValue & 17) != 16)) {
            composer2.R();
        } else {
            boolean enabled = this.enabled;
            boolean visible = this.visible;
            a2.r_2 padding = g0.c_2.B(a2.o_2.b, 0.0f, 4.0f, 1);
            // ToggleContent takes (checked, enabled), so this block's enabled sets checked and
            // visible sets the toggle's enabled. visible is also passed to LabeledRow itself.
            UiHelpers.LabeledRow(null, u1.h_2.d(298838726, new ContentLambda(18, this.label), composer2), null, null, u1.h_2.d(-1528219293, new ToggleContent(enabled, visible), composer2), false, 16.0f, null, visible, false, padding, composer2, 1597488, 6, 685);
        }
        return s40.z_2.a;
    }
}
