package geocode

import geo.geocode.AgedCachePolicy

/**
 * Defaults of the address search.
 */
object GeocodeSettings {

    /** Engine used for address search until the user picks another. */
    @JvmField
    val defaultEngine: AgedCachePolicy = AgedCachePolicy.AUTO
}
