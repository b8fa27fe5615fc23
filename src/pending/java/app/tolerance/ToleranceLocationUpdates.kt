package app.tolerance

import app.location2.GnssManager
import app.location2.LocationConsumer

/** Listeners registered by [startLocationUpdates], by the key the screen passed. */
private val locationConsumers = HashMap<String, LocationConsumer>()

/**
 * Feeds each new location of the GNSS source into [ToleranceViewModel.location], so the exceeded
 * tolerances are checked again and a location within them is sent back as [SetResult].
 */
fun ToleranceViewModel.startLocationUpdates(key: String) {
    val consumer = LocationConsumer { newLocation -> location.value = newLocation }
    locationConsumers[key] = consumer
    GnssManager.addListener(consumer)
}

/** Ends the updates started with the same [key]. */
fun ToleranceViewModel.stopLocationUpdates(key: String) {
    GnssManager.removeListener(locationConsumers.remove(key)!!)
}
