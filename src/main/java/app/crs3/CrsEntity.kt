package app.crs3

/**
 * Describes one coordinate reference system. Every field except srid may be null.
 */
data class CrsEntity(
    @JvmField val srid: Int,
    @JvmField
    val title: String?,
    @JvmField val authName: String?,
    @JvmField val authSrid: Int?,
    @JvmField val srText: String?,
    @JvmField val proj4text: String?,
)
