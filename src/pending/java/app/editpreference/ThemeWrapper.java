/*
 * Supplies a single shared theme lambda, which RouteSummaryContent passes for id 0. invoke opens a
 * replace group under a fixed key and returns j3_2.q's result.
 */
package app.editpreference;

import app.ui.j3_2;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ComposerImpl;


public final class ThemeWrapper implements Function2 {
    public static final ThemeWrapper INSTANCE = new ThemeWrapper();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        composer.startReplaceGroup(1107263745);
        return j3_2.q(composer, false, s.h);
    }
}
