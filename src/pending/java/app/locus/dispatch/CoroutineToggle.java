/*
 * Two-argument suspend lambda bound to a FabPanelController. Whichever kind it is, running it
 * calls updateRotation(true) on that controller. invoke builds a fresh copy through create and
 * runs its body at once, returning Unit.
 */
package app.locus.dispatch;

import app.classmap.a_2;

import kotlin.jvm.functions.Function2;

import app.location.permission.LocationSource;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CoroutineToggle extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final FabPanelController this$0;

    public CoroutineToggle(FabPanelController this$0, Continuation p3, int kind) {
        super(2, p3);
        this.kind = kind;
        this.this$0 = this$0;
    }

    /**
     * Each call returns a new instance with the same controller and kind and the given
     * continuation. The first argument is not stored.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CoroutineToggle(this.this$0, continuation, 0);
            default:
                return new CoroutineToggle(this.this$0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object p2, Object p3) {
        switch (this.kind) {
            // The argument is cast to LocationSource only as a type check. Its value never reaches
            // the body.
            case 0: {
                ((CoroutineToggle) create((LocationSource) p2, (Continuation) p3)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                // Kind 1 expects a Number. The value is unboxed and reboxed as a Long, but it is
                // not kept by the new instance.
                long longValue = ((Number) p2).longValue();
                Continuation continuation = (Continuation) p3;
                ((CoroutineToggle) create(Long.valueOf(longValue), continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object p4) {
        switch (this.kind) {
            case 0: {
                // a_2.L receives the resume value before the controller call. Both branches are
                // identical.
                a_2.L(p4);
                this.this$0.updateRotation(true);
                break;
            }
            default: {
                a_2.L(p4);
                this.this$0.updateRotation(true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
