/*
 * Two suspend steps of the parallel-lines input pipeline, chosen by id. Id 0 runs on each combined
 * input change and sets busyState to true. Any other id runs after the debounce: it recalculates
 * the lines when the offset and count texts both parse, then sets busyState to false. create and
 * invoke build a fresh instance with the same id and view model, so each emission runs on its own
 * instance.
 */
package app.parallellines;

import e80.v_2;
import e80.w_2;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ValidateInputCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int id;
    public final ParallelLinesViewModel viewModel;

    public ValidateInputCoroutine(ParallelLinesViewModel parallelLinesViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.id = i;
        this.viewModel = parallelLinesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.id;
        ParallelLinesViewModel parallelLinesViewModel = this.viewModel;
        switch (i) {
            case 0:
                return new ValidateInputCoroutine(parallelLinesViewModel, continuation, 0);
            default:
                return new ValidateInputCoroutine(parallelLinesViewModel, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Unit unit = Unit.INSTANCE;
        // The flow value is cast to Unit but otherwise unused; only the id decides the work.
        Unit unit2 = (Unit) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((ValidateInputCoroutine) create(unit2, continuation)).invokeSuspend(unit);
            default:
                return ((ValidateInputCoroutine) create(unit2, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.id;
        Unit unit = Unit.INSTANCE;
        ParallelLinesViewModel parallelLinesViewModel = this.viewModel;
        switch (i) {
            case 0:
                da.a_2.L(obj);
                MutableStateFlow mutableStateFlow = parallelLinesViewModel.busyState;
                mutableStateFlow.setValue(Boolean.TRUE);
                return unit;
            default:
                da.a_2.L(obj);
                // recalculate only when both inputs parse as numbers
                if (v_2.s0((String) parallelLinesViewModel.offsetInput.state.getValue()) != null && w_2.H0((String) parallelLinesViewModel.countInput.state.getValue()) != null) {
                    parallelLinesViewModel.recalculateParallelLines();
                }
                // busyState is cleared even when an input fails to parse, so the busy flag does
                // not stay set on bad text.
                MutableStateFlow mutableStateFlow2 = parallelLinesViewModel.busyState;
                mutableStateFlow2.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
