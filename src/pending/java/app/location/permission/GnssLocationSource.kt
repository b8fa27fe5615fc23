/*
 * Takes raw locations from a GNSS source, enriches them, and decides whether to pass them on.
 * processLocation drops invalid locations, repairs stale timestamps and adds satellite counts. It
 * then logs each GPS-provider location to the hardware database and the sensors recorder, tags it
 * with copied values, NTP time, NTRIP state and metadata, sends it to onLocationChanged, and
 * refreshes a GPS-lost timer posted on a main-thread handler. Other providers go through only when
 * no GPS location arrived in the last 15 seconds or when the caller sets application.
 * lastLocationTime and gpsLostTimer carry state between calls.
 */
package app.location.permission

import android.os.Handler
import android.os.Looper

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.hardware.logger.LoggerHardwareDatabase
import com.dradenia.locus.settings.Prefs

import app.dispatch2.DeferredTask
import app.sensors.SensorsRecorder
import app.sensors2.SensorPrefs
import app.support2.MapUtils
import app.location2.GnssManager
import app.gis.GisUtils
import app.layout2.ScreenCallback
import app.common.AppFormatter
import app.common.ResourceStrings
import locus.api.objects.extra.Location
import app.mapstate.LocationRecord
import app.dashboard3.ActionHandler
import app.logging4.LogCategories
import x9.StreamCloser
import app.ntrip3.NtripServiceManager
import app.ntrip3.NtripState
import app.ntrip.NtripPrefs
import app.coordinate.ServiceHelpers

/**
 * Base for GNSS location sources.
 */
abstract class GnssLocationSource : LocationSource(true) {
    /**
     * The last scheduled lost-signal task. It is kept so the next GPS location can cancel it with
     * removeCallbacks before scheduling a new one.
     */
    var gpsLostTimer: DeferredTask? = null
    /**
     * Wall-clock time of the last GPS location in milliseconds. The initial 0 makes now minus it
     * exceed 15000, so the first non-GPS location is always forwarded.
     */
    var lastLocationTime: Long = 0
    val sourceType: LocationSourceType = LocationSourceType.GNSS
    /**
     * Bound to the main looper, so the lost timer task runs on the main thread whatever thread
     * calls processLocation.
     */
    val handler: Handler

    init {
        this.handler = Handler(Looper.getMainLooper())
    }

    /**
     * @return location provider type
     */
    override fun getProviderType(): LocationSourceType {
        return sourceType
    }

