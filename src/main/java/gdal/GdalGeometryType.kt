package gdal

/** Geometry type of a layer written through GDAL/OGR. */
enum class GdalGeometryType {
    POINT,
    LINE,
    POLYGON;
}
