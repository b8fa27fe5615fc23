package location

import app.actions5.ActionRegistry
import android.content.Context
import android.location.LocationManager
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.locationFilterRadius
import com.dradenia.locus.settings.navSmoothing
import com.dradenia.locus.settings.showOnRoadLocation
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.info.ContainerFactory
import app.common.AppContext
import core.ResourceUtils
import app.holder.LocationFlag
import extensions.isValidNet
import extensions.isValidSNFS
import extensions.locationToString
import filters.AdvancedValueFilter
import app.geo.StreamCloser
import app.geo2.toLocusLocation
import app.navigation2.ManeuverGuidanceTrack
import app.navigation2.TrackNavigator
import jobs.LocationStartupTask
import org.greenrobot.eventbus.EventBus
import kalman.KalmanFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import app.logging4.LogCategories
import matrix.MatrixMath
import app.coordinate.ServiceHelpers
import app.result.sync.MultiWrapper
import app.location.permission.LocationSourceType
import app.tasks.SuspendTask2
import kotlin.math.max
import app.location2.GnssManager
import app.location2.LocationConsumer
import app.location2.LocationSmoother
import app.location2.ExponentialSmoother
import app.location2.LocationComparator
import kotlinx.coroutines.flow.StateFlow

/**
 * Hold info about latest location etc...
 */
object LocationState {

    /** Timeout of the altitude trackers. */
    private const val CHECK_GPS_PERIOD = 15000L

    @JvmField
    val lock = Any()

    /**
     * This is volatile so it can be read without taking lock.
     */
    @Volatile
    @JvmField
    var lastFixTime: Long = 0L

