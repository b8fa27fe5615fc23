package location

import locus.api.objects.extra.Location

/** Whether the location has real coordinates: numbers within the latitude and longitude ranges. */
fun Location.isValidLocation(): Boolean = isValid()
