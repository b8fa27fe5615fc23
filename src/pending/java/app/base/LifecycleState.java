package app.base;

import app.ui.support.MapAppHelper;

import flows.MutableStateFlow;
import flows.StateFlow;
import flows.StateFlows;

public enum LifecycleState {
    /**
     * ready is true only from INITIALIZED_SECONDARY through INITIALIZED_TERTIARY.
     */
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

    public static final MutableStateFlow stateFlow;
    public static final StateFlow observable;

    static {
        // Starts at UNDEFINED; observable exposes the same state without the mutable type.
        stateFlow = StateFlows.createMutableStateFlow(LifecycleState.UNDEFINED);
        observable = StateFlows.asStateFlow(LifecycleState.stateFlow);
    }

    LifecycleState(
            boolean ready
    ) {
        this.ready = ready;
    }
}
