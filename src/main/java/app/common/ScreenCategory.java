package app.common;

/**
 * Screen category enumerator.
 */
public enum ScreenCategory {
    /**
     * Declared smallest to largest by pixel area, matching getScreenCategory.
     */
    SMALL,
    MEDIUM,
    LARGE,
    XLARGE,
    XXLARGE
}
