/*
 * Supplies void.class as a Function0; the two shared instances differ only in index, and invoke
 * returns void.class for index 0 and for every other index alike.
 */
package app.reflect2;

import kotlin.jvm.functions.Function0;

public final class VoidClassProvider implements Function0 {
    public static final VoidClassProvider VOID_TYPE = new VoidClassProvider(0);
    public static final VoidClassProvider UNIT_TYPE = new VoidClassProvider(1);
    public final int index;

    public VoidClassProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Class<Void> voidClass = void.class;
        switch (index) {
            case 0:
                return voidClass;
            default:
                return voidClass;
        }
    }
}
