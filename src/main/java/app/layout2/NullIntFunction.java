/*
 * Shared Function1 instance that unboxes its argument as a Number and then returns null; an
 * argument that is not a Number fails the cast.
 */
package app.layout2;

import kotlin.jvm.functions.Function1;

public final class NullIntFunction implements Function1 {
    public static final NullIntFunction INSTANCE = new NullIntFunction();

    @Override
    public final Object invoke(Object value) {
        ((Number) value).intValue();
        return null;
    }
}
