/*
 * Wraps a one-argument callback and its String argument as a no-argument function: invoking it
 * passes the argument to the callback and returns VoidValue.INSTANCE.
 */
package changelog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.request.VoidValue;

public final class NewsActionLambda implements Function0 {
    public final int index;
    public final Function1 action;
    public final String argument;

    public NewsActionLambda(int i, Function1 function1, String str) {
        this.index = i;
        this.action = function1;
        this.argument = str;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        VoidValue voidValue = VoidValue.INSTANCE;
        String str = this.argument;
        Function1 function1 = this.action;
        // The index is stored, but both branches make the same call, so every index behaves like
        // 0.
        switch (i) {
            case 0:
                function1.invoke(str);
                return voidValue;
            default:
                function1.invoke(str);
                return voidValue;
        }
    }
}
