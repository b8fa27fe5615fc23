package app.disk

/**
 * Values as read from a TYP header. The build time is kept as separate fields, and sections or
 * descriptors may be null.
 */
internal data class TypHeader(
    val headerLength: Int,
    val signature: String,
    val buildYear: Int,
    val buildMonth: Int,
    val buildDay: Int,
    val buildHour: Int,
    val buildMinute: Int,
    val buildSecond: Int,
    val codepage: Int,
    val familyId: Int,
    val productCode: Int,
    val points: SectionRange?,
    val lines: SectionRange?,
    val polygons: SectionRange?,
    @JvmField
    val pointIndex: TypIndexDescriptor?,
    @JvmField
    val lineIndex: TypIndexDescriptor?,
    @JvmField
    val polygonIndex: TypIndexDescriptor?,
    val shapeStacking: TypIndexDescriptor?
)
