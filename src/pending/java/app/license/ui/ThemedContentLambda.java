package app.license.ui;

import app.ui.j3_2;

import k1.h0_2;
import k1.l_2;

import kotlin.jvm.functions.Function2;

import theme.AppTheme;
import theme.Colors;

/**
 * Has no state, so the single shared instance serves every caller.
 */
public final class ThemedContentLambda implements Function2 {

    public static final ThemedContentLambda instance = new ThemedContentLambda();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        l_2 composer = (l_2) arg1;
        ((Number) arg2).intValue();
        h0_2 impl = (h0_2)composer;
        impl.X(104381575);
        return j3_2.q(impl, false, ((Colors)impl.j(AppTheme.colorsLocal)).onBackgroundView);
    }
}
