/*
 * Acts as the default scroll handler. invoke takes a continuation, builds a fresh copy bound to it
 * through create, and runs invokeSuspend at once. That call rethrows a failed result and otherwise
 * returns Unit without suspending.
 */
package app.editor;

/** Корутина обработчика прокрутки по умолчанию; лишь проверяет результат. */
public final class ScrollOnceCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {

    public ScrollOnceCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new ScrollOnceCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument must be a Continuation; it becomes the completion of the new copy.
        return ((ScrollOnceCoroutine) create((kotlin.coroutines.Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return kotlin.Unit.INSTANCE;
    }
}
