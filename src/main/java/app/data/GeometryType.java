package app.data;

/**
 * Type of the geometry of a GIS layer, named as in WKT and the spatial database.
 * The ordinal is stored with layer schemes (DataScheme), so the order must not change.
 */
public enum GeometryType {
    POINT,
    LINESTRING,
    POLYGON,
    MULTIPOINT,
    MULTILINESTRING,
    MULTIPOLYGON
}
