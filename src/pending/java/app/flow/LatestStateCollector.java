/*
 * Acts as a suspendable four-argument function that packs a Pair, a boolean and a q_2 value into
 * one o_2 result. The coroutine machinery calls invoke with the three values and then a
 * Continuation. invoke builds a fresh instance, stores the values in its fields and runs
 * invokeSuspend at once. invokeSuspend reads the values back and returns the o_2 directly, with no
 * suspension point.
 */
package app.flow;

import androidx.lifecycle.q_2;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;
import kotlin.Pair;
import app.request.VoidValue;

import app.request.o_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LatestStateCollector extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public Pair pair;
    public boolean flag;
    public q_2 state;

    public LatestStateCollector(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pair pair = this.pair;
        boolean flag = this.flag;
        q_2 state = this.state;
        // Rethrows if the resumed value is a failed Kotlin Result; the fields were already copied
        // to locals before this check.
        ResultKt.throwOnFailure(obj);
        return new o_2(pair, flag, state);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        Pair pair = (Pair) object;
        // Unboxing a null Boolean here would throw a NullPointerException.
        boolean flag = (Boolean) object2;
        q_2 state = (q_2) object3;
        Continuation continuation2 = (Continuation) object4;
        // A new instance per call keeps stored values from carrying over between calls; the arity
        // of 4 counts the continuation as well.
        LatestStateCollector collector = new LatestStateCollector(4, continuation2);
        collector.pair = pair;
        collector.flag = flag;
        collector.state = state;
        return collector.invokeSuspend(VoidValue.INSTANCE);
    }
}
