package app.actions5;

/**
 * Available menu action types.
 */
public enum ActionType {

    /**
     * Simple action.
     */
    SIMPLE,

    /**
     * Intent call.
     */
    INTENT,

    /**
     * Toggle button action.
     */
    TOGGLE
}