    /**
     * application forces a non-GPS location through even when a GPS location arrived within the
     * last 15 seconds; it also appears in the invalid-location warning.
     */
    fun processLocation(location: Location, application: Boolean) {
        if (LogCategories.LOCATION.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(LogCategories.LOCATION, null),
                "onNewLocationReceived(" + GisUtils.locationToString(location) + "), autoOff: " + Prefs.gpsAutoOff.isAutoOffActive() +
                        ", fixed: " + isGpsFixed + ", numOfHandledLocs: " + handledLocationCount)
        }
        // Invalid locations are never enriched or forwarded: the method ends without further work
        // whether or not the warning is logged.
        if (!StreamCloser.isValidLocation(location)) {
            if (LogCategories.LOCATION.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(LogCategories.LOCATION, null),
                    "onNewLocationReceived(" + GisUtils.locationToString(location) + ", " + application + "), invalid location",
                    null
                )
                return
            }
        } else {
            // replace time older than one year by current time
            if (location.D < System.currentTimeMillis() - 31536000000L) {
                // A timestamp more than 365 days in the past is replaced by the current time. For
                // example, a receiver reporting a time from two years ago gets now.
                location.D = System.currentTimeMillis()
            }
            // Counts are added only when the resource flag allows it and neither satellite field
            // is set yet, so values the receiver already supplied are kept.
            if (ResourceStrings.getBoolean(R.bool.param_gnss_store_sats_params, true) && location.f(55.toByte()) == null
                && location.f(56.toByte()) == null
            ) {
                // The counts come from GnssManager's current totals, not from this location.
                val satStats = GnssManager.satelliteCount
                location.w(satStats.used.toShort())
                location.x(satStats.visible.toShort())
            }

            // check GPS location
            if (GisUtils.isGpsProvider(location)) {
                // store location in hardware logger
                val dao = if (ResourceStrings.getBoolean(R.bool.param_logger_hardware_location, true)) {
                    // The hardware DAO is fetched only when the resource flag enables hardware
                    // logging. A null DAO skips the database write but not the rest of the
                    // processing.
                    LoggerHardwareDatabase.instance.value.getDao()
                } else {
                    null
                }
                if (dao != null) {
                    // The record copies the location's fields as they stand before the copies,
                    // tags and altitude offset below are applied.
                    val record = LocationRecord(
                        location.g(9.toByte()),
                        location.D,
                        location.F,
                        location.E,
                        location.b(10.toByte()),
                        location.c(11.toByte()),
                        location.c(12.toByte()),
                        location.c(13.toByte()),
                        location.c(14.toByte()),
                        location.f(51.toByte()),
                        location.c(52.toByte()),
                        location.c(53.toByte()),
                        location.c(54.toByte()),
                        location.f(55.toByte()),
                        location.f(56.toByte())
                    )
                    if (LogCategory.database.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(LogCategory.database, null),
                            "insertLocation(), loc: " + record)
                    }
                    // Writes the record through the DAO before processing continues.
                    androidx.room.util.performBlocking(dao.transport, false, true) { dao.buffer.insert(it, record) }
                }
                // Set before any filter in onLocationChanged runs, so even a GPS location that is
                // later rejected holds off network locations for 15 seconds.
                lastLocationTime = System.currentTimeMillis()

                // send same data to sensors recorder
                if (SensorsRecorder.isEnabled()) {
                    val altitudeCorrection = MapUtils.getAltitudeCorrection(location)
                    if (SensorsRecorder.isEnabled()) {
                        val provider = location.g(9.toByte())
                        val empty = ""
                        val providerText = provider ?: ""
                        val latitudeText = AppFormatter.formatDecimal(6, location.F)
                        val longitudeText = AppFormatter.formatDecimal(6, location.E)
                        val altitude = location.b(10.toByte())
                        val altitudeText =
                            if (altitude != null) AppFormatter.formatDecimal(3, altitude.toDouble()) else ""
                        val correctionText = AppFormatter.formatDecimal(3, altitudeCorrection)
                        val accuracy = location.c(13.toByte())
                        val accuracyText = if (accuracy != null) AppFormatter.formatDecimal(3, accuracy.toDouble()) else ""
                        val bearing = location.c(12.toByte())
                        val bearingText = if (bearing != null) AppFormatter.formatDecimal(3, bearing.toDouble()) else ""
                        val speed = location.c(11.toByte())
                        // Writes one LOC line: coordinates with 6 decimals, and altitude,
                        // correction, accuracy, bearing and speed with 3. A missing value becomes
                        // an empty string so the columns stay in place; for example, a null
                        // altitude yields an empty altitude column.
                        SensorsRecorder.record(
                            "LOC",
                            providerText,
                            latitudeText,
                            longitudeText,
                            altitudeText,
                            correctionText,
                            accuracyText,
                            bearingText,
                            if (speed != null) AppFormatter.formatDecimal(3, speed.toDouble()) else empty
                        )
                    }
                }
                ServiceHelpers.getPrefs()
                // These copies are taken before the altitude offset step further down, so they
                // keep the values as received.
                location.n(15.toByte(), location.E)
                location.n(16.toByte(), location.F)
                location.n(17.toByte(), location.b(10.toByte()))
                location.o(71.toByte(), SensorPrefs.getClickSensorsPref().getFloat())
                // The NTP time is written and then read back into a second field, so both start
                // with the same value.
                location.q(58.toByte(), ServiceHelpers.getNtpTime())
                location.q(59.toByte(), location.e(58.toByte()))
                GisUtils.updateGisMetadata(location, ActionHandler(location, 15) as (com.dradenia.locus.hardware.location.GisMetadata) -> Unit)

                // NTRIP source and age of corrections
                val ntripState = NtripServiceManager.stateFlow
                // The NTRIP host is stored only while the service is CONNECTED; in every other
                // state null is written.
                location.s(
                    if (ntripState.value == NtripState.CONNECTED) NtripPrefs.getHostPref().getValue() as String else null,
                    57.toByte()
                )
                // Correction age is added only when the location does not carry one already. It is
                // now minus the connection start while connected, and null when disconnected or
                // never connected. For example, a connection started 8000 ms ago gives 8000.
                if (location.e(60.toByte()) == null) {
                    var connectedSince = NtripServiceManager.sensorFlow.value as Long?
                    val diffAge: Long?
                    if (connectedSince != null) {
                        if (ntripState.value != NtripState.CONNECTED) {
                            connectedSince = null
                        }
                        diffAge = if (connectedSince != null) {
                            System.currentTimeMillis() - connectedSince
                        } else {
                            null
                        }
                    } else {
                        diffAge = null
                    }
                    location.q(60.toByte(), diffAge)
                }

                // apply altitude offset unless tilt compensated
                val metadata = GisUtils.readGisMetadata(location)
                // A missing metadata record counts as not tilt compensated, so the offset is
                // applied.
                if (metadata == null || metadata.tiltCompensated != true) {
                    val altitudeValue = location.b(10.toByte())
                    if (altitudeValue != null) {
                        // The sensor preference value is subtracted. For example, 250 with an
                        // offset of 1.5 becomes 248.5. A location without altitude is left
                        // unchanged.
                        location.l(altitudeValue.toDouble() - SensorPrefs.getClickSensorsPref().getFloat())
                    }
                }
                // isLocationValid only gates forwarding. The fix check and lost timer below still
                // run for a location it rejects.
                if (isLocationValid(location)) {
                    onLocationChanged(location, true)
                }
                // onLocationChanged raises handledLocationCount before its filters and resets it
                // on a provider change. So the third location in a row from one provider that
                // reaches it sets the fix, counting ones it later rejected. Repeat calls change
                // nothing once the source is fixed.
                if (handledLocationCount >= 3) {
                    setGpsFixed(true, true)
                }

                // refresh GPS lost timer
                if (LogCategories.LOCATION.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(LogCategories.LOCATION, null),
                        "setNewGpsLostTimer()")
                }

                // stop previous one
                val previousTimer = gpsLostTimer
                // Removing the old task first keeps at most one lost timer pending.
                if (previousTimer != null) {
                    handler.removeCallbacks(previousTimer)
                }

                // auto-off pause extends the timeout
                val autoOff = Prefs.gpsAutoOff
                // pauseLength is taken as seconds (multiplied by 1000 below) and counts only while
                // auto-off is active.
                val timeToSendLocs = if (autoOff.isAutoOffActive()) autoOff.pauseLength else 0

                // schedule new one and store for later use
                val deferredTask = DeferredTask(this, 27)
                // The delay is 60 s plus the pause; for example, a 30 s pause gives 90000 ms. Each
                // new GPS location pushes the deadline forward again.
                handler.postDelayed(deferredTask, timeToSendLocs * 1000L + 60000L)
                gpsLostTimer = deferredTask
                // Returns so that a GPS location never reaches the non-GPS branch below.
                return
            }
            // A non-GPS location passes when at least 15000 ms have passed since the last GPS
            // location, or when application is set. Passing one also drops the fix, without
            // touching the map item.
            if (System.currentTimeMillis() - lastLocationTime >= 15000L || application) {
                onLocationChanged(location, true)
                setGpsFixed(false, false)
                return
            }
            if (LogCategories.LOCATION.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(LogCategories.LOCATION, null),
                    "onNewLocationReceived(), too early on 'network' location, GPS still valid")
            }
        }
    }

    /**
     * A subclass hook consulted once per GPS location before forwarding; the default accepts every
     * location.
     */
    open fun isLocationValid(location: Location): Boolean {
        return true
    }

    /**
     * Implemented by each concrete source.
     */
    abstract fun onGpsLost()
}
