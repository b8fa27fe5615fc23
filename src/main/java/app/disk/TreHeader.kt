package app.disk

/**
 * Boundaries are kept as raw Ints, and extendedTypes may be null.
 */
data class TreHeader(
    val headerLength: Int,
    val northBoundary: Int,
    val eastBoundary: Int,
    val southBoundary: Int,
    val westBoundary: Int,
    val extendedTypes: ExtendedTypesInfo?,
)
{
    /** Raw west edge, for Java readers. */
    @JvmField
    val west: Int = westBoundary

    /** Raw south edge, for Java readers. */
    @JvmField
    val south: Int = southBoundary

    /** Raw east edge, for Java readers. */
    @JvmField
    val east: Int = eastBoundary

    /** Raw north edge, for Java readers. */
    @JvmField
    val north: Int = northBoundary
}
