/*
 * A stateless two-argument callback, shared through INSTANCE, that casts its first argument to
 * ComposerImpl, opens a replace group with a fixed key, and returns what j3_2.q yields for that
 * composer, false and s.h.
 */
package app.state;

import app.ui.j3_2;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;



public final class ThemeWrapper implements Function2 {

    public static final ThemeWrapper INSTANCE = new ThemeWrapper();

    public ThemeWrapper() {
        super();
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        Composer composer1 = (Composer) object1;
        ((Number) object2).intValue();
        ComposerImpl composer = (ComposerImpl) composer1;
        composer.startReplaceGroup(-1711680166);
        return j3_2.q(composer, false, s.h);
    }
}
