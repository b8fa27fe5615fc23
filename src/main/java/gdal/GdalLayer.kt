package gdal

/**
 * One layer: geometry type, CRS code, attribute schema and features; features are untyped, so
 * readers must cast each element.
 */
data class GdalLayer(
    val name: String,
    val geometryType: GdalGeometryType,
    val coordinateReferenceSystem: Int,
    val attributes: ArrayList<GdalAttribute>,
    val features: List<*>
)
