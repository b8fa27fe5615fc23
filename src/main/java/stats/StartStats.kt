package stats

/**
 * Statistics of the current start of the application: the time it began, and the counters and
 * timers (milliseconds) that the start steps record under their names.
 */
object StartStats {

    /** Time of the start, in milliseconds since the epoch; 0 before the first start. */
    @JvmField
    var startTime: Long = 0L

    /** Counts of events of the start, by name. */
    @JvmField
    val counters: MutableMap<String, Int> = LinkedHashMap()

    /** Durations of the steps of the start in milliseconds, by name. */
    @JvmField
    val timers: MutableMap<String, Long> = LinkedHashMap()
}
