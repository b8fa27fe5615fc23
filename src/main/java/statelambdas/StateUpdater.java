package statelambdas;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that updates a remembered state. The only kind callers build, 1 (the dismiss callback
 * of a dialog shown while the state is true), sets the state to false.
 */
public final class StateUpdater implements Function0 {

    public final MutableState state;
    public final int kind;

    public StateUpdater(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
