package app.reflect2;

/**
 * This enum describes nullability of a type.
 */
public enum NullabilityKind {
    /**
     * Ordinals follow declaration order; reordering changes every ordinal-based switch and
     * comparison.
     */
    NOT_NULL,
    NULLABLE,
    FLEXIBLE;
}
