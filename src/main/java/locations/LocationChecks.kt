package locations

import locus.api.objects.extra.Location

/** Whether the location has real coordinates: numbers within the latitude and longitude ranges. */
val Location.isValidLocation: Boolean
    get() = isValid()
