/*
 * Provides one shared Function2 that reads onBackgroundView from the theme colors and returns the
 * result of Utils.createWithFlag for that color with false.
 */
package app.license.ui;

import app.ui.j3_2;
import app.ui.Utils;


import kotlin.jvm.functions.Function2;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ThemedContentLambda implements Function2 {

    /**
     * The class holds no fields, so this single shared instance is enough.
     */
    public static final ThemedContentLambda instance = new ThemedContentLambda();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Number) arg2).intValue();
        ComposerImpl impl = (ComposerImpl)composer;
        impl.startReplaceGroup(104381575);
        return Utils.createWithFlag(impl, false, ((Colors)impl.consume(AppTheme.colorsLocal)).onBackgroundView);
    }
}