    fun applyFilter(loc: Location) {
        var level = Prefs.gpsLocationFilter.getInt()

        if (filterLevel != level) {
            filterLevel = level
            gpsFilter = when (level) {
                ResourceUtils.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_LIGHT) -> MultiWrapper(2.0)
                ResourceUtils.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_MEDIUM) -> MultiWrapper(7.0)
                ResourceUtils.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_HEAVY) -> MultiWrapper(30.0)
                else -> MultiWrapper(1.5)
            }
            // A new filter starts its clock at this fix, so its first update runs with dt = 0.
            filterTime = loc.D
        }

        val filter = gpsFilter
        val latitude = loc.E
        val longitude = loc.F
        // loc.D is in milliseconds, so dt is in seconds. For example, 2000 ms gives dt = 2.0 and a
        // transition step of 0.002.
        val dt = (loc.D - filterTime) / 1000.0
        val kalman = filter.target as KalmanFilter
        val transitionData = kalman.transition.data
        val step = dt * 0.001
        transitionData[0][2] = step
        transitionData[1][3] = step
        // Coordinates are scaled by 1000 for the filter. For example, latitude 50.0 is measured as
        // 50000.0.
        kalman.measurement.setValues(latitude * 1000.0, longitude * 1000.0)

        // predict state and covariance
        val transition = kalman.transition
        val state = kalman.state
        val predictedState = kalman.predictedState
        MatrixMath.multiply(transition, state, predictedState)
        val covariance = kalman.covariance
        val scratch = kalman.scratch
        MatrixMath.multiply(transition, covariance, scratch)
        val predictedCovariance = kalman.predictedCovariance
        MatrixMath.multiplyByTranspose(scratch, transition, predictedCovariance)
        MatrixMath.add(predictedCovariance, kalman.processNoise, predictedCovariance)

        // innovation = measurement - observation * predicted state
        val inverse = kalman.innovationInverse
        val gain = kalman.gain
        val innovationCovariance = kalman.innovationCovariance
        val covarianceObservation = kalman.covarianceObservation
        val observation = kalman.observation
        val innovation = kalman.innovation
        val innovationData = innovation.data
        for (row in 0 until innovation.rows) {
            for (col in 0 until innovation.cols) {
                innovationData[row][col] = 0.0
                for (k in 0 until observation.cols) {
                    innovationData[row][col] += observation.data[row][k] * predictedState.data[k][col]
                }
            }
        }
        val measurement = kalman.measurement
        for (row in 0 until measurement.rows) {
            for (col in 0 until measurement.cols) {
                innovationData[row][col] = measurement.data[row][col] - innovationData[row][col]
            }
        }
        MatrixMath.multiplyByTranspose(predictedCovariance, observation, covarianceObservation)
        MatrixMath.multiply(observation, covarianceObservation, innovationCovariance)
        val covCols = innovationCovariance.cols
        val covData = innovationCovariance.data
        MatrixMath.add(innovationCovariance, kalman.measurementNoise, innovationCovariance)

        // invert innovation covariance by Gauss-Jordan elimination
        val inverseCols = inverse.cols
        val inverseData = inverse.data
        inverse.setIdentity()
        val size = innovationCovariance.rows
        // Gauss-Jordan elimination works on the rows of innovationCovariance itself, so that
        // matrix ends up reduced and is not read again after this loop. A zero pivot is replaced
        // by swapping in the first lower row with a nonzero entry in that column, and the same
        // rows of the inverse are swapped to keep both sides in step. If every lower entry is
        // zero, the loop stops and the inverse keeps only the work of the earlier pivots.
        for (pivot in 0 until size) {
            if (covData[pivot][pivot] == 0.0) {
                var swap = pivot + 1
                while (swap < size && covData[swap][pivot] == 0.0) {
                    swap++
                }
                if (swap == size) {
                    break
                }
                val rowTmp = covData[pivot]
                covData[pivot] = covData[swap]
                covData[swap] = rowTmp
                val inverseTmp = inverseData[pivot]
                inverseData[pivot] = inverseData[swap]
                inverseData[swap] = inverseTmp
            }
            val scale = 1.0 / covData[pivot][pivot]
            for (col in 0 until covCols) {
                covData[pivot][col] *= scale
            }
            for (col in 0 until inverseCols) {
                inverseData[pivot][col] *= scale
            }
            for (row in 0 until size) {
                if (pivot != row) {
                    val factor = -covData[row][pivot]
                    for (col in 0 until covCols) {
                        covData[row][col] += factor * covData[pivot][col]
                    }
                    for (col in 0 until inverseCols) {
                        inverseData[row][col] += factor * inverseData[pivot][col]
                    }
                }
            }
        }

        // update state and covariance
        MatrixMath.multiply(covarianceObservation, inverse, gain)
        MatrixMath.multiply(gain, innovation, state)
        MatrixMath.add(state, predictedState, state)
        MatrixMath.multiply(gain, observation, scratch)
        val scratchData = scratch.data
        val scratchCols = scratch.cols
        // Turns the gain times observation product into (I - K*H) in place: diagonal entries
        // become 1 minus the value and the others are negated. The next loop multiplies this by
        // the predicted covariance, so scratch must hold exactly this before that loop starts.
        for (row in 0 until scratch.rows) {
            for (col in 0 until scratchCols) {
                if (row == col) {
                    scratchData[row][col] = 1.0 - scratchData[row][col]
                } else {
                    scratchData[row][col] = 0.0 - scratchData[row][col]
                }
            }
        }
        val covarianceData = covariance.data
        for (row in 0 until covariance.rows) {
            for (col in 0 until covariance.cols) {
                covarianceData[row][col] = 0.0
                for (k in 0 until scratchCols) {
                    covarianceData[row][col] += scratchData[row][k] * predictedCovariance.data[k][col]
                }
            }
        }

        filterTime = loc.D
        val origin = filter.getOrigin()
        loc.z(origin[0])
        loc.A(origin[1])
        // A missing altitude counts as 0, which leaves only the base radius.
        val alt = loc.b(10.toByte())
        val altitude = (alt ?: 0f).toFloat()

        // speed from filtered position and velocity
        val position = filter.getOrigin()
        val velocity = filter.getExtent()
        position[0] = Math.toRadians(position[0])
        position[1] = Math.toRadians(position[1])
        velocity[0] = Math.toRadians(velocity[0])
        velocity[1] = Math.toRadians(velocity[1])
        val lat = position[0]
        val dLat = velocity[0]
        val sinLat = Math.sin(dLat / 2.0)
        val sinLon = Math.sin(velocity[1] / 2.0)
        val cosLat = Math.cos(lat - dLat)
        val hav = Math.cos(position[0]) * cosLat * sinLon * sinLon + sinLat * sinLat
        // Haversine distance between the filtered position and that position minus one velocity
        // step, on a sphere of radius 6 371 009 m plus altitude. The two factors of 1000.0 inside
        // atan2 cancel out. Example: hav = 1e-14 gives an angle of about 2e-7 rad, which is about
        // 1.27 m at zero altitude.
        loc.I(((altitude + 6.371009E06)
                * (Math.atan2(Math.sqrt(hav) * 1000.0, Math.sqrt(1.0 - hav) * 1000.0) * 2.0)).toFloat())

        val accuracy = loc.c(11.toByte()) ?: 0f
        if (accuracy > 0.25f) {
            val pos = filter.getOrigin()
            val vel = filter.getExtent()
            pos[0] = Math.toRadians(pos[0])
            pos[1] = Math.toRadians(pos[1])
            vel[0] = Math.toRadians(vel[0])
            vel[1] = Math.toRadians(vel[1])
            val dLon = vel[1]
            val latDiff = pos[0] - vel[0]
            val y = Math.cos(pos[0]) * Math.sin(dLon)
            val xPart = Math.sin(pos[0]) * Math.cos(latDiff)
            val xSub = Math.cos(pos[0]) * Math.sin(latDiff)
            // Initial bearing from the previous point (pos - vel) to pos, in degrees from -180 to
            // 180. It is computed only when the value read by c(11) is above 0.25; otherwise the
            // bearing already in loc is kept.
            loc.m(Math.toDegrees(Math.atan2(y, xPart - Math.cos(vel[1]) * xSub)).toFloat())
        }
    }

    var filterLevel = -1
    private var gpsFilter: MultiWrapper = MultiWrapper(1.0)
    private var filterTime = 0L

    /** Last fallback location. */
    private var fallbackLocation: Location? = null

    /** Time of fallback location. */
    private var fallbackTime: Long = 0L

    private val _stateFlow = MutableStateFlow<Location?>(null)
    private val _locationFlow = MutableStateFlow<Location?>(null)
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** Processes received locations together with filtered velocity. */
    @JvmField
    val navState = LocationSmoother(scope, _stateFlow)

    /** Last received location. */
    @JvmField
    var lastLocation: Location = Location().also { l ->
        y8_2.sec.N0("KEY_BA_LAST_LOCATION")
            .takeIf { it.isNotEmpty() }?.let { b ->
                l.read(b)
                l.B("")
            }
            ?: run {
                // With no saved bytes, a fixed default position is used, so lastLocation is never
                // null.
                l.z(50.07967)
                l.A(14.42980)
            }
    }

    /** Copy of the last received location. */
    private var latestLocation: Location = Location(lastLocation)

    init {
        // The startup task is launched once, on first access to LocationState.
        scope.launch(block = LocationStartupTask(2, null, 1))
    }

    /** Time of last location save. */
    private var lastSaveTime = 0L
    private var pendingJob: Job? = null
    @JvmField
    val idleSpeedFilter = ExponentialSmoother(0.8, 0.0, "")
    @JvmField
    val staleFixTimer = AdvancedValueFilter(1, 60, false).apply {
        timeoutMs = 60000L
    }

    @JvmField
    val walkingSpeedFilter = ExponentialSmoother(
        0.99,
        0.0,
        "KEY_F_LOCATION_STATE_LAST_SPEED_MOVING"
    )
    @JvmField
    val carSpeedFilter = ExponentialSmoother(
        0.999,
        15.0,
        "KEY_F_LOCATION_STATE_LAST_SPEED_MOVING_CAR"
    )
    @JvmField
    val cycleSpeedFilter = ExponentialSmoother(
        0.999,
        4.0,
        "KEY_F_LOCATION_STATE_LAST_SPEED_MOVING_CYCLE"
    )
    @JvmField
    val footSpeedFilter = ExponentialSmoother(
        0.999,
        1.25,
        "KEY_F_LOCATION_STATE_LAST_SPEED_MOVING_FOOT"
    )

    /**
     * Tracks change of altitude over time between consecutive locations.
     */
    @JvmField
    val accelerationTracker = AdvancedValueFilter(2, 15, false)
        .apply { timeoutMs = CHECK_GPS_PERIOD }

    /**
     * Tracks change of altitude over distance between consecutive locations.
     */
    @JvmField
    val slopeTracker = AdvancedValueFilter(
        2,
        15,
        false
    ).apply { timeoutMs = CHECK_GPS_PERIOD }

    /**
     * Returns last known location.
     *
     * @param copy if true then method returns copy of [lastLocation].
     */
    @JvmStatic
    fun getLastLocation(copy: Boolean): Location {
        return if (copy) {
            Location(lastLocation)
        } else {
            lastLocation
        }
    }

    /**
     * Get last location
     */
    @JvmStatic
    fun getLocationByFlags(flags: Int): Location? {
        val copy = (flags and 1) != 0
        // return location by requested flags
        return lastLocation
            .takeIf { it.isValidSNFS() }
            ?.let {
                if (copy) {
                    Location(it)
                } else {
                    it
                }
            }
    }

    /**
     * Get copy of last location if it is valid, otherwise null.
     */
    @JvmStatic
    fun getValidLocation(): Location? {
        return lastLocation
            .takeIf { it.isValidSNFS() || it.isValidNet() }
            ?.let { Location(it) }
    }

    /**
     * Retrieve current location filter radius in meters.
     */
    @JvmStatic
    fun getFilterRadius(): Float {
        return if (GnssManager.isGnssSource) {
            val currentSpeed = getMovingSpeed()
            // For GNSS the radius follows the smoothed moving speed, with a minimum of 0.5.
            max(0.5f, currentSpeed)
        } else {
            PrefsExpert.locationFilterRadius.getFloat()
        }
    }

    /**
     * Retrieve current smoothed moving speed.
     */
    @JvmStatic
    fun getMovingSpeed(): Float {
        // An uninitialized idle filter counts as speed 0, so isMoving() is false until it has
        // data.
        return idleSpeedFilter
            .takeIf { it.initialized }
            ?.smoothedValue
            ?.toFloat()
            ?: 0f
    }

    /**
     * Get previous average speed of user
     */
    @JvmStatic
    fun getSpeedFilter(smoothMode: Int): Float {
        // Modes not listed here fall back to walkingSpeedFilter.
        val filter = when (smoothMode) {
            6, 0, 1, 7 -> carSpeedFilter
            2, 4, 9, 5, 13, 8 -> cycleSpeedFilter
            3, 10, 11 -> footSpeedFilter
            else -> walkingSpeedFilter
        }
        // A filter that is not yet initialized yields 0.5, and smoothed values are raised to at
        // least 0.5.
        return filter
            .takeIf { it.initialized }
            ?.smoothedValue
            ?.toFloat()
            ?.let { max(0.5f, it) }
            ?: 0.5f

    }

    /**
     * Flag if device is moving.
     */
    @JvmStatic
    fun isMoving(): Boolean {
        return getMovingSpeed() > 0.5f
    }

    /**
     * Notifies all listeners about change of location info.
     *
     * @param loc new location
     */
    private fun notifyListeners(loc: Location) {
        val category = LogCategories.location
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.getTag(category, null),
                "notifyAboutChange(${loc}), " +
                        "loc:${lastLocation.c(23.toByte())}, " +
                        "navActive:${(if (ServiceHelpers.isLicenseLoaded()) ServiceHelpers.getBillingManager().guidance else null) is ManeuverGuidanceTrack}"
            )
        }

        EventBus.getDefault().apply {
            // check if this is backup notification
            if (hasSubscriberForEvent(LocationFlag::class.java)) {
                // A LocationFlag is posted only when its class is registered, as checked by hasSubscriberForEvent().
                post(LocationFlag(loc, loc.isValidSNFS()))
            }
        }

        // check if this is active navigation. In this case on-road
        // location will be used
        var trackNavLoc: Location? = null
        var useNavLocation = false
        if (loc.isValidSNFS()) {
            if (ServiceHelpers.isLicenseLoaded()) {
                if (ServiceHelpers.getBillingManager().guidance is ManeuverGuidanceTrack) {
                    // check what location should we use for UI update
                    if (Prefs.showOnRoadLocation.get() as Boolean) {
                        // The loop below skips the navigation engine: it gets the fix here, first.
                        ServiceHelpers.getBillingManager().onLocation(loc)
                        val trackNav = ServiceHelpers.getBillingManager().guidance as TrackNavigator
                        useNavLocation = true
                        if (trackNav is ManeuverGuidanceTrack && trackNav.isOffTrack) {
                            trackNavLoc = Location(loc)
                            trackNavLoc.z(trackNav.snappedLocation.E)
                            trackNavLoc.A(trackNav.snappedLocation.F)
                        }
                    }
                }
            }
        }

        // The listeners are copied to an array first, so a listener can register or unregister
        // during dispatch.
        for (listener in GnssManager.listeners.toTypedArray()) {
            // check if this is navigation engine and if
            // we need some on-road position
            if (!useNavLocation || (listener !== ServiceHelpers.getBillingManager())) {
                if (listener.isBackgroundAllowed()) {
                    listener.onLocation(loc)
                } else {
                    // Listeners without background permission get the snapped position when off
                    // track. Each listener receives its own copy of it.
                    listener.onLocation(trackNavLoc?.let { Location(it) } ?: loc)
                }
            }
        }
    }

    //************************************************************
    //************************************************************
    // INTERNAL METHODS
    //************************************************************
    //************************************************************

    /**
     * Process fresh location.
     *
     * @param lR received GPS location object
     * @param source source of location
     */
    @JvmStatic
    fun onNewLocation2(lR: Location, source: LocationSourceType) {
        val category = LogCategories.location
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "onNewLocation(${lR.locationToString()}, $source)"
            )
        }

        try {
            synchronized(lock) {
                // The previous location is captured before lastLocation is replaced, because the
                // deltas below compare the new fix with it.
                val lL = lastLocation
                latestLocation = Location(lR)

                // save only GNSS locations
                if (source == LocationSourceType.GNSS) {
                    saveLastLocation(latestLocation)
                }

                if (lR.isValidSNFS()) {
                    lastFixTime = lR.D
                    // applyFilter overwrites lR's coordinates, speed and, when allowed, its
                    // bearing with filtered values before lR becomes lastLocation. latestLocation
                    // and the saved copy were taken earlier, so they keep the raw values.
                    applyFilter(lR)

                    ContainerFactory.fillLocation(ContainerFactory.getFreshContainer(), lR)


                    if (lL.isValidSNFS()) {
                        val timeDeltaSec = (lR.D - lL.D) * 1.0 / 1000.0
                        val straightDistanceKm = StreamCloser.distance(lL, lR)

                        val minTimeDeltaSec = 0.05
                        val minDistanceKm = 0.1

                        // filter invalid updates before computing anything
                        if (!(timeDeltaSec <= minTimeDeltaSec) && !(straightDistanceKm <= minDistanceKm)) {
                            val lastAltitude = lL.b(10.toByte())
                            val currAltitude = lR.b(10.toByte())

                            if (lastAltitude != null && currAltitude != null) {
                                val altitudeDeltaMeters = currAltitude.toDouble() - lastAltitude.toDouble()
                                // This is the altitude change per second, not per distance. For
                                // example, climbing 6 m in 3 s gives 2.0.
                                val slopeGradient = altitudeDeltaMeters / timeDeltaSec

                                accelerationTracker.addSample(slopeGradient)

                                // skip slope update if speed is too low
                                // to produce a reliable gradient reading
                                if (straightDistanceKm / timeDeltaSec >= 0.5) {
                                    // The slope is altitude change per unit of straightDistanceKm.
                                    // For example, 5 m over 0.2 gives 25.0.
                                    slopeTracker.addSample(altitudeDeltaMeters / straightDistanceKm)
                                }
                            }
                        }
                    }

                } else {
                    // fix lost, reset all filters
                    if (lL.isValidSNFS()) {
                        resetFilters()
                    }
                }

                // let's remove old postponed job
                pendingJob?.cancel(null)

                // store new location
                val contactModified = lastLocation.g(9.toByte())
                lastLocation = lR

                _locationFlow.value = lR

                // The action is dispatched only when the value read by g(9) differs between the
                // previous and the new location.
                if (contactModified != lR.g(9.toByte())) {
                    ActionRegistry.updateActionState(10023L, true)
                }

                val locationCopy = Location(lR)
                pendingJob = scope.launch(block = SuspendTask2(21, locationCopy, null))

                navState.updateLocation(lR, gpsFilter.getExtent(), PrefsExpert.navSmoothing.get() as Boolean)
            }

            // Listeners are called outside the lock and receive a copy, so they cannot change
            // lastLocation.
            notifyListeners(getLastLocation(true))

        } catch (e: Exception) {
            val errorCategory = LogCategory.DEFAULT
            if (errorCategory.level.priority <= 6) {
                (Logger.instance ?: LoggerDefault).logE(
                    Logger.getTag(errorCategory, null),
                    "onNewLocation(${lR.locationToString()})",
                    e
                )
            }
        }
    }

    @Synchronized
    @JvmStatic
    fun getBestLocation(): Location? {
        // return last received location, in case that is valid
        getValidLocation()?.let {
            // A valid location younger than 5000 ms is returned directly.
            if ((System.currentTimeMillis() - it.D) < 5000) {
                return it
            }
        }

        // check fallback location
        val fallback = fallbackLocation.takeIf {
            ((System.currentTimeMillis() - fallbackTime) < 60000)
        }
        if (fallback != null) {
            return fallback
        }

        // in case that location last location is not valid, try to
        // found some alternative so location will not be null.

        // find the latest location found by any provider
        var bestLocSys: android.location.Location? = null
        val lm = AppContext.get()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // get all providers
        val providers = lm.getProviders(false)
        for (i in providers.indices.reversed()) {
            try {

                // get last location for current provider
                val locCurr = lm.getLastKnownLocation(providers[i]) ?: continue
                val category = LogCategories.location
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "getLocationLastKnown(), provider: ${providers[i]}, loc: $locCurr"
                    )
                }

                // check if there's location
                if (bestLocSys == null) {
                    // only if we have no location yet, set this provider
                    // as best ever
                    bestLocSys = locCurr
                    continue
                }

                // compare time
                if (locCurr.time > bestLocSys.time) {
                    bestLocSys = locCurr
                }
            } catch (ex: Exception) {
                val errorCategory = LogCategory.DEFAULT
                if (errorCategory.level.priority <= 6) {
                    (Logger.instance ?: LoggerDefault).logE(
                        Logger.getTag(errorCategory, null),
                        "getLocationLastKnown()",
                        ex
                    )
                }
            }
        }

        var bestLoc = if ((bestLocSys != null)) {
            // convert to locus location
            bestLocSys.toLocusLocation().takeIf {
                StreamCloser.isValid(it)
            }
        } else {
            null
        }

        // try some saved location
        val bestLocSaved = y8_2.sec.N0("KEY_BA_LAST_LOCATION")
            .takeIf { it.isNotEmpty() }
            ?.let { b ->
                Location().also { l ->
                    l.read(b)
                }
            }
        val locs = listOfNotNull(bestLoc, bestLocSaved, getValidLocation())
            .toMutableList()
        locs.sortWith(LocationComparator(0).reversed())

        getLastLocation(true)
            .takeIf { StreamCloser.isValid(it) }
            ?.let {
                // The current location is appended after sorting, so whenever it is valid it is
                // the one returned by last().
                locs.add(it)
            }
        // return some active location or null
        bestLoc = locs.last()
        fallbackLocation = bestLoc
        fallbackTime = System.currentTimeMillis()
        return bestLoc
    }

    /**
     * Save location for later use.
     *
     * @param loc location to be saved.
     */
    fun saveLastLocation(loc: Location) {
        // save only meaningful locations
        if (!StreamCloser.isValid(loc)) {
            return
        }

        // filter out locations without time
        if (loc.D <= 0) {
            return
        }

        // check source of location
        if (!(loc.isValidNet() || loc.isValidSNFS())) {
            return
        }

        // do it only every few second
        if (System.currentTimeMillis() - lastSaveTime > 5000) {
            lastSaveTime = System.currentTimeMillis()
            y8_2.sec.Z0("KEY_BA_LAST_LOCATION", loc.getAsBytes())
        }
    }

    /**
     * Reset speed and altitude filters and the navigation smoother state.
     */
    fun resetFilters() {
        // speed filters
        idleSpeedFilter.flush()
        walkingSpeedFilter.flush()
        carSpeedFilter.flush()
        cycleSpeedFilter.flush()
        footSpeedFilter.flush()

        // altitude trackers
        accelerationTracker.clear()
        slopeTracker.clear()

        // navigation smoother internal state
        val smoother = navState
        // The smoother job is cancelled and its fields cleared, so the next fix starts the
        // smoother without the previous position, velocity or bearing.
        smoother.reset()

        GnssManager.source.locationPostProcessor?.resetFilters()

    }


    /** The object itself, for callers that reach it as a field. */
    @JvmField
    val instance: LocationState = this

    /** Flow of the latest received location (a static field for Java callers). */
    @JvmField
    val locationFlow: StateFlow<Location?> = _locationFlow

    /** [locationFlow], for the Java callers that read it through a getter. */
    fun getLocationFlow(): StateFlow<Location?> = _locationFlow

    /** Flow of the locations that [navState] smoothed. */
    @JvmField
    val stateFlow: StateFlow<Location?> = _stateFlow

    /** Last received location, as kept (not a copy). */
    val lastKnownLocation: Location
        get() = lastLocation

    /** Current smoothed moving speed. */
    val movingSpeed: Float
        @JvmName("getMovingSpeedValue") get() = getMovingSpeed()

    /** Current location filter radius, see [getFilterRadius]. */
    val filterRadius: Float
        @JvmName("getFilterRadiusValue") get() = getFilterRadius()

    /** Returns last known location, a copy if [copy] is true. */
    @JvmStatic
    fun getLocation(copy: Boolean): Location = getLastLocation(copy)

    /** Returns last location by [flags], see [getLocationByFlags]. */
    @JvmStatic
    fun getLocation(flags: Int): Location? = getLocationByFlags(flags)

    /** Returns last location by [flags], see [getLocationByFlags]. */
    fun lastLocation(flags: Int): Location? = getLocationByFlags(flags)

    /** Copy of the last location with a valid fix, or null. */
    fun fixedLocation(): Location? = getLocationByFlags(3)

    /** Copy of the current usable location, or null. */
    fun getCurrentLocation(): Location? = getValidLocation()

    /** Copy of the last location with a valid satellite fix, or null (as [fixedLocation]). */
    fun getGpsLocation(): Location? = getLocationByFlags(3)

    /** Copy of the last valid location, by satellite or network, or null; see [getValidLocation]. */
    fun getLastValidLocation(): Location? = getValidLocation()

    /** Location filter radius as reported to the user, see [getFilterRadius]. */
    fun getReportedLocationRadius(): Float = getFilterRadius()

    /** Horizontal accuracy of the last location in metres, 0 when unknown. */
    fun getAccuracy(): Float = lastLocation.c(Location.KEY_ACCURACY_HOR) ?: 0f

    /** Current smoothed moving speed. */
    @JvmStatic
    fun getSpeed(): Float = getMovingSpeed()

    /** Id of the active GNSS sensor that positions come from ([GnssManager.activeGnss]). */
    fun getProvider(): Long = GnssManager.activeGnss

    /** Process fresh location, see [onNewLocation2]. */
    fun onNewLocation(loc: Location, source: LocationSourceType) = onNewLocation2(loc, source)

    /** Registers [consumer] for location updates. */
    fun addConsumer(consumer: LocationConsumer) = GnssManager.addListener(consumer)

    /** Unregisters [consumer] from location updates. */
    fun removeConsumer(consumer: LocationConsumer) = GnssManager.removeListener(consumer)

}
