package app.belverex

import locus.api.objects.extra.Location

/**
 * The locations collected so far, taken at one moment for a computation: later changes to the
 * collected list (new locations arrive on the location thread) do not reach [locations].
 */
class LocationSample(points: List<Location>) {

    /** Copy of the collected locations, in the order they were collected. */
    val locations: List<Location> = ArrayList(points)
}
