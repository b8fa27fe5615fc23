package app.features;

import app.ui.Utils;

import kotlin.jvm.functions.Function2;


import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ThemedContentFunction implements Function2 {
    /**
     * Holds no state, so this one shared instance serves every call.
     */
    public static final ThemedContentFunction INSTANCE = new ThemedContentFunction();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();
        ((ComposerImpl) composer).startReplaceGroup(644749711);
        // The result depends only on the onBackgroundView color and a fixed false flag.
        return Utils.createWithFlag((ComposerImpl) composer, false, ((Colors) ((ComposerImpl) composer).consume(AppTheme.colorsLocal)).onBackgroundView);
    }
}
