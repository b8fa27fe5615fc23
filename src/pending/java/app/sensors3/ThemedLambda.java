/*
 * Supplies three shared composable lambdas that take a Composer and an int. Each one opens a
 * replace group with its own fixed key and returns Utils.createWithFlag called with that composer,
 * false and s.h, so the variants differ only in the group key. The int argument is unboxed but
 * otherwise unused.
 */
package app.sensors3;

import app.ui.Utils;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;


/**
 * Composable lambda with three variants that differ only in their group key.
 */
public final class ThemedLambda implements Function2 {

    public static final ThemedLambda FIRST_VARIANT = new ThemedLambda(0);

    public static final ThemedLambda SECOND_VARIANT = new ThemedLambda(1);

    public static final ThemedLambda THIRD_VARIANT = new ThemedLambda(2);

    public final int variant;

    /**
     * 0 and 1 select the first two group keys; any other value falls to the third key.
     */
    public ThemedLambda(int i) {
        variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-1647862211);
                return Utils.createWithFlag(composerImpl, false, s.h);
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceGroup(2116297990);
                return Utils.createWithFlag(composerImpl2, false, s.h);
            }
            default: {
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                composerImpl3.startReplaceGroup(-1928454727);
                return Utils.createWithFlag(composerImpl3, false, s.h);
            }
        }
    }
}
