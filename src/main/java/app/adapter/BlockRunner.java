/*
 * Wraps a no-argument function as a suspendable block that takes a scope and a continuation. Each
 * invoke asks create for a fresh instance with the same mode and function, bound to the new
 * continuation, and runs its invokeSuspend at once with Unit. invokeSuspend rethrows a failed
 * resume result and then calls the function. In mode 1 a null function is skipped, while the other
 * modes call it directly.
 */
package app.adapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that runs the given function; mode 1 tolerates a missing function.
 */
public final class BlockRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The mode is fixed at construction. create copies it, but maps any value other than 0, 1 or 2
     * to 3.
     */
    public final int sInit;
    public final Function0 sOrigin;

    /**
     * The superclass is given arity 2 to match Function2, and the continuation passed here is the
     * one this block resumes.
     */
    public BlockRunner(Function0 function0, Continuation continuation, int mode) {
        super(2, continuation);
        this.sInit = mode;
        this.sOrigin = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.sInit;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                ((BlockRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((BlockRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BlockRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((BlockRunner) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int mode = this.sInit;
        Function0 function0 = this.sOrigin;
        switch (mode) {
            case 0:
                return new BlockRunner(function0, continuation, 0);
            case 1:
                return new BlockRunner(function0, continuation, 1);
            case 2:
                return new BlockRunner(function0, continuation, 2);
            default:
                return new BlockRunner(function0, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.sInit;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.sOrigin;
        switch (mode) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                function0.invoke();
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                Function0 function02 = this.sOrigin;
                if (function02 != null) {
                    function02.invoke();
                }
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure(obj);
                function0.invoke();
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                function0.invoke();
                return unit;
        }
    }
}
