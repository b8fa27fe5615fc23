package app.gpx;

/**
 * Enumeration of GPX geographic point types.
 *
 * Used in GPX files to distinguish between different kinds of point data.
 */
public enum PointType {
    /** Track point - a point from a recorded track. */
    TRKPT,

    /** Route point - a point from a planned route. */
    RTEPT;
}
