/*
 * Immutable description of one layer: its name, geometry type, reference system as an Int,
 * attribute list and untyped feature list.
 */
package gdal

data class GdalLayer(
    @JvmField
    val name: String,
    val geometryType: GdalGeometryType,
    @JvmField
    val coordinateReferenceSystem: Int,
    @JvmField val attributes: List<GdalAttribute>,
    @JvmField
    val features: List<*>
)
