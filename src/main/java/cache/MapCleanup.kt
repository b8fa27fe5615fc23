package cache

/**
 * Periodic cleanup of the map's render cache. The base map content posts [task] on the main
 * activity's handler and notes the time in [lastRun].
 */
object MapCleanup {

    /** Time of the last scheduling of [task], in ms. */
    @JvmField
    var lastRun = 0L

    @JvmField
    val task = Runnable { RenderCache.clear() }
}
