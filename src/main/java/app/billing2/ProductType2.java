package app.billing2;

/**
 * List of supported product types.
 */
public enum ProductType2 {
    /**
     * IN_APP has ordinal 0 and SUBS ordinal 1; reordering swaps both.
     */
    IN_APP,
    SUBS
}
