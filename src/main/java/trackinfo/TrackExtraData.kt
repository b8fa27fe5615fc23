package trackinfo

import routes.RouteDifficulty

/**
 * Optional extra data of a track, stored as JSON in one of its parameters.
 */
class TrackExtraData {

    /** Rating of the route by its publisher, when the data has one. */
    var routeDifficulty: RouteDifficulty? = null
}
