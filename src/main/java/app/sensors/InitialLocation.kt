package app.sensors

/**
 * Initial map location, with the country code and the source it was resolved from.
 */
data class InitialLocation(
        /** Country code, or "" when unknown. */
        val countryCode: String,
        /** Longitude of the location. */
        val lon: Double,
        /** Latitude of the location. */
        val lat: Double,
        /** Which source produced this location. */
        val source: LocationProvider
)
