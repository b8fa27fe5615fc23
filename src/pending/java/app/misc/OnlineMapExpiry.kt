package app.misc

import app.locus.tiles.OnlineMapProvider
import app.text.StringFormatter
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Keeps the period for which cached tiles of an online map stay valid.
 */
class OnlineMapExpiry(map: OnlineMapProvider) : BaseMapSource(map) {

    var expiryLimit: Int = 0
    var mapValidHours: Int = 0
    @JvmField
    var validHours: Int = 0

    /** Upper bound, in hours, for which cached tiles stay valid. */
    val cacheTimeoutMax: Int get() = mapValidHours

    /** Hours for which cached tiles stay valid. */
    val cacheTimeout: Int get() = validHours

    /**
     * When saveToCache is set, hours becomes the new map limit and validHours is cut down to it.
     * Returns false and stores nothing when hours exceeds mapValidHours.
     */
    fun updateValidity(hours: Int, saveToCache: Boolean): Boolean {
        if (saveToCache) {
            mapValidHours = hours

            // the valid period may not exceed the new map limit
            if (validHours > hours) {
                validHours = hours
            }
        }

        return if (hours <= mapValidHours) {
            // 8760 hours is one year
            validHours = if (hours > 8760) {
                // Above a year the map limit is stored instead. With a limit of 10000, a request
                // for 9000 stores 10000.
                mapValidHours
            } else {
                hours
            }
            val key = StringFormatter.concat(mapDefinition.id, "KEY_I_ONLINE_MAP_VALID_FOR_ID_")
            y8_2.prim.Y0(validHours, key)
            true
        } else {
            false
        }
    }
}
