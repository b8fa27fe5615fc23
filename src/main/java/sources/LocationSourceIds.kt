package sources

/**
 * Location sources whose fixes are measured by a receiver rather than picked by the user; [id] is
 * the source id that a picked location carries.
 */
enum class LocationSourceIds(val id: String) {
    /** The device's own location (the "my location" source of the location picker). */
    GPS("MY_LOCATION"),

    /** A location from the network provider. */
    NETWORK("NETWORK"),
}
