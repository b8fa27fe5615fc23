package app.crs2

/**
 * Parsed metadata for a Coordinate Reference System: linear unit,
 * axis orientation and bounds.
 */
data class CrsMetadata(
    val linearUnit: LengthUnit,
    @JvmField
    val isAxisInverted: Boolean,
    val boundsWgs84: CrsBounds?,
    val boundsCrs: CrsBounds?,
)
