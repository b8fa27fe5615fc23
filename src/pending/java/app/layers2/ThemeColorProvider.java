/*
 * Supplies a theme color to composable code through Function2. The variant chosen at construction
 * picks which AppTheme color is read from the colors composition local, and that color is passed
 * to Utils.createWithFlag with false. Variant 0 reads primary, and any other value reads
 * onBackgroundView, so the two shared static instances cover both outcomes.
 */
package app.layers2;

import app.ui.Utils;

import kotlin.jvm.functions.Function2;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ThemeColorProvider
    implements Function2 {

    public static final ThemeColorProvider defaultInstance;
    public static final ThemeColorProvider inverseInstance;
    public final int variant;


    static {
            // provides the theme's primary color
            defaultInstance = new ThemeColorProvider(0);
            // provides the theme's onBackgroundView color
            inverseInstance = new ThemeColorProvider(1);
    }

    public ThemeColorProvider(int varId) {
        this.variant = varId;
    }


    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) arg0;
                ComposerImpl comp = (ComposerImpl) composer;
                // Each branch opens a replace group under its own fixed key before consuming the
                // colors local.
                comp.startReplaceGroup(432247741);
                return Utils.createWithFlag(comp, false, ((Colors) comp.consume(AppTheme.colorsLocal)).primary);
            }
            default: {
                Composer composer = (Composer) arg0;
                ComposerImpl comp = (ComposerImpl) composer;
                comp.startReplaceGroup(-1819299897);
                return Utils.createWithFlag(comp, false, ((Colors) comp.consume(AppTheme.colorsLocal)).onBackgroundView);
            }
        }
    }
}
