package app.editpreference;

import app.ui.j3_2;

import app.ui.delegate.s;

import i50.n_2;
import androidx.compose.runtime.ComposerImpl;


public final class ThemeWrapper implements n_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final ThemeWrapper INSTANCE = new ThemeWrapper();

    @Override // i50.n_2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        composer.startReplaceGroup(1107263745);
        return j3_2.q(composer, false, s.h);
    }
}
