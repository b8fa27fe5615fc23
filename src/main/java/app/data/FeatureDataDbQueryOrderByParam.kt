package app.data

/**
 * Order with info for sorting features.
 */
data class FeatureDataDbQueryOrderByParam(

    /**
     * ID of column to order.
     */
    val colId: String,

    /**
     * Direction to use.
     */
    val direction: SortOrder
)
