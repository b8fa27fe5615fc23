package app.common;

/**
 * Priority level.
 */
public enum Priority {
    /**
     * Declared from lowest to highest, so ordinal() increases with priority.
     */
    LOW,
    MEDIUM,
    HIGH
}
