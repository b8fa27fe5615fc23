package gdal

/**
 * One feature to write through OGR: its geometry as WKB and its attribute values by attribute
 * name (attributes without a value are left out).
 */
class GdalFeature(
    @JvmField val wkb: ByteArray,
    @JvmField val values: Map<String, Any>
)
