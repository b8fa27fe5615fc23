package app.colors;

/**
 * Type of color filter to be used on bitmap.
 */
public enum ColorFilterType {
    /**
     * Filtering in tint mode.
     */
    TINT,

    /**
     * Filtering in grayscale mode.
     */
    GRAYSCALE
}
