package app.tasks5;

/**
 * Possible action after finishing processing task.
 */
public enum TaskFinishAction {

    // ---------------------------------------------------------------------------------------------
    // enum definition
    // ---------------------------------------------------------------------------------------------

    /**
     * Finish current activity.
     */
    FINISH_CURRENT,

    /**
     * Return directly to main map.
     */
    RETURN_TO_MAP,

    /**
     * Keep current activity visible.
     */
    NOTHING;
}
