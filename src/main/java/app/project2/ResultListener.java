package app.project2;

/**
 * Listener for operation result.
 */
public interface ResultListener {

    /**
     * Setup operation result success or failure.
     *
     * @param result operation result
     */
    public void onResult(boolean result);
}
