/*
 * Supplies a themed color to Compose through a Function2 that receives the Composer and an int.
 * Both variants start a replace group, read the primary color from AppTheme.colorsLocal and pass
 * it, with false, to Utils.createWithFlag, and they return that call's result.
 */
package app.compose.theme;

import app.ui.Utils;

import kotlin.jvm.functions.Function2;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ThemeContentColor implements Function2 {
    public static final ThemeContentColor CONTENT_COLOR = new ThemeContentColor(0);
    public static final ThemeContentColor CONTENT_COLOR_ALT = new ThemeContentColor(1);
    public final int variant;

    public ThemeContentColor(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The variants differ only in their replace-group key. The two shared instances therefore
        // give the same color but sit in separate groups.
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-1431759978);
                return Utils.createWithFlag(composerImpl, false, ((Colors) composerImpl.consume(AppTheme.colorsLocal)).primary);
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(-1874314991);
                return Utils.createWithFlag(composerImpl2, false, ((Colors) composerImpl2.consume(AppTheme.colorsLocal)).primary);
        }
    }
}
