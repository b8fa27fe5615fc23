package app.ui7;

/**
 * How a dialog screen is presented. Declaration order fixes each constant's ordinal().
 */
public enum DialogVariant {
    /** Floating dialog window. */
    DIALOG(0.0f, false),
    /** Whole screen, with a top bar. */
    FULLSCREEN(0.0f, false),
    /** Sheet from the bottom edge, with a drag handle above its content. */
    BOTTOM_SHEET(8.0f, true);

    /** Space in dp kept above the content. */
    public final float tonalElevation;
    /** Whether the surface can be swiped away, shown by a small handle bar. */
    public final boolean swipeable;

    DialogVariant(float tonalElevation, boolean swipeable) {
        this.tonalElevation = tonalElevation;
        this.swipeable = swipeable;
    }
}
