package app.toast;

/**
 * Basic custom toast duration enum.
 */
public enum ToastDuration
{
    /** Short message. */
    SHORT(2000),
    /** Standard message. */
    MEDIUM(4000);

    /**
     * SHORT is 2000 ms, MEDIUM 4000 ms.
     */
    ToastDuration(long millis) {
        this.durationMillis = millis;
    }

    public final long durationMillis;
}
