package extensions

import app.gis.GisUtils
import locus.api.objects.extra.Location

/** Provider name of locations that come from the network (cell and Wi-Fi) positioning. */
private const val PROVIDER_NETWORK = "network"

/**
 * Whether this is a valid fix from a positioning source other than the network one (GNSS,
 * fused, sensors): valid coordinates and a named provider. A location restored from storage has
 * no provider, so it does not count.
 */
fun Location.isValidSNFS(): Boolean {
    val provider = getProvider()
    return isValid() && !provider.isNullOrEmpty() && provider != PROVIDER_NETWORK
}

/** Whether this is a valid fix from the network positioning. */
fun Location.isValidNet(): Boolean {
    return isValid() && getProvider() == PROVIDER_NETWORK
}

/** Text of the location's values for logs. */
fun Location.locationToString(): String {
    return GisUtils.locationToString(this)
}
