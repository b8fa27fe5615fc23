package app.getlocation.ui;

import com.dradenia.locus.features.getLocation.panel.GetLocationPanelView;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;
import k1.r_2;

import kotlin.Unit;

import theme.AppTheme;

import u1.h_2;

/**
 * kind picks the body. 0 wraps kind 1 in AppTheme, 1 renders the panel unless skipped, and any
 * other value renders with r_2.y(1) and no skip check.
 */
public final class PanelLambda implements Function2 {
    public final GetLocationPanelView panel;
    public final int kind;

    /**
     * The kind argument is ignored here and kind is always 2.
     */
    public PanelLambda(GetLocationPanelView panel, int kind) {
        this.kind = 2;
        this.panel = panel;
    }

    /**
     * The byte parameter only separates this overload; kind is used as given.
     */
    public PanelLambda(GetLocationPanelView panel, int kind, byte unused) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                l_2 composer = (l_2) composerArg;
                Integer num = (Integer) changedArg;
                int changed = num;
                int i = GetLocationPanelView.$stable;
                h0_2 composerImpl = (h0_2) composer;
                // Bit 0 of changed forces the body to run; (changed & 3) == 2 lets it be skipped.
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    AppTheme.ApplyTheme(false, h_2.d(-1657992304, new PanelLambda(this.panel, 1, (byte) 0), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                l_2 composer2 = (l_2) composerArg;
                Integer num2 = (Integer) changedArg;
                int changed2 = num2;
                int i = GetLocationPanelView.$stable;
                h0_2 composerImpl2 = (h0_2) composer2;
                if (composerImpl2.O(changed2 & 1, (changed2 & 3) != 2)) {
                    this.panel.renderPanel(0, composerImpl2);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int i2 = GetLocationPanelView.$stable;
                // Unboxing the changed argument before this line throws if it is null.
                this.panel.renderPanel(r_2.y(1), (l_2) composerArg);
                return Unit.INSTANCE;
            }
        }
    }
}
