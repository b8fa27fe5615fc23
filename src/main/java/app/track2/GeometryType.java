package app.track2;

/**
 * Geometry type.
 */
public enum GeometryType {

    /**
     * Compared by identity in Warning.equals and hashed with Enum.hashCode.
     */
    POINT,
    LINE
}
