package priority;

/**
 * Priority level with its numeric value.
 */
public enum Level2 {

    /**
     * Higher values mean higher priority: LOW is 1, HIGH is 3.
     */
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    Level2(final int value) {
        this.value = value;
    }

    /**
     * Value for priority.
     */
    public final int value;
}
