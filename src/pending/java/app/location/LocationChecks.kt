package app.location

import locus.api.objects.extra.Location
import validation.LocationValidator

/** Checks of locations, under the name RouteExtensionListener calls. */
object LocationChecks {

    /** True when [location] exists and holds finite coordinates within the WGS84 ranges ([LocationValidator.isValid]). */
    @JvmStatic
    fun isValid(location: Location?): Boolean = LocationValidator.isValid(location)
}
