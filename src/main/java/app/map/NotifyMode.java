package app.map;

/**
 * Notification helper enum.
 *
 */
public enum NotifyMode {

    /**
     * Used on normal situation and will show standard message with standard
     * message & title.
     */
    NORMAL,

    /**
     * Requested situation is used automatically and we should notify user
     * without possible side effects.
     */
    SILENT,

    /**
     * Used to automatic centering and need to force this also in silent mode.
     */
    SILENT_CENTER
}
