/*
 * Runs a stored action when given a Throwable, but only while the state is not empty. Both kinds
 * take the same path and return VoidValue.INSTANCE.
 */
package app.ui;

import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvokeAction implements Function1 {
    public final int kind;
    public final ChartDataSource state;
    public final Function0 action;

    public ConditionalInvokeAction(ChartDataSource cachedState, Function0 action, int kind) {
        this.kind = kind;
        this.state = cachedState;
        this.action = action;
    }

    @Override
    public final Object invoke(Object error) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Function0 action = this.action;
        ChartDataSource state = this.state;
        // A non-Throwable argument fails this cast with ClassCastException; null passes it.
        Throwable it = (Throwable) error;
        switch (kind) {
            case 0:
                // An empty state skips the action entirely.
                if (!state.isEmpty()) {
                    action.invoke();
                }
                return voidValue;
            default:
                if (!state.isEmpty()) {
                    action.invoke();
                }
                return voidValue;
        }
    }
}
