package app.db.tracks;

/**
 * Geodata types.
 */
public enum GeoDataType {
    /** Points */
    POINT,

    /** Tracks */
    TRACK
}
