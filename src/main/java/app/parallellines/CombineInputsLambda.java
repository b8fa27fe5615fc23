/*
 * Four-argument suspend combiner whose result is always Unit: invoke ignores its first three
 * values, builds a fresh instance on the continuation given as the fourth argument, and runs it,
 * rethrowing only a failed resumption result.
 */
package app.parallellines;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CombineInputsLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public CombineInputsLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return new CombineInputsLambda(4, (Continuation) obj4).invokeSuspend(Unit.INSTANCE);
    }
}
