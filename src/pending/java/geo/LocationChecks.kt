package geo

import locus.api.objects.extra.Location
import validation.LocationValidator

/**
 * True when this location exists and holds finite coordinates within the WGS84 ranges.
 */
fun Location?.isValid(): Boolean = LocationValidator.isValid(this)
