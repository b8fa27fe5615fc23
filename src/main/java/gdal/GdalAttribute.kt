package gdal

/**
 * Name and value type of a single attribute column in a layer.
 */
data class GdalAttribute(
    val name: String,
    val type: AttributeType
)
