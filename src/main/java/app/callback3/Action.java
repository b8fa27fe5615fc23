package app.callback3;

/**
 * Action without arguments and without result.
 */
public interface Action {

    /**
     * Execute the action.
     */
    void run();
}
