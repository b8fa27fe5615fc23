package app.geo6

/**
 * Basic information about specific POI shape.
 */
data class PoiMetadata(

    /**
     * Name of selected POI point.
     */
    val name: String?,

    /**
     * Street number, if available.
     */
    val streetNumber: String?,

    /**
     * Name of street.
     */
    val street: String?,

    /**
     * Index of city.
     */
    val cityIndex: Int,

    /**
     * Name of city.
     */
    val cityName: String?,

    /**
     * Index of ZIP code.
     */
    val zipIndex: Int,

    /**
     * ZIP code.
     */
    val zipCode: String?,

    /**
     * Phone number.
     */
    val phone: String?

)
