/*
 * Three shared composable lambdas that each produce a value from Utils.createWithFlag, using the
 * theme's onBackgroundView colour with the flag false. The variant only selects the group key
 * passed to startReplaceGroup; the colour source and flag are identical in all three branches.
 */
package app.layers;

import kotlin.jvm.functions.Function2;
import app.ui.Utils;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ColorSchemeProvider implements Function2 {

    public static final ColorSchemeProvider first = new ColorSchemeProvider(0);

    public static final ColorSchemeProvider second = new ColorSchemeProvider(1);

    public static final ColorSchemeProvider third = new ColorSchemeProvider(2);

    public final int variant;

    public ColorSchemeProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-1207350932);
                return Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).onBackgroundView);
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(339405397);
                return Utils.createWithFlag(composerImpl2, false, ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).onBackgroundView);
            // Any variant other than 0 or 1, including third, uses this branch.
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                composerImpl3.startReplaceGroup(-319660684);
                return Utils.createWithFlag(composerImpl3, false, ((Colors) composerImpl3.consume(AppTheme.colorsLocal)).onBackgroundView);
        }
    }
}
