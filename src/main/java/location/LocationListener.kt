package location

import app.location2.LocationConsumer
import locus.api.objects.extra.Location

/**
 * Receiver of new locations from [LocationService]: a [LocationConsumer] whose locations arrive
 * in [onLocationChanged].
 */
interface LocationListener : LocationConsumer {

    /** Called with every new location. */
    fun onLocationChanged(location: Location)

    override fun onLocation(location: Location) {
        onLocationChanged(location)
    }
}
