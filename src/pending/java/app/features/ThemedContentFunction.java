package app.features;

import app.ui.Utils;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;

import theme.AppTheme;
import theme.Colors;

public final class ThemedContentFunction implements Function2 {
    /**
     * Holds no state, so this one shared instance serves every call.
     */
    public static final ThemedContentFunction INSTANCE = new ThemedContentFunction();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        l_2 composer = (l_2) composerArg;
        ((Number) changed).intValue();
        ((h0_2) composer).X(644749711);
        // The result depends only on the onBackgroundView color and a fixed false flag.
        return Utils.createWithFlag((h0_2) composer, false, ((Colors) ((h0_2) composer).j(AppTheme.colorsLocal)).onBackgroundView);
    }
}
