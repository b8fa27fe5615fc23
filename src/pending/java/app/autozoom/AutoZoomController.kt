/*
 * Drives automatic map zoom from GPS fixes during navigation. updateZoom handles each fix once
 * several gates pass: canAutoZoom, a 10-second quiet period since the last startUpdates call, a
 * valid GPS-provider fix and active navigation. It then either frames the route to a nearby point
 * target, or turns the moving speed into a zoom scale from the auto-zoom preference, enlarged as a
 * track navigator nears its next target. startUpdates restarts the quiet period and starts the
 * background action once. The remaining fields carry the boost state between updateZoom calls.
 */
package app.autozoom

import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.coordinate.ServiceHelpers
import kotlinx.coroutines.flow.StateFlow
import app.geo.StreamCloser
import app.gps.LocationChecks
import app.initialize.InitState
import app.location2.LocationState
import app.map.view.MapContent
import app.map3.ZoomValue
import app.navigation2.PointNavigator
import app.navigation2.TrackNavigator
import app.tasks4.DeferredAction
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import geo.projection.GeometryConverter
import geo.projection.ProjectionMath
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point

class AutoZoomController(
    val mapView: MapContent
) {

    /**
     * Once started, the thread is kept until a call finds auto zoom unavailable, so only one
     * thread is started while this is set; clearing it does not stop that thread.
     */
    var thread: Thread? = null
    /**
     * updateZoom does nothing until 10 000 ms after this time; it starts at 0, so early fixes are
     * not held back.
     */
    var lastRequestTime = 0L

    /**
     * Set while updateZoom handles a navigating fix; startUpdates ignores calls meanwhile.
     */
    var busy = false
    var lastPoint: Point? = null
    /**
     * Multiplier on the speed-based scale, kept between 1 and 4: it is raised by the time-based
     * boost, lowered by decay, and reset to 1 outside track navigation.
     */
    var zoomFactor = 1f
    /**
     * True while the track target is unchanged; together with a zoomFactor above 1 it holds the
     * boost even when plenty of time remains.
     */
    var stable = true
    var lastZoomTime = 0L

    /**
     * Each call made while not busy restarts the 10-second quiet period. It then drops the thread
     * reference if auto zoom is unavailable, or starts the background action if none is held.
     */
    fun startUpdates() {
        if (busy) return
        lastRequestTime = System.currentTimeMillis()
        if (!canAutoZoom()) {
            thread = null
            return
        }
        if (thread == null) {
            thread = Thread(DeferredAction(this, 22)).apply { start() }
        }
    }

    /**
     * Returns true when a navigating GPS fix was handled, even if no zoom was set, and false when
     * any gate fails.
     */
    fun updateZoom(location: Location): Boolean {

        if (!canAutoZoom()) return false
        val now = System.currentTimeMillis()
        if (now - lastRequestTime >= 10_000L) {
            if (StreamCloser.isValid(location)) {
                if (LocationChecks.isGpsProvider(location)) {
                    if (mapView.isNavigating) {
                        busy = true

                        val speed = LocationState.movingSpeed.toDouble()

                        val navigator = ServiceHelpers.getBillingManager().activeNavigation
                        if (navigator is PointNavigator) {

                            val nav = navigator as PointNavigator
                            val distanceRemaining = nav.distanceToTarget
                            // Within 100 of a point target nothing changes; up to 2000 the view
                            // frames the route; farther away the speed-based zoom below applies.
                            if (distanceRemaining < 100f) {
                                busy = false
                                return true
                            }
                            if (!(distanceRemaining > 2000f)) {
                                val locA = location
                                val locB = nav.target.location
                                val distance = StreamCloser.distance(locA, locB)
                                val bearing = StreamCloser.bearing(locA, locB)

                                // The framed span is widened at both ends: a quarter of the
                                // distance behind the current location and a fifth beyond the
                                // target, so points 1000 apart give 250 and 200.
                                val projectedStart = ProjectionMath.computeProjection2(
                                    locA.F, locA.E, (distance / 4.0), bearing + 180.0, false
                                )
                                val projectedEnd = ProjectionMath.computeProjection2(
                                    locB.F, locB.E, (distance / 5.0), bearing, false
                                )

                                val pointStart = GeometryConverter.toLocation(projectedStart)
                                val pointEnd = GeometryConverter.toLocation(projectedEnd)

                                mapView.mapNavigator.showLocations(arrayOf(pointStart, pointEnd), false)
                                busy = false
                                return true
                            }

                        }

                        val autoZoomPref = Prefs.autoZoom.value as PrefAutoZoom

                        val zoomTarget = if (autoZoomPref.mapAutoZoomEnabled && autoZoomPref.logger.isEnabled()) {
                            val speeds = autoZoomPref.speeds
                            // Fewer than two speed bounds gives no target; below the first or
                            // above the last bound, the first or last scale is used.
                            if (speeds.size < 2) {
                                null
                            } else if (speed < speeds[0]) {
                                val scales = autoZoomPref.scales
                                if (scales.size == 0) {
                                    throw NoSuchElementException("Array is empty.")
                                    return false
                                }
                                ZoomValue(-1, scales[0])
                            } else if (speed > speeds.last()) {
                                val scales = autoZoomPref.scales
                                if (scales.size == 0) {
                                    throw NoSuchElementException("Array is empty.")
                                    return false
                                }
                                ZoomValue(-1, scales.last())
                            } else {
                                val maxIndex = speeds.size - 2
                                var speedInterval = -1
                                for (i in 0 until speeds.size - 1) {
                                    val curr = speeds[i]
                                    val next = speeds[i + 1]
                                    if (speed >= curr && speed < next) {
                                        speedInterval = i
                                        break
                                    }
                                }
                                // A speed equal to the last bound fits no half-open interval, so
                                // it lands in the last one, where t becomes 1.
                                if (speedInterval == -1) {
                                    speedInterval = maxIndex
                                }

                                val startSpeed = speeds[speedInterval]
                                val endSpeed = speeds[speedInterval + 1]
                                val startZoom = autoZoomPref.scales[speedInterval]
                                val endZoom = autoZoomPref.scales[speedInterval + 1]

                                val clampedSpeed = if (speed < startSpeed) {
                                    startSpeed
                                } else if (speed > endSpeed) {
                                    endSpeed
                                } else {
                                    speed
                                }
                                // Scales must have an entry for each speed. Example: speeds [10,
                                // 30, 60], scales [1000, 2000, 5000] and speed 20 give interval 0,
                                // t = 0.5 and zoom 1000 - 0.5 * (1000 - 2000) = 1500.
                                val t = (clampedSpeed - startSpeed) / (endSpeed - startSpeed)
                                val interpolatedZoom = startZoom - t * (startZoom - endZoom)
                                ZoomValue(-1, interpolatedZoom)
                            }
                        } else {
                            null
                        }

                        var finalZoom = zoomTarget
                        if (zoomTarget != null) {
                            // Outside a track navigator with zoomOnCommandRescale on, lastPoint
                            // and zoomFactor are reset so no boost carries over.
                            if (navigator is TrackNavigator) {
                                val navSettings = Prefs.autoZoom.value as PrefAutoZoom
                                if (navSettings.zoomOnCommandRescale) {
                                    val activeTrackNavigator = navigator as TrackNavigator
                                    val pointTarget: Point?
                                    val timeRemaining: Long
                                    synchronized(TrackNavigator.lock) {
                                        pointTarget = activeTrackNavigator.targetPoint
                                        timeRemaining = activeTrackNavigator.durationToTarget
                                    }
                                    if (pointTarget != lastPoint) {
                                        stable = false
                                    }
                                    lastPoint = pointTarget

                                    val lowTimeThreshold = 40000L
                                    // The boost applies when less than 40000 remains, in
                                    // durationToTarget units, or while a boost is held on an
                                    // unchanged target.
                                    if (timeRemaining < lowTimeThreshold || (zoomFactor > 1f && stable)) {
                                        stable = true

                                        // Calculate how much zoom we need based on the remaining time
                                        val zoomAdjustment = minOf(1f, (lowTimeThreshold.toFloat() - timeRemaining) / lowTimeThreshold * 1.1f)
                                        // Example: 20000 remaining gives min(1, 0.5 * 1.1) = 0.55
                                        // and a desired zoom of 2.2. With nothing remaining it
                                        // caps at 4, and with over 40000 remaining it is negative,
                                        // so a held boost keeps its value.
                                        val desiredZoom = zoomAdjustment * 4f

                                        // Update the zoom factor if the desired zoom is bigger than the current one
                                        zoomFactor = zoomFactor.coerceAtLeast(desiredZoom)

                                        // Apply the zoom factor to the current zoom target(the base value is chosen by the Pref)
                                        val adjustedZoom = zoomTarget.cameraScale * zoomFactor
                                        finalZoom = ZoomValue(-1, adjustedZoom.toDouble())
                                    } else if (zoomFactor > 1f) {
                                        // Gradually reduce the zoom factor over time
                                        val elapsedTime = (System.currentTimeMillis() - lastZoomTime) / 1000f
                                        val decayRate = 0.3f
                                        // Example: 2 s since the last zoom divides a factor of 2.2
                                        // by 1.6, giving 1.375.
                                        val decayFactor = 1f + elapsedTime * decayRate
                                        zoomFactor = (zoomFactor / decayFactor).coerceAtLeast(1f)

                                        // Apply the adjusted zoom factor to the current zoom target(the base value is chosen by the Pref)
                                        val adjustedZoom = zoomTarget.cameraScale * zoomFactor
                                        finalZoom = ZoomValue(-1, adjustedZoom.toDouble())
                                    } else {
                                        zoomFactor = 1f
                                        stable = true
                                    }
                                } else {
                                    lastPoint = null
                                    zoomFactor = 1f
                                }
                            } else {
                                lastPoint = null
                                zoomFactor = 1f
                            }

                            // Updated on every applied zoom, so decay uses the time between
                            // consecutive updates.
                            lastZoomTime = System.currentTimeMillis()
                            mapView.setZoom(finalZoom)
                        }

                        busy = false
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Needs auto zoom and its logger enabled, a location from LocationState, successful app
     * initialisation, and a ready map view that is not animating.
     */
    fun canAutoZoom(): Boolean {
        val autoZoomPref = Prefs.autoZoom.value as PrefAutoZoom
        if (autoZoomPref.mapAutoZoomEnabled && autoZoomPref.logger.isEnabled()) {
            if (LocationState.getLocationByFlags(2) != null) {
                val stateHolder = (AppContext.app as LocusWorkerBase).initManager.initializers
                // A missing holder or flow leaves initState null, which fails the FINISHED_OK
                // check.
                val stateFlow = stateHolder?.d as StateFlow<*>?
                val initState = if (stateHolder != null && stateFlow != null) {
                    stateFlow.value as InitState?
                } else {
                    null
                }
                if (initState == InitState.FINISHED_OK) {
                    if (mapView.isReady && !mapView.isAnimating()) {
                        return true
                    }
                }
            }
        }
        return false
    }

}
