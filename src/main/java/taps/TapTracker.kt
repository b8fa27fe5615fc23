package taps

/**
 * Receives the taps on a view and keeps what is needed to tell a repeated tap: the time of the
 * last tap (uptime millis) and whether the current tap follows another one closely.
 */
interface TapTracker {

    /** Uptime in milliseconds of the last tap. */
    var lastTapTime: Long

    /** True while the current tap follows the previous one closely. */
    var doubleTap: Boolean

    /** Called for each tap, after [doubleTap] is set for it. */
    fun onTap()
}
