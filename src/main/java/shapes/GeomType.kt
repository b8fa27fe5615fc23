package shapes

/**
 * Geometry type of an imported layer; single and multi forms of a kind share one type.
 */
enum class GeomType {
    POINT,
    LINE,
    POLYGON
}
