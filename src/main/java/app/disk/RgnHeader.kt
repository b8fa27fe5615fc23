package app.disk

/**
 * RGN header values. The extended sections are nullable and may be absent.
 */
internal data class RgnHeader(
    val headerLength: Int,
    val dataOffset: Long,
    val dataLength: Long,
    val extendedPolygons: SectionRange?,
    val extendedPolylines: SectionRange?,
    val extendedPois: SectionRange?
)
