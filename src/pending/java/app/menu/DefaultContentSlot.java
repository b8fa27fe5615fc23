package app.menu;

import app.ui.Utils;

import k1.h0_2;

/**
 * Stateless singleton. The changed argument is read, but its value plays no part in the result.
 */
public final class DefaultContentSlot implements kotlin.jvm.functions.Function2 {
    public static final DefaultContentSlot INSTANCE = new DefaultContentSlot();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k1.l_2 composer = (k1.l_2) composerArg;
        ((Number) changedArg).intValue();
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.X(2116580437);
        return Utils.createWithFlag(composerImpl, false, h2.s.h);
    }
}
