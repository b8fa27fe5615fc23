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
{
    /** Data section of the polygon types, for Java readers. */
    @JvmField
    val polygonData: SectionRange? = polygons

    /** Data section of the line types, for Java readers. */
    @JvmField
    val lineData: SectionRange? = lines

    /** Data section of the point types, for Java readers. */
    @JvmField
    val pointData: SectionRange? = points

    /** Draw order (shape stacking) descriptor, for Java readers. */
    @JvmField
    val drawOrder: TypIndexDescriptor? = shapeStacking
}
