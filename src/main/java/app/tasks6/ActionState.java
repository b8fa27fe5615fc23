package app.tasks6;

/**
 * State of a queued task action. It is stored by name (valueOf on restore); INFO marks an entry that
 * only informs and never runs.
 */
public enum ActionState {
    WAITING,
    RUNNING,
    PAUSED,
    FINISHED_INVALID,
    FINISHED_SUCCESS,
    FINISHED_FAILED,
    QUEUED,
    INFO
}
