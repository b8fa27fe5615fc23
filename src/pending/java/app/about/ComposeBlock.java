/*
 * A singleton Compose lambda that opens a replace group on the composer and returns what j3_2.q
 * yields for false and s.h.
 */
package app.about;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.ui.j3_2;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;

public final class ComposeBlock implements Function2 {
    public static final ComposeBlock instance = new ComposeBlock();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The constant key identifies this replace group to the Compose runtime across
        // recompositions.
        composerImpl.startReplaceGroup(-417680538);
        return j3_2.q(composerImpl, false, s.h);
    }
}
