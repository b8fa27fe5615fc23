package app.common;

/**
 * Level of detail.
 */
public enum DetailLevel {
    /**
     * Declared from least to most detail, so ordinal() follows that order.
     */
    SHORT,
    MEDIUM,
    FULL
}
