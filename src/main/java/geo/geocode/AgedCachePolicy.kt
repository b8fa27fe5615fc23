package geo.geocode

/**
 * Source of address lookups. [id] is the value stored by the geocoding source preference; AUTO
 * tries the Android geocoder first and falls back to GraphHopper. [isSearchEnabled] marks the
 * sources that take part in an address search; [isHidden] ones are not offered for selection.
 */
enum class AgedCachePolicy(val id: Int, val isHidden: Boolean, val isSearchEnabled: Boolean) {
    AUTO(0, false, true),
    GRAPH_HOPPER(1, false, true),
    GOOGLE(2, false, true),
    ANDROID(3, true, false),
    HERE(4, false, true)
}
