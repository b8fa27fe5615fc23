/*
 * Three placeholder modes: none, a gray background, or a circular progress indicator.
 */
package app.ui7;

public enum PlaceholderStyle {
    NONE,
    GRAY_BACKGROUND,
    CIRCULAR_PROGRESS_INDICATOR
}
