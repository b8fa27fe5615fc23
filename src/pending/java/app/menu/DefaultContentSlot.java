/*
 * A stateless composable slot, shared through INSTANCE, that opens a replace group and returns
 * what Utils.createWithFlag builds from the composer with false and h2.s.h.
 */
package app.menu;

import app.ui.Utils;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;


public final class DefaultContentSlot implements kotlin.jvm.functions.Function2 {
    public static final DefaultContentSlot INSTANCE = new DefaultContentSlot();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(2116580437);
        return Utils.createWithFlag(composerImpl, false, h2.s.h);
    }
}
