/*
 * Turns a three-argument suspend-style call into a plain call of a Float callback. invoke copies
 * the float from the second argument into a new instance, and invokeSuspend boxes that float and
 * hands it to the callback.
 */
package app.ui;

import kotlin.ResultKt;

public final class FloatSuspendLambda extends app.continuation.SuspendLambda implements app.function.Function3 {
    public float value;
    public final kotlin.jvm.functions.Function1 callback;

    public FloatSuspendLambda(kotlin.jvm.functions.Function1 function1, kotlin.coroutines.Continuation c) {
        super(3, c);
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        float floatValue = ((Number) obj2).floatValue();
        app.continuation.Continuation2 c = (app.continuation.Continuation2) obj3;
        FloatSuspendLambda floatSuspendLambda = new FloatSuspendLambda(this.callback, c);
        floatSuspendLambda.value = floatValue;
        app.request.VoidValue voidValue = app.request.VoidValue.INSTANCE;
        // The lambda runs synchronously with VoidValue as its result, which is not a failure, so
        // the callback has already fired by the time invoke returns.
        floatSuspendLambda.invokeSuspend(voidValue);
        return voidValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        float f = this.value;
        Float f2 = new Float(f);
        this.callback.invoke(f2);
        return app.request.VoidValue.INSTANCE;
    }
}
