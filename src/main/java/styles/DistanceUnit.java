package styles;

/** Unit of a line width. */
public enum DistanceUnit {
    PIXELS, METRES
}
