/*
 * A coroutine body that holds a controller and a variant number, which selects one of four
 * branches in create, invoke and invokeSuspend. invoke casts its arguments, makes a fresh copy
 * through create with the same controller, and runs invokeSuspend on it at once. No branch reads
 * the controller, so a run only passes the result to da.a_2.L and finishes.
 */
package app.editor;

/** Корутина для контроллера прокрутки; все четыре варианта {@link #state} лишь проверяют результат. */
public final class ScrollToItemCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Only 0, 1 and 2 are kept as they are; create rewrites any other value to 3 in the copy.
     */
    public final int state;

    public final e0.b_2 controller;

    public ScrollToItemCoroutine(e0.b_2 controller, kotlin.coroutines.Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // For example, a state of 5 gives a copy with state 3, while 2 keeps 2. The incoming scope
        // value is ignored, and the controller is handed over unchanged.
        int state_ex = this.state;
        if (state_ex == 0) {
            return new ScrollToItemCoroutine(controller, completion, 0);
        } else if (state_ex == 1) {
            return new ScrollToItemCoroutine(controller, completion, 1);
        } else if (state_ex == 2) {
            return new ScrollToItemCoroutine(controller, completion, 2);
        } else {
            return new ScrollToItemCoroutine(controller, completion, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int state_ex = this.state;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A first argument that is not a scope, or a second that is not a continuation, throws
        // ClassCastException before any branch runs.
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj2;
        if (state_ex == 0) {
            ((ScrollToItemCoroutine) create(scope, completion)).invokeSuspend(unit);
            return unit;
        } else if (state_ex == 1) {
            ((ScrollToItemCoroutine) create(scope, completion)).invokeSuspend(unit);
            return unit;
        } else if (state_ex == 2) {
            ((ScrollToItemCoroutine) create(scope, completion)).invokeSuspend(unit);
            return unit;
        } else {
            ((ScrollToItemCoroutine) create(scope, completion)).invokeSuspend(unit);
            return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int state_ex = this.state;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (state_ex == 0) {
            // All four branches are identical, so the state number has no effect once the
            // coroutine runs.
            da.a_2.L(obj);
            return unit;
        } else if (state_ex == 1) {
            da.a_2.L(obj);
            return unit;
        } else if (state_ex == 2) {
            da.a_2.L(obj);
            return unit;
        } else {
            da.a_2.L(obj);
            return unit;
        }
    }
}
