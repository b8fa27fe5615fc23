package app.crs3

/**
 * Describes one coordinate reference system. Every field except srid may be null.
 */
data class CrsEntity(
    @JvmField val srid: Int,
    val title: String?,
    val authName: String?,
    val authSrid: Int?,
    val srText: String?,
    val proj4text: String?,
)
