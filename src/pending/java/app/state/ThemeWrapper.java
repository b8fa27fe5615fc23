package app.state;

import app.ui.j3_2;

import app.ui.delegate.s;

import kotlin.jvm.functions.Function2;

import k1.h0_2;

import k1.l_2;

/**
 * Stateless singleton; invoke casts its arguments, so passing other types throws
 * ClassCastException.
 */
public final class ThemeWrapper implements Function2 {

    public static final ThemeWrapper INSTANCE = new ThemeWrapper();

    public ThemeWrapper() {
        super();
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        l_2 composer1 = (l_2) object1;
        ((Number) object2).intValue();
        h0_2 composer = (h0_2) composer1;
        composer.X(-1711680166);
        return j3_2.q(composer, false, s.h);
    }
}
