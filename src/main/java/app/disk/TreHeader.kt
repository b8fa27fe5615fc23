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
