/*
 * Lifecycle of a map action: waiting, running, canceled, or finished.
 */
package app.animation2;

public enum ActionState {
    WAITING,
    RUNNING,
    CANCELED,
    FINISHED_SUCCESS,
    FINISHED_FAILED
}
