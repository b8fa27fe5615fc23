/*
 * Ordered app lifecycle phases, each carrying a ready flag that is true only for
 * INITIALIZED_SECONDARY, INITIALIZING_TERTIARY and INITIALIZED_TERTIARY. The current phase sits in
 * a MutableStateFlow that starts at UNDEFINED and is exposed read-only as observable and state.
 * setState does not write the flow itself but hands the phase to
 * MapAppHelper.dispatchLifeCycleChange.
 */
package app.base;

import app.ui.support.MapAppHelper;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public enum LifecycleState {
    UNDEFINED(false),
    INITIALIZING_PRIMARY(false),
    INITIALIZED_PRIMARY(false),
    INITIALIZING_SECONDARY(false),
    INITIALIZED_SECONDARY(true),
    INITIALIZING_TERTIARY(true),
    INITIALIZED_TERTIARY(true),
    DESTROYING(false),
    DESTROYED(false);

    public static final MapAppHelper registry = new MapAppHelper();

    public final boolean ready;

    public static final MutableStateFlow<LifecycleState> stateFlow;
    public static final StateFlow<LifecycleState> observable;

    static {
        stateFlow = StateFlowKt.MutableStateFlow(LifecycleState.UNDEFINED);
        observable = FlowKt.asStateFlow(LifecycleState.stateFlow);
    }

    /**
     * Declared after the static block, so observable is already assigned when this initializer
     * copies it.
     */
    public static final StateFlow<LifecycleState> state = observable;

    public static void setState(LifecycleState state) {
        MapAppHelper.dispatchLifeCycleChange(state);
    }

    LifecycleState(
            boolean ready
    ) {
        this.ready = ready;
    }
}
