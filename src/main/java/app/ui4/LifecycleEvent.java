/*
 * Lists ten lifecycle stages from ON_EMPTY through ON_DETACH, whose declaration order fixes each
 * ordinal.
 */
package app.ui4;

public enum LifecycleEvent {
    ON_EMPTY,
    ON_ATTACH,
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY_VIEW,
    ON_DESTROY,
    ON_DETACH;

    LifecycleEvent() {
    }
}
