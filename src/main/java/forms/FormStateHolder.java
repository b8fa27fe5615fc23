/*
 * Holds an operation's progress as a MutableStateFlow of BackupOperationState and gives it named
 * transitions: reset goes to SearchEmpty, showLoading and start go to RunningState, setSuccess and
 * post go to LoadSuccess, and dispatch and showResult go to DialogState. Each transition ends in
 * setStateValue, which writes the one inner flow, so collectors see only the latest state. The
 * MutableStateFlow methods forward to that same flow, so the holder can be collected or emitted
 * into like any state flow.
 */
package forms;

import com.dradenia.gis.t4gis.R;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.log.ResultInfo;

import kotlin.Unit;

import app.common.ResourceStrings;

import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import app.state.SearchEmpty;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FormStateHolder implements MutableStateFlow<BackupOperationState> {

    /**
     * Every read and write of this holder goes through this one flow, which starts at the state
     * given to the constructor.
     */
    public final MutableStateFlow state;

    public FormStateHolder(BackupOperationState initialState) {
        this.state = StateFlowKt.MutableStateFlow(initialState);
    }

    public FormStateHolder() {
        // Without an argument the holder starts in SearchEmpty, the same state that reset()
        // returns to.
        this(new SearchEmpty());
    }

    /**
     * Replaces whatever state is current with a DialogState that carries the result info, with
     * null as its first argument.
     */
    public static void dispatch(FormStateHolder fsh, ResultInfo error) {
        fsh.setStateValue(new DialogState(null, error));
    }

    /**
     * Same as {@link #dispatch(FormStateHolder, ResultInfo)}.
     */
    public static void showResult(FormStateHolder fsh, ResultInfo error) {
        dispatch(fsh, error);
    }

    // Bits of mask select which arguments fall back to their defaults.
    public static void showLoading(FormStateHolder fsh, int progress, String message, String operationName, Object data, int mask) {
        // Each bit replaces one argument: bit 1 sets progress to 0, bit 2 sets the message to the
        // loading string, bit 4 sets operationName to null, and bit 8 sets data to null. For
        // example, mask 6 keeps progress and data but shows the loading text with no operation
        // name.
        if ((mask & 1) != 0) {
            progress = 0;
        }
        if ((mask & 2) != 0) {
            message = ResourceStrings.getString(R.string.loading);
        }
        String poNecoNullable = null;
        // Unlike the other bits, bit 4 is tested for being clear, and the name is copied only
        // then.
        if ((mask & 4) == 0) {
            poNecoNullable = operationName;
        }
        if ((mask & 8) != 0) {
            data = null;
        }
        fsh.setStateValue(new RunningState(progress, message, poNecoNullable, data));
    }

    /**
     * Same as {@link #showLoading(FormStateHolder, int, String, String, Object, int)}, under the
     * name that callers written against the compiled defaults form use.
     */
    public static void showLoading$default(FormStateHolder fsh, int progress, String message, String operationName, Object data, int mask) {
        showLoading(fsh, progress, message, operationName, data, mask);
    }

    public final void reset() {
        this.setStateValue(new SearchEmpty());
    }

    public final void setSuccess(Object data) {
        this.setStateValue(new LoadSuccess(data, null));
    }

    /** Shows the job running from 0 with the loading text (the restore's start, DispatchTask kind 0). */
    public final void start() {
        // Mask 15 sets all four bits, so the state becomes RunningState(0, loading text, null,
        // null) and the null arguments are ignored.
        showLoading(this, 0, null, null, null, 15);
    }

    /** Same as {@link #setSuccess(Object)}: the job's result (the restore posts Unit when done). */
    public final void post(Object data) {
        setSuccess(data);
    }

    public final void setStateValue(BackupOperationState newState) {
        BackupOperationState currentState = (BackupOperationState) null;

        // Both this and f set the new state whatever the current one is.
        MutableStateFlow _state = this.state;
        _state.setValue(newState);
    }

    @Override
    @androidx.annotation.NonNull
    public final BackupOperationState getValue() {
        return (BackupOperationState) this.state.getValue();
    }

    @Override
    public final List getReplayCache() {
                return this.state.getReplayCache();
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        this.state.collect(collector, continuation);
        return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public final void resetReplayCache() {
        this.state.resetReplayCache();
        throw null;
    }

    @Override
    public final boolean tryEmit(BackupOperationState value) {
        BackupOperationState newState = (BackupOperationState) value;

        BackupOperationState currentState = (BackupOperationState) null;

        MutableStateFlow _state = this.state;
        // Writes straight to the inner flow, as setStateValue does, and reports success for every
        // value.
        _state.setValue(newState);

        return true;
    }

    @Override
    public final Object emit(BackupOperationState value, kotlin.coroutines.Continuation continuation) {
        BackupOperationState newState = (BackupOperationState) value;
        // Sets the value without suspending and returns Unit at once.
        this.state.setValue(newState);
        return Unit.INSTANCE;
    }

    @Override
    public final StateFlow getSubscriptionCount() {
                return this.state.getSubscriptionCount();
    }

    @Override
    public final boolean compareAndSet(BackupOperationState expect, BackupOperationState update) {
        // Goes to the inner flow directly, not through setStateValue, so the state changes only
        // when the current one equals expect.
        return this.state.compareAndSet(expect, update);
    }

    @Override
    public final void setValue(BackupOperationState value) {
        // Plain assignments go through setStateValue, so they take the same path as the named
        // transitions.
        this.setStateValue((BackupOperationState) value);
    }
}
