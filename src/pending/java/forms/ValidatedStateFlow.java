package forms;

import flows.FlowCollector2;

import i50.k;

import java.util.List;

import k80.m1_2;
import k80.o1_2;
import k80.o_2;
import k80.t_2;
import k80.w0_2;
import k80.y0_2;

import app.request.z_2;

import app.ui7.StyledText;

import viewmodel.ViewModelScope;

/**
 * The value lives in state, and its current error lives in pendingState. readOnlyState exposes
 * that error.
 */
public final class ValidatedStateFlow implements w0_2 {

    public final o1_2 state;
    public final o1_2 pendingState;
    public final y0_2 readOnlyState;

    public ValidatedStateFlow(Object initialValue, ViewModelScope scope) {
        this.state = o_2.c(initialValue);
        this.pendingState = o_2.c(null);
        this.readOnlyState = o_2.g(this.pendingState);
        FlowCollector2 flow = new FlowCollector2(19, this, null);
        // Collection is started in scope as soon as the object is built.
        o_2.x(new t_2(this, flow, 3), scope);
    }

    @Override
    public final List a() {
        return this.state.a();
    }

    @Override
    public final Object b(k80.j_2 collector, w40.c_2 continuation) {
        this.state.b(collector, continuation);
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
    public final Object g(Object value, w40.c_2 continuation) {
        this.state.setValue(value);
        return z_2.a;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final m1_2 h() {
        return this.state.h();
    }

    // Sets the error to newValue when the predicate holds for the current value, otherwise clears it.
    public final boolean compareAndSetIf(StyledText newValue, k predicate) {
        o1_2 _state;
        Object oldError;
        StyledText newError;
        // Retries until m succeeds, re-checking the predicate against the latest value each time.
        do {
            _state = this.pendingState;
            oldError = _state.getValue();
            if (((Boolean) predicate.invoke(this.state.getValue())).booleanValue()) {
                newError = newValue;
            } else {
                newError = null;
            }
        } while (!_state.m(oldError, newError));

        // True means the error was cleared, because the predicate did not hold.
        return newError == null;
    }

    /**
     * Each update pairs an error with a predicate, applied in order. Stops at the first one that
     * sets an error, leaving later errors untouched.
     */
    public final boolean compareAndSetAll(s40.j_2... updates) {
        for (s40.j_2 update : updates) {
            StyledText error = (StyledText) update.a;
            k predicate = (k) update.b;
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
