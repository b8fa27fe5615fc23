package app.state;

import app.base.LifecycleState;

/**
 * Sets the application lifecycle state: hands on to {@link LifecycleState#setState}, which
 * publishes it and notifies the registered services.
 */
public final class AppStateHolder {
    public static void setState(LifecycleState state) {
        LifecycleState.setState(state);
    }
}
