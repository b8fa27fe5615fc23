package app.ui.listeners;

import com.dradenia.android.library.androidCore.ui.views.PanelInfoView;

import a2.r_2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import g0.f2_2;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

public final class ProgressLambda implements Function2 {
    public final int variant;
    public final int flags;
    public final StyledText label;

    public ProgressLambda(StyledText label, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.flags = flags;
    }

    /**
     * Variant 0 draws the label through configurableSurface, with flags wrapped as u3.k. Any other
     * variant draws it with titleBarWithPadding.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                l_2 composer = (l_2) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = PanelInfoView.DEFAULT_FLAGS;
                h0_2 composerImpl = (h0_2) composer;
                // Flags 2 makes the second argument to O false. When O returns false, R() is
                // called instead of drawing.
                if (composerImpl.O(intValue & 1, (intValue & 3) != 2)) {
                    u3.k textAlign = new u3.k(this.flags);
                    r_2 modifier = f2_2.c(a2.o_2.b, 1.0f);
                    ComposablesKt.configurableSurface(this.label, 0L, 0L, null, null, 0L, textAlign, 0L, 0, false, 0, 0, null, null, modifier, composerImpl, 0, 100663296, 261630);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                l_2 composer2 = (l_2) obj;
                // ORing in 1 always sets bit 0 before k1.r_2.y: flags 6 becomes 7, and 7 stays 7.
                ComposablesKt.titleBarWithPadding(this.label, composer2, k1.r_2.y(this.flags | 1));
                return unit;
            }
        }
    }
}
