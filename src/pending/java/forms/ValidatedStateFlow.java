package forms;

import flows.FlowCollector2;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import k80.t_2;
import k80.w0_2;

import kotlin.Unit;

import app.ui7.LabelSpec;

import viewmodel.ViewModelScope;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The value lives in state, and its current error lives in pendingState. readOnlyState exposes
 * that error.
 */
public final class ValidatedStateFlow implements w0_2 {

    public final MutableStateFlow state;
    public final MutableStateFlow pendingState;
    public final StateFlow readOnlyState;

    public ValidatedStateFlow(Object initialValue, ViewModelScope scope) {
        this.state = StateFlowKt.MutableStateFlow(initialValue);
        this.pendingState = StateFlowKt.MutableStateFlow(null);
        this.readOnlyState = FlowKt.asStateFlow(this.pendingState);
        FlowCollector2 flow = new FlowCollector2(19, this, null);
        // Collection is started in scope as soon as the object is built.
        FlowKt.launchIn(new t_2(this, flow, 3), scope);
    }

    @Override
    public final List a() {
        return this.state.a();
    }

    @Override
    public final Object b(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        this.state.collect(collector, continuation);
        // Whatever collecting state returns is dropped, and callers always see
        // COROUTINE_SUSPENDED.
        return x40.a_2.COROUTINE_SUSPENDED;
    }

    @Override
    public final void e() {
        this.state.e();
        throw null;
    }

    @Override
    public final boolean f(Object value) {
        this.state.setValue(value);
        // Always accepts the value, so this never reports a failed emit.
        return true;
    }

    @Override
    public final Object g(Object value, kotlin.coroutines.Continuation continuation) {
        this.state.setValue(value);
        return Unit.INSTANCE;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final StateFlow h() {
        return this.state.h();
    }

    // Sets the error to newValue when the predicate holds for the current value, otherwise clears it.
    public final boolean compareAndSetIf(LabelSpec newValue, Function1 predicate) {
        MutableStateFlow _state;
        Object oldError;
        LabelSpec newError;
        // Retries until m succeeds, re-checking the predicate against the latest value each time.
        do {
            _state = this.pendingState;
            oldError = _state.getValue();
            if (((Boolean) predicate.invoke(this.state.getValue())).booleanValue()) {
                newError = newValue;
            } else {
                newError = null;
            }
        } while (!_state.compareAndSet(oldError, newError));

        // True means the error was cleared, because the predicate did not hold.
        return newError == null;
    }

    /**
     * Each update pairs an error with a predicate, applied in order. Stops at the first one that
     * sets an error, leaving later errors untouched.
     */
    public final boolean compareAndSetAll(s40.j_2... updates) {
        for (s40.j_2 update : updates) {
            LabelSpec error = (LabelSpec) update.a;
            Function1 predicate = (Function1) update.b;
            if (!this.compareAndSetIf(error, predicate)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void setValue(Object value) {
        this.state.setValue(value);
    }
}
