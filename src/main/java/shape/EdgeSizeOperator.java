package shape;

import app.shape.EdgeSize;

/**
 * Turns one edge (corner) size into another, e.g. an absolute size into a relative one.
 */
public interface EdgeSizeOperator {
    EdgeSize convert(EdgeSize edgeSize);
}
