/*
 * Carries header values that locate a data area, plus three extended sections that are each null
 * when absent.
 */
package app.disk

internal data class RgnHeader(
    val headerLength: Int,
    @JvmField
    val dataOffset: Long,
    val dataLength: Long,
    @JvmField
    val extendedPolygons: SectionRange?,
    @JvmField
    val extendedPolylines: SectionRange?,
    @JvmField
    val extendedPois: SectionRange?
)
