/*
 * Zero-argument action whose kind field decides what it hands to the stored callback: kinds 0 and
 * 1 pass a c1.j4_2 built with 1 and 0, kind 2 passes false, and any kind other than 0 to 3 passes
 * null.
 */
package app.ui;

public final class CallbackRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public CallbackRunner(kotlin.jvm.functions.Function1 callback) {
        this.kind = 3;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.callback;
        switch (i) {
            case 0:
                callback.invoke(new c1.j4_2(1));
                return unit;
            case 1:
                callback.invoke(new c1.j4_2(0));
                return unit;
            case 2:
                callback.invoke(Boolean.FALSE);
                return unit;
            case 3:
                // Kind 3, which the one-argument constructor sets, calls nothing and instead
                // returns a new SwipeDismissState that starts at Settled and keeps the callback.
                return new SwipeDismissState(androidx.compose.material3.SwipeToDismissBoxValue.Settled, callback);
            default:
                callback.invoke(null);
                return unit;
        }
    }

    public CallbackRunner(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }
}
