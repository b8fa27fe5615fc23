package app.map;

/**
 * Callback for final validation result.
 */
public interface ResultCallback {

    /**
     * Receives the validation outcome; INVALID_NOTIFY asks the UI to inform the user.
     */
    void onResult(ValidationState res);
}
