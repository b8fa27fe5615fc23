package app.geo6

/**
 * Shape representing line.
 */
data class PolyShape(

    /**
     * GIS type of category of this line.
     */
    @JvmField
    val type: Int,

    /**
     * GIS sub-type inside its category.
     */
    val subType: Int,

    /**
     * Array of longitudes.
     */
    val longitudes: IntArray,

    /**
     * Array of latitudes.
     */
    val latitudes: IntArray,

    /**
     * Line label (not available for all types).
     */
    val label: String?,

    /**
     * Is this polygon closed?
     */
    @JvmField
    val closed: Boolean,

    /**
     * Direction flag of the line.
     */
    val direction: Boolean,

    /**
     * Extra flag bit of the line.
     */
    val extraBit: Boolean,

    /**
     * "Data in net" flag of the line.
     */
    val dataInNet: Boolean

) : Shape {

    /**
     * Compares the coordinate arrays by content; the generated data-class equals would compare
     * IntArray references, so equal lines from separate reads would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolyShape) return false
        if (type != other.type) return false
        if (subType != other.subType) return false
        if (label != other.label) return false
        if (closed != other.closed) return false
        if (direction != other.direction) return false
        if (extraBit != other.extraBit) return false
        if (dataInNet != other.dataInNet) return false
        if (!longitudes.contentEquals(other.longitudes)) return false
        if (!latitudes.contentEquals(other.latitudes)) return false
        return true
    }

    /**
     * Uses contentHashCode for the arrays and the same fields as equals, so shapes that are equal
     * always hash alike, as hash maps and sets require.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + subType
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + closed.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + extraBit.hashCode()
        result = 31 * result + dataInNet.hashCode()
        result = 31 * result + longitudes.contentHashCode()
        result = 31 * result + latitudes.contentHashCode()
        return result
    }
}
