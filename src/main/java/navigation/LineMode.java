package navigation;

/**
 * Style of the navigation line: the basic style, a custom style, or the style of the original
 * track. Stored by name.
 */
public enum LineMode {
    BASE,
    CUSTOM,
    TRACK
}
