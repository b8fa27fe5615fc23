package routes

/**
 * Difficulty of a route as its publisher rates it (the "difficulty" value of the track's extra
 * data); 0 when not rated.
 */
class RouteDifficulty {

    /** The rating; 0 when not given. */
    var difficulty: Int = 0
}
