package styles;

/** Kind of a line in the old line style. */
public enum LineType {
    SIMPLE
}
