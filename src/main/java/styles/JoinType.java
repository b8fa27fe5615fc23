package styles;

/** How the segments of a line are joined in the old line style. */
public enum JoinType {
    NORMAL
}
