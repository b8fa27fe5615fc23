package app.flow;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Creation of state flows from Java.
 */
public final class StateFlows {

    private StateFlows() {
    }

    /** A new mutable state flow holding the initial value (which may be null). */
    public static <T> MutableStateFlow<T> create(T initialValue) {
        return StateFlowKt.MutableStateFlow(initialValue);
    }
}
