package app.parallellines;

import i50.p_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CombineInputsLambda extends SuspendLambda implements p_2 {
    public CombineInputsLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        da.a_2.L(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        // The combined input values are dropped; each emission yields only Unit, so downstream
        // learns only that some input changed.
        return new CombineInputsLambda(4, (Continuation) obj4).invokeSuspend(Unit.INSTANCE);
    }
}
