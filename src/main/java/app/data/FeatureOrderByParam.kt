package app.data

/**
 * Sorting of layer features: by the attribute (column) [column] in the direction [order].
 */
data class FeatureOrderByParam(
    @JvmField val column: String,
    @JvmField val order: SortOrder,
)
