package app.common;

/**
 * Precision level of shown numbers; its ordinal is the number of decimals (0, 1, 2).
 */
public enum Precision {
    LOW,
    MEDIUM,
    HIGH
}
