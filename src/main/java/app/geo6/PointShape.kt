package app.geo6

/**
 * Shape reperesenting GIS point.
 */
data class PointShape(

    /**
     * GIS type of category of the point.
     */
    @JvmField
    val type: Int,

    /**
     * GIS sub-type of point inside its category.
     */
    val subType: Int,

    /**
     * Longitude of the point.
     */
    val longitude: Int,

    /**
     * Latitude of the point.
     */
    val latitude: Int,

    /**
     * Label, rendered near point (not available for all types).
     */
    val label: String?,

    /**
     * Is this point indexed?
     */
    val indexed: Boolean,

    /**
     * True if this shape contains POI metadata.
     */
    val isPoi: Boolean,

    /**
     * If 'isPoi' is true, here is reference to all POI informations.
     */
    val poi: PoiMetadata?

) : Shape {

    /**
     * Prints the same fields in the same order as the generated data-class string, but under the
     * name "Point" rather than "PointShape".
     */
    override fun toString(): String {
        return "Point(type=$type, subType=$subType, longitude=$longitude, latitude=$latitude, label=$label, " +
                "indexed=$indexed, isPoi=$isPoi, poi=$poi)"
    }
}
