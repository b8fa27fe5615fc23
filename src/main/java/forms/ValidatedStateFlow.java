package forms;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;

import app.ui7.StyledText;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The value lives in state, and its current error lives in pendingState. readOnlyState exposes
 * that error.
 */
public final class ValidatedStateFlow<T> implements MutableStateFlow<T> {

    public final MutableStateFlow<T> state;
    public final MutableStateFlow pendingState;
    public final StateFlow readOnlyState;
    /** The flow of the value: the same flow as state, under the name its readers use. */
    public final MutableStateFlow<T> flow;

    public ValidatedStateFlow(T initialValue, CoroutineScope scope) {
        this.state = StateFlowKt.MutableStateFlow(initialValue);
        this.flow = this.state;
        this.pendingState = StateFlowKt.MutableStateFlow(null);
        this.readOnlyState = FlowKt.asStateFlow(this.pendingState);
        // Collection is started in scope as soon as the object is built; a new value clears the error.
        FlowKt.launchIn(FlowKt.onEach(this, (value, continuation) -> { pendingState.setValue(null); return Unit.INSTANCE; }), scope);
    }

    @Override
    public final List<T> getReplayCache() {
        return this.state.getReplayCache();
    }

    @Override
    public final Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        this.state.collect(collector, continuation);
        // Whatever collecting state returns is dropped, and callers always see
        // COROUTINE_SUSPENDED.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final void resetReplayCache() {
        this.state.resetReplayCache();
        throw null;
    }

    @Override
    public final boolean tryEmit(T value) {
        this.state.setValue(value);
        // Always accepts the value, so this never reports a failed emit.
        return true;
    }

    @Override
    public final Object emit(T value, kotlin.coroutines.Continuation<? super Unit> continuation) {
        this.state.setValue(value);
        return Unit.INSTANCE;
    }

    @Override
    public final T getValue() {
        return this.state.getValue();
    }

    @Override
    public final StateFlow<Integer> getSubscriptionCount() {
        return this.state.getSubscriptionCount();
    }

    // Sets the error to newValue when the predicate holds for the current value, otherwise clears it.
    public final boolean compareAndSetIf(StyledText newValue, Function1 predicate) {
        MutableStateFlow _state;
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
        } while (!_state.compareAndSet(oldError, newError));

        // True means the error was cleared, because the predicate did not hold.
        return newError == null;
    }

    /**
     * Each update pairs an error with a predicate, applied in order. Stops at the first one that
     * sets an error, leaving later errors untouched.
     */
    public final boolean compareAndSetAll(kotlin.Pair... updates) {
        for (kotlin.Pair update : updates) {
            StyledText error = (StyledText) update.getFirst();
            Function1 predicate = (Function1) update.getSecond();
            if (!this.compareAndSetIf(error, predicate)) {
                return false;
            }
        }

        return true;
    }

    /** Current validation error of the value; null while the value is valid. */
    public final StateFlow<StyledText> getValidity() {
        return this.readOnlyState;
    }

    /**
     * Current validation error of the value (what {@link #getValidity()} shows); setting it shows an
     * error, null clears it.
     */
    public final MutableStateFlow<StyledText> getError() {
        return this.pendingState;
    }

    /** Sets the value typed in by the user. */
    public final void trySetValue(T value) {
        tryEmit(value);
    }

    @Override
    public final void setValue(T value) {
        this.state.setValue(value);
    }

    @Override
    public final boolean compareAndSet(T expect, T update) {
        return this.state.compareAndSet(expect, update);
    }
}
