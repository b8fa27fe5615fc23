package app.map;

/**
 * Map validation status... What status we have after map validation.
 */
public enum ValidationState {

    /**
     * Map center is valid.
     */
    VALID,

    /**
     * Center is invalid.
     */
    INVALID,

    /**
     * Center is invalid and UI should notify user about situation and options.
     */
    INVALID_NOTIFY
}
