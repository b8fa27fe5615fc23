package app.ui7;

/**
 * Side of an icon or avatar in dp. UNSPECIFIED has no size of its own: the icon takes the size
 * that its modifier gives.
 */
public enum IconSize {
    UNSPECIFIED(Float.NaN),
    INLINE(16.0f),
    SMALL(20.0f),
    BASIC(24.0f),
    MEDIUM(32.0f),
    BIG(48.0f);

    /** Side in dp; NaN for UNSPECIFIED (the value of an unspecified Dp). */
    public final float dp;

    IconSize(float dp) {
        this.dp = dp;
    }

    // --- ui: the constants as a read-only list in declaration order, as Kotlin's enum entries ---
    /** All sizes in declaration order (read-only). */
    public static final java.util.List<IconSize> ENTRIES =
            java.util.Collections.unmodifiableList(java.util.Arrays.asList(values()));
}
