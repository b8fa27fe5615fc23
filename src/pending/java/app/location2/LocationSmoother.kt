/*
 * Turns a stream of raw locations into the values written to locationSink. It either emits each
 * location at once or, for moving GPS fixes, animates toward it over one second. updateLocation
 * cancels any running animation and then picks a path. When the previous and new fixes are both
 * GPS, both faster than the minimum speed, and the new one has a bearing, it launches interpolate
 * in scope. Otherwise it may update bearing from the movement and emits directly. bearing and
 * lastOutput are shared with interpolate, which writes both frame by frame, and reset clears all
 * of this state.
 */
package app.location2

import app.common.AppFormatter
import app.geo.StreamCloser as LocationMath
import app.gis.GisUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class LocationSmoother(
    private val scope: CoroutineScope,
    private val locationSink: MutableStateFlow<Location?>
) {
    /**
     * The last location passed to updateLocation. It becomes previous on the next call.
     */
    private var inputLocation: Location? = null

    var bearing = 0f

    /**
     * Only one animation can run at a time, because each updateLocation and reset cancels the
     * current one.
     */
    private var animationJob: Job? = null

    /**
     * Written from the coroutine in interpolate, which may run on a different thread from the
     * caller of updateLocation.
     */
    @Volatile
    private var lastOutput: Location? = null

    fun updateLocation(
        newLocation: Location,
        offset: DoubleArray,
        allowSpeedInterpolation: Boolean
    ) {
        val previous = inputLocation

        // Cancelled before either path is taken, so frames of an older animation stop at their
        // next delay and cannot overwrite the new location.
        animationJob?.cancel()

        // Example: two GPS fixes at speed 3 with a bearing start an animation. If either speed is
        // 0.25 or less, or the new fix lacks a bearing, the location is emitted at once.
        if (
            previous != null
            && allowSpeedInterpolation
            && GisUtils.isGpsProvider(previous)
            && (previous.c(KEY_SPEED) ?: 0f) > SPEED_INTERPOLATION_MIN_SPEED_MPS
            && GisUtils.isGpsProvider(newLocation)
            && (newLocation.c(KEY_SPEED) ?: 0f) > SPEED_INTERPOLATION_MIN_SPEED_MPS
            && newLocation.c(KEY_BEARING) != null
        ) {
            animationJob = scope.launch {
                interpolate(
                    smoother = this@LocationSmoother,
                    location = newLocation,
                    offset = offset
                )
            }
            // inputLocation moves on immediately, while lastOutput only follows as the frames are
            // emitted.
            inputLocation = newLocation
            return
        }

        // update stored bearing from movement between two GPS fixes
        if (previous != null && GisUtils.isGpsProvider(newLocation) && GisUtils.isGpsProvider(
                previous
            )
        ) {
            bearing = run {
                // D differences are divided by 1000, so D is treated as milliseconds: a difference
                // of 1500 becomes 1.5 seconds.
                val seconds = (newLocation.D - previous.D) * 1.0 / 1000.0
                val distance = LocationMath.distance(previous, newLocation)

                // Fixes too close in time or space keep the old bearing. This also avoids dividing
                // by a near-zero time.
                if (seconds <= SAFETY_SECONDS || distance <= 0.1) return@run bearing

                val speed = newLocation.c(KEY_SPEED) ?: 0f

                if (distance / seconds < 0.5 || speed <= 0.5f) return@run bearing

                val targetBearing = newLocation.c(KEY_BEARING)
                    ?: LocationMath.bearing(previous, newLocation).toFloat()
                // This is the shortest angle between the two headings. For bearing 350 and target
                // 10: (10-350+540)%360-180 = 20.
                val turn = abs((targetBearing - bearing + 540f) % 360f - 180f)

                // A turn above 90 at a speed under 1.5 is not accepted, and the old bearing stays.
                if (turn > 90f && speed < 1.5f) {
                    return@run bearing
                }

                targetBearing
            }
        }

        // On the direct path, the output, the last output and the input all become the new
        // location.
        locationSink.value = newLocation
        lastOutput = newLocation
        inputLocation = newLocation
    }

    /**
     * Stops a running animation and forgets the previous input, output and bearing, so the next
     * location starts the smoother afresh.
     */
    fun reset() {
        animationJob?.cancel(null)
        animationJob = null
        inputLocation = null
        lastOutput = null
        bearing = 0f
    }

    companion object {
        private const val ANIMATION_FPS = 20
        /**
         * 20 frames at 1000/20 = 50 ms each fill the one-second window.
         */
        private const val ANIMATION_INTERVAL_MS = 1000L / ANIMATION_FPS
        private const val ANIMATION_WINDOW_MS = 1000L
        private const val SPEED_INTERPOLATION_MIN_SPEED_MPS = 0.25f

        private const val SAFETY_SECONDS = 0.05

        // keys of the location values read by c() and written by I() and m()
        private const val KEY_SPEED: Byte = 11
        private const val KEY_BEARING: Byte = 12

        private val ANIMATION_INTERVAL: Duration =
            ANIMATION_INTERVAL_MS.milliseconds

        @JvmStatic
        suspend fun interpolate(
            smoother: LocationSmoother,
            location: Location,
            offset: DoubleArray
        ) {

            // Without an earlier output there is no starting point, so nothing is emitted for this
            // location.
            val last = smoother.lastOutput ?: return

            val startBearing = smoother.bearing

            // offset[0] is added to E and offset[1] to F, so offset needs at least two entries.
            val dstLoc = Location(
                offset[0] * 1_000.0 / 1_000 + location.E,
                offset[1] * 1_000.0 / 1_000 + location.F
            )

            val action = location.c(KEY_BEARING) ?: startBearing

            val bearingDiff = abs(((action - startBearing) + 540f) % 360f - 180f)

            // Same turn rule as in updateLocation: a turn above 90 at a speed below 1.5 keeps the
            // start bearing.
            val targetBearing =
                if (bearingDiff > 90f && (location.c(KEY_SPEED) ?: 0f) < 1.5f)
                    startBearing
                else
                    action

            val bearingDelta = AppFormatter.wrapAngle(targetBearing - startBearing, -180f, 180f)

            val startSpeed = last.c(KEY_SPEED) ?: 0f
            val targetSpeed = location.c(KEY_SPEED) ?: 0f

            // The deltas start from the last emitted frame, so a cancelled animation continues
            // from where it stopped instead of jumping back.
            val latDelta = dstLoc.E - last.E
            val lonDelta = dstLoc.F - last.F

            buildList {
                for (i in 1..ANIMATION_FPS) {
                    // t runs 0.05, 0.10 and so on up to 1.0, so the last frame lands exactly on
                    // dstLoc with targetSpeed.
                    val t = (i * ANIMATION_INTERVAL_MS).toFloat() / ANIMATION_WINDOW_MS

                    add(Location(location).apply {
                        A(last.F + lonDelta * t)
                        z(last.E + latDelta * t)
                        // Each frame's time advances by 50 ms per step from the last output's D.
                        D = last.D + i * ANIMATION_INTERVAL_MS
                        m(AppFormatter.normalizeDegrees(startBearing + bearingDelta * t))
                        I(startSpeed + (targetSpeed - startSpeed) * t)
                    })
                }
            }
                .forEach { next ->
                    delay(ANIMATION_INTERVAL)

                    // Each frame waits one interval first, so the first frame appears after 50 ms
                    // and a cancel takes effect at a delay. Copying the frame's bearing lets a
                    // later updateLocation start from the animated heading.
                    next.c(KEY_BEARING)?.let {
                        smoother.bearing = it
                    }

                    smoother.locationSink.value = next
                    smoother.lastOutput = next
                }
        }
    }
}
