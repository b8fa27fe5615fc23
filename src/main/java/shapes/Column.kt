package shapes

/**
 * Attribute column of an imported layer.
 */
data class Column(val name: String, val type: ColumnType)
