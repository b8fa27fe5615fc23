/*
 * Immutable pair of an attribute's name and its AttributeType, exposed as Java fields.
 */
package gdal

data class GdalAttribute(
    @JvmField
    val name: String,
    @JvmField
    val type: AttributeType
)
