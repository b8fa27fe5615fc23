/*
 * Compose content lambda for GetLocationPanelView that picks one of three behaviors by kind. Kind
 * 0 wraps the panel in AppTheme.ApplyTheme with a nested kind 1 lambda. Kind 1 renders the panel,
 * and kind 2 re-renders it from a restart scope. The two-argument constructor always yields kind
 * 2, whatever kind it is given; only the three-argument one, whose byte is ignored, keeps the kind
 * passed.
 */
package app.getlocation.ui;

import com.dradenia.locus.features.getLocation.panel.GetLocationPanelView;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class PanelLambda implements Function2 {
    public final GetLocationPanelView panel;
    public final int kind;

    public PanelLambda(GetLocationPanelView panel, int kind) {
        this.kind = 2;
        this.panel = panel;
    }

    public PanelLambda(GetLocationPanelView panel, int kind, byte unused) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                Integer num = (Integer) changedArg;
                int changed = num;
                int i = GetLocationPanelView.$stable;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // With changed = 2 and a skipping composer the theme call is skipped; any other
                // low two bits, such as 3, make it run.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, -1657992304, true, new PanelLambda(this.panel, 1, (byte) 0)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composerArg;
                Integer num2 = (Integer) changedArg;
                int changed2 = num2;
                int i = GetLocationPanelView.$stable;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if ((changed2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    this.panel.renderPanel(0, composerImpl2);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int i2 = GetLocationPanelView.$stable;
                // Restart path: the incoming changed value is only unboxed, and renderPanel gets
                // updateChangedFlags(1), so bit 0 is set for the panel.
                this.panel.renderPanel((Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
