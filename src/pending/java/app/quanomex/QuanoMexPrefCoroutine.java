/*
 * Coroutine body that serves as both onEach steps of QuanoMexViewModel's offset text flow. Variant
 * 0 runs on every emitted text and sets busy to true. Variant 1 runs after the debounce, calls
 * applyOffset only when the current text parses as a double, and then clears busy. create makes a
 * fresh instance with the same view model and variant for each emission, and invoke runs that
 * instance at once with Unit.
 */
package app.quanomex;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class QuanoMexPrefCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int variant;
    public final QuanoMexViewModel viewModel;

    public QuanoMexPrefCoroutine(QuanoMexViewModel quanoMexViewModel, Continuation continuation, int i) {
        // The arity of 2 matches Function2: the emitted value and the continuation.
        super(2, continuation);
        this.variant = i;
        this.viewModel = quanoMexViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new QuanoMexPrefCoroutine(this.viewModel, continuation, 0);
            default:
                return new QuanoMexPrefCoroutine(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((QuanoMexPrefCoroutine) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((QuanoMexPrefCoroutine) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        QuanoMexViewModel quanoMexViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Rethrows when the coroutine is resumed with a failed Result.
                kotlin.ResultKt.throwOnFailure(obj);
                quanoMexViewModel.busy.setValue(Boolean.TRUE);
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                // recompute only when the entered text is a number
                if (StringsKt.toDoubleOrNull((String) quanoMexViewModel.offsetText.state.getValue()) != null) {
                    quanoMexViewModel.applyOffset();
                }
                // busy is cleared even for non-numeric text, so an entry such as "abc" ends the
                // busy state and leaves pending unchanged.
                quanoMexViewModel.busy.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
