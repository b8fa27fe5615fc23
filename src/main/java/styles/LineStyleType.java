package styles;

/** How a line is coloured: one colour, or by a value of its locations. */
public enum LineStyleType {
    SIMPLE, BY_SPEED, BY_SPEED_CHANGE, BY_ALTITUDE, BY_SLOPE, BY_ACCURACY, BY_HRM, BY_CADENCE
}
