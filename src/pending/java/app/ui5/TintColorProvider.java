/*
 * Supplies tint colors for Compose images as shared singletons, one per variant from 0 to 3, and
 * TaskPanelContent uses the accent, warning and error instances for its state badges. Each invoke
 * reads the theme Colors from AppTheme.colorsLocal and returns Utils.createWithFlag of its
 * onBackgroundView color. Every instance therefore yields the same color, and the variants differ
 * only in the replace group key they open.
 */
package app.ui5;

import app.ui.Utils;

import kotlin.jvm.functions.Function2;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class TintColorProvider implements Function2 {
    public static final TintColorProvider DEFAULT_TINT = new TintColorProvider(0);
    public static final TintColorProvider ACCENT_TINT = new TintColorProvider(1);
    public static final TintColorProvider WARNING_TINT = new TintColorProvider(2);
    public static final TintColorProvider ERROR_TINT = new TintColorProvider(3);
    /**
     * This selects the replace group key used in invoke; any value outside 0 to 2 takes the
     * default branch.
     */
    public final int variant;

    public TintColorProvider(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // obj2 is only unboxed, so a null value throws NullPointerException.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(1183753070);
                // consume reads the current value of the composition local, so a theme provided
                // higher in the tree changes the result.
                return Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).onBackgroundView);
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(332523467);
                return Utils.createWithFlag(composerImpl2, false, ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).onBackgroundView);
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                composerImpl3.startReplaceGroup(-2082917206);
                return Utils.createWithFlag(composerImpl3, false, ((Colors) composerImpl3.consume(AppTheme.colorsLocal)).onBackgroundView);
            }
            default: {
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                composerImpl4.startReplaceGroup(-203390583);
                return Utils.createWithFlag(composerImpl4, false, ((Colors) composerImpl4.consume(AppTheme.colorsLocal)).onBackgroundView);
            }
        }
    }
}
