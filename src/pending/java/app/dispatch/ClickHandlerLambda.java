/*
 * Callback taking one argument, handled according to the kind fixed at construction. Kinds 0 and 1
 * share one path: the argument is cast to a TimedResult, its Timing.measure result (with false) is
 * emitted to the ClickTarget, and then the action is finished. Any other kind casts the argument
 * to a DataEvent and dispatches its value with ColumnUtil.DEFAULT. Every path returns
 * VoidValue.INSTANCE.
 */
package app.dispatch;

import app.dispatch8.ClickTarget;
import kotlin.jvm.functions.Function1;
import app.input.DataEvent;
import app.pointer.TimedResult;
import app.pointer.Timing;
import app.request.VoidValue;

public final class ClickHandlerLambda implements Function1 {
    public final int kind;
    public final ClickTarget target;

    public ClickHandlerLambda(ClickTarget onClick, int kind) {
        this.kind = kind;
        this.target = onClick;
    }

    @Override
    public final Object invoke(Object result) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        ClickTarget target = this.target;
        switch (kind) {
            case 0: {
                TimedResult action = (TimedResult) result;
                target.emit(Timing.measure(action, false));
                action.finish();
                return unit;
            }

            case 1: {
                TimedResult action = (TimedResult) result;
                target.emit(Timing.measure(action, false));
                action.finish();
                return unit;
            }

            default:
                // An argument that is not a DataEvent throws ClassCastException here.
                target.dispatch(((DataEvent) result).value, ColumnUtil.DEFAULT);
                return unit;
        }
    }
}
