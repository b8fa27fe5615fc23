package app.state;

import app.base.LifecycleState;

/**
 * The application lifecycle states under the name the activity base passes them to
 * {@link AppStateHolder#setState}: the {@link LifecycleState} constants.
 */
public final class AppState {
    public static final LifecycleState DESTROYING = LifecycleState.DESTROYING;
}
