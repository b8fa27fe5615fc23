/*
 * Defines the lifecycle and filtering shared by location sources. start registers the source on
 * the EventBus, optionally attaches an altitude post-processor to the OrientationManager
 * singleton, and then records whether onStartSource activated it; stop reverses this, clears the
 * fix and resets the shared MapItem. onLocationChanged accepts a location only while the source is
 * active and is GnssManager's current source. It counts locations per provider, applies geoid and
 * altitude processing to GPS ones, filters out implausible ones, and queues the rest for
 * listeners. setGpsFixed tracks fix changes in isGpsFixed and mirrors them in MapItem state; the
 * companion forwards satellite lists to GnssManager.
 */
package app.location.permission

import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import fa.MapItem
import app.project.ProjectItemHelper
import app.location2.AltitudeProvider
import app.location2.GnssManager
import app.location2.LocationState
import app.ui4.ViewUtils
import app.gnss.GnssSatellite
import app.gis.GisUtils
import app.compose.lambda.DispatchingLambda
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import locus.api.objects.extra.Location
import app.compass2.OrientationManager
import org.greenrobot.eventbus.ThreadMode
import app.event.EventMessage
import app.base.BaseApplication
import app.coordinate.ServiceHelpers
import app.logging4.LogCategories
import app.geo.StreamCloser
import java.util.Timer

/**
 * Base class for access to position data.
 */
abstract class LocationSource(val canAutoRegister: Boolean) {
    // activity state
    var isActive: Boolean = false

    // GPS fix
    var handledLocationCount: Int = 0
    /**
     * Changed only through setGpsFixed, which acts on transitions and ignores a call that repeats
     * the current value.
     */
    var isGpsFixed = false

    /**
     * Altitude provider for location.
     */
    var locationPostProcessor: AltitudeProvider? = null

    /**
     * Each subclass names its type. onLocationChanged compares it with GNSS to decide whether the
     * frequency filter applies.
     */
    abstract fun getProviderType(): LocationSourceType

    /** Type of this source ([getProviderType]). */
    val provider: LocationSourceType
        get() = getProviderType()

    /**
     * Called when `start()` is called.
     */
    abstract fun onStartSource(context: BaseApplication): Boolean

    /**
     * Called when `stop()` is called.
     */
    abstract fun onStopSource()

    /**
     * Empty hooks a subclass may override; the base class does nothing in them.
     */
    open fun onStarted() {}

    open fun onStopped() {}

    open fun onReset() {}


    /**
     * Check if it's possible to start this provider in current environment.
     *
     * @param context current application context
     * @return returns [true] if it's possible to start this provider. Default
     * value is implicitly [true] and you have to override it,
     * if you want to prevent it.
     */
    open fun accepts(context: BaseApplication): Boolean {
        // The default accepts any environment. start does not consult this method.
        return true
    }

    /**
     * Start this location provider.
     *
     * @param context current application context
     */
    fun start(context: BaseApplication) {
        // log info
        if (LogCategories.GNSS.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(LogCategories.GNSS, null), "start()", null)
        }

        // register for events
        EventBus.getDefault().register(this)

        // add sensor listener
        if (canAutoRegister) {
            // create post processor
            locationPostProcessor = AltitudeProvider()

            // add listener to orientation manager
            if (OrientationManager.instance == null) {
                // Double-checked creation under OrientationManager.lock: the second null check
                // stops two threads that both saw null from each creating an instance.
                synchronized(OrientationManager.lock) {
                    if (OrientationManager.instance == null) {
                        OrientationManager.instance = OrientationManager()
                    }
                }
            }
            // The processor created above becomes an orientation listener, and onLocationChanged
            // hands GPS locations to the same instance. isActive is set only after this, from
            // onStartSource, so locations that arrive while the source is starting are rejected.
            OrientationManager.instance!!.addListener(locationPostProcessor!!)
        }

        // read active state
        isActive = onStartSource(context)
    }

    /**
     * Stop this location provider.
     */
    fun stop() {
        // log info
        if (LogCategories.GNSS.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logInfo(Logger.buildTag(LogCategories.GNSS, null), "stop()", null)
        }

        // unregister from events
        EventBus.getDefault().unregister(this)

        // remove listener from orientation manager
        if (OrientationManager.instance == null) {
            // stop creates the OrientationManager if it does not exist yet, the same way start
            // does, before removing the listener.
            synchronized(OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        // The processor is released here, so onLocationChanged skips the altitude step until the
        // next start creates a new one.
        OrientationManager.instance!!.removeListener(locationPostProcessor)
        locationPostProcessor = null

        // set deactivated flag
        isActive = false

        // stop sensor source
        onStopSource()
        // isActive is already false here. So if the source had a fix and the last location was
        // GPS, the resend as network inside setGpsFixed reaches onLocationChanged and is rejected
        // there. updateMapItem is false because the map item is reset just below.
        setGpsFixed(false, false)

        // reset map item
        val mapItem = MapItem.instance
        // Any pending map item timer is cancelled and its state set to 0 before the shared
        // instance is cleared, so the next fix change creates a fresh MapItem.
        if (mapItem != null) {
            val timer = mapItem.timer as Timer?
            if (timer != null) {
                timer.cancel()
            }
            MapItem.instance!!.state = 0
        }
        MapItem.instance = null
    }

    /**
     * true acts only when not yet fixed, and false only when fixed. updateMapItem decides whether
     * the shared MapItem is created and updated.
     */
    fun setGpsFixed(fixed: Boolean, updateMapItem: Boolean) {
        // log info
        if (LogCategories.GNSS.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logInfo(
                Logger.buildTag(LogCategories.GNSS, null),
                "setGpsFixed($fixed, $updateMapItem), current: $isGpsFixed",
                null
            )
        }

        if (fixed && !isGpsFixed) {
            // app is in fix
            isGpsFixed = true

            // update map item
            if (updateMapItem) {
                // Both branches create the MapItem on demand with the same arguments, so either
                // transition can be the first to use it.
                if (MapItem.instance == null) {
                    MapItem.instance = MapItem(10, 0.toByte())
                }
                val mapItem = MapItem.instance!!
                // Any timer on the item is cancelled and cleared, so no earlier timer stays
                // attached once the fix is set.
                val timer = mapItem.timer as Timer?
                if (timer != null) {
                    timer.cancel()
                    mapItem.timer = null
                }
                // State 1 marks a fix. The notification plays only when the state actually changes
                // to 1 and the preference is enabled.
                if (mapItem.state != 1) {
                    mapItem.state = 1
                    val notify = Prefs.notifyGnssFixGet
                    if (notify.enabled) {
                        if (LogCategories.GNSS.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logInfo(
                                Logger.buildTag(LogCategories.GNSS, null),
                                "onGpsFixAcquire(), play notify",
                                null
                            )
                        }
                        notify.item.notifyOnEvent(null)
                        // This return only skips the end of the method; isGpsFixed was already set
                        // above.
                        return
                    }
                }
            }
        } else if (!fixed && isGpsFixed) {
            isGpsFixed = false

            // Only a GPS last location is resent; a network one is already labelled that way.
            if (GisUtils.isGpsProvider(LocationState.lastKnownLocation)) {
                // set again last location, but as "network" provider
                if (LogCategories.GNSS.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logInfo(
                        Logger.buildTag(LogCategories.GNSS, null),
                        "setGpsFixed(false, $updateMapItem), sending last location again as 'NETWORK'",
                        null
                    )
                }
                val loc = LocationState.getLastLocation(true)
                // The old position is relabelled network and passed with applyGeoid false.
                // Listeners then get it as a network location rather than a stale GPS one, and
                // onLocationChanged still applies its active-source check.
                loc.B("network")
                onLocationChanged(loc, false)
            }

            // update map item
            if (updateMapItem) {
                if (MapItem.instance == null) {
                    MapItem.instance = MapItem(10, 0.toByte())
                }
                val mapItem = MapItem.instance!!
                // State 2 marks a lost fix. The timer cancel and onLost run once per change, not
                // on repeated false calls.
                if (mapItem.state != 2) {
                    mapItem.state = 2
                    val timer = mapItem.timer as Timer?
                    if (timer != null) {
                        timer.cancel()
                        mapItem.timer = null
                    }
                    mapItem.onLost()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        throw NullPointerException()
    }

    /** Same as [onLocationChanged] (the name the online and simulation sources' callers use). */
    fun onLocationChanged2(loc: Location, applyGeoid: Boolean): Boolean = onLocationChanged(loc, applyGeoid)

    /**
     * Synchronized on this source, so two threads cannot update handledLocationCount or compare
     * against the last location at the same time.
     */
    @Synchronized
    fun onLocationChanged(loc: Location, applyGeoid: Boolean): Boolean {
        // log info
        if (LogCategories.GNSS.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logInfo(
                Logger.buildTag(LogCategories.GNSS, null),
                "onLocationChanged(" + GisUtils.locationToString(loc) + ", " + applyGeoid + ")",
                null
            )
        }

        // A location from an inactive source, or from a source GnssManager no longer uses, is
        // logged below and rejected with false.
        if (isActive && GnssManager.source == this) {
            val lastLocation = LocationState.lastLocation

            // reset counter when provider changes
            if (lastLocation.g(9.toByte()) != loc.g(9.toByte())) {
                // A change of provider string between the previous and the new location, for
                // example from network to gps, restarts the count. setGpsFixed is then reached
                // only after three locations from the new provider.
                if (LogCategories.GNSS.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logInfo(
                        Logger.buildTag(LogCategories.GNSS, null),
                        "onLocationChanged(" + loc + "), provider changed from " + lastLocation.g(
                            9.toByte()
                        ) + " to " + loc.g(9.toByte()),
                        null
                    )
                }
                handledLocationCount = 0
            }
            // The count rises before any filter below, so locations rejected later still count.
            handledLocationCount++

            // process location
            if (GisUtils.isGpsProvider(loc)) {
                // Geoid correction is skipped when the caller passes false, as setGpsFixed does
                // when it resends an old location.
                if (applyGeoid) {
                    // apply geoid to location
                    ServiceHelpers.getPrefs()
                    ProjectItemHelper.applyGeoidCorrection(loc)
                }

                // cross-check with altitude manager
                val postProcessor = locationPostProcessor
                // The post-processor is absent before start, after stop, and when canAutoRegister
                // is false.
                if (postProcessor != null) {
                    postProcessor.handleLocation(loc)
                }
                if (LogCategories.GNSS.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logInfo(
                        Logger.buildTag(LogCategories.GNSS, null),
                        "onLocationChanged($loc, $applyGeoid), elevation modification by 'AltitudeManager' setup",
                        null
                    )
                }
            }

            // ensure that network location is not much more precise than current GPS location
            if (GisUtils.isNetworkProvider(lastLocation) && GisUtils.isGpsProvider(loc)) {
                val networkAcc = lastLocation.c(13.toByte())
                val gpsAcc = loc.c(13.toByte())
                if (networkAcc != null && gpsAcc != null) {
                    // A positive network accuracy more than ten times finer than the GPS accuracy
                    // rejects the GPS location. For example, network 5 and GPS 60 give 50 < 60, so
                    // the location is ignored. A network accuracy of 0 or less never rejects.
                    if (networkAcc.toFloat() > 0.0f && networkAcc.toFloat() * 10.0f < gpsAcc.toFloat()) {
                        if (LogCategories.GNSS.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logInfo(
                                Logger.buildTag(LogCategories.GNSS, null),
                                "onLocationChanged(" + loc + "), lot worst accuracy, ignore it",
                                null
                            )
                        }
                        return false
                    }
                }
            }

            if (GisUtils.isGpsProvider(lastLocation) && GisUtils.isGpsProvider(loc)) {
                // get distance and time between old and new location
                val distanceMeters = StreamCloser.distance(lastLocation, loc)
                // Despite the name, this difference is in milliseconds: processLocation compares
                // the same field with System.currentTimeMillis. The speed below divides by 1000 to
                // get seconds.
                val timeDeltaSec = (loc.D - lastLocation.D).toDouble()

                // check if we should use location based on frequency
                if (getProviderType() == LocationSourceType.GNSS && (timeDeltaSec < 250.0 || timeDeltaSec < 500.0 && distanceMeters < 0.01)) {
                    // GNSS sources drop a location less than 250 ms after the previous one, or
                    // less than 500 ms after it when it moved less than 0.01. For example, 300 ms
                    // with no movement is dropped, while 300 ms with a movement of 2 is kept.
                    if (LogCategories.GNSS.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logInfo(
                            Logger.buildTag(LogCategories.GNSS, null),
                            "onLocationChanged(" + loc + "), too frequent update, ignore it",
                            null
                        )
                    }
                    return false
                }
                // Distance per second. For example, 120 over 1000 ms gives 120.
                val calculatedSpeed = distanceMeters / (timeDeltaSec / 1000.0)

                // avoid possible "jump" sent by an incorrect GNSS receiver
                if (calculatedSpeed > 500.0 && timeDeltaSec > 500.0) {
                    // A jump is rejected only when it is faster than 500 per second and more than
                    // 500 ms after the previous location. For example, 600 over 1000 ms gives 600
                    // and is rejected.
                    return false
                }

                // When loc carries no speed of its own, it is given the calculated speed instead.
                val intendedSpeed = loc.c(11.toByte())
                if (intendedSpeed != null) {
                    // on very low speed keep previous value when it changes a lot
                    if (intendedSpeed.toFloat() < 0.5f) {
                        val lastAltitude = lastLocation.c(12.toByte())
                        val newAltitude = loc.c(12.toByte())
                        if (lastAltitude != null && newAltitude != null) {
                            // This applies below a speed of 0.5, when lastAltitude and newAltitude
                            // differ by more than 25: loc then gets the previous value. For
                            // example, 10 then 90 keeps 10, while 10 then 30 keeps 30.
                            if (Math.abs(newAltitude.toFloat() - lastAltitude.toFloat()) > 25.0) {
                                loc.m(lastAltitude.toFloat())
                            }
                        }
                    }
                } else {
                    // speed not provided, set calculated speed
                    loc.I(calculatedSpeed.toFloat())
                }
            }

            // inform all current listeners
            ViewUtils.runDelayed(0L, DispatchingLambda(16, loc, this))
            // true means the location was accepted and queued. Listeners run later through
            // ViewUtils.runDelayed with zero delay, not within this call.
            return true
        }

        // ignore caused by incorrect inner state
        if (LogCategories.GNSS.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logInfo(
                Logger.buildTag(LogCategories.GNSS, null),
                "onLocationChanged(" + GisUtils.locationToString(loc) + "), source no longer active, active: " + GnssManager.source,
                null
            )
        }
        // false tells the caller the location was not used.
        return false
    }

    companion object {

        /** Same as [handleGnssStatus]. */
        @JvmStatic
        fun updateSatellites(satellites: List<GnssSatellite>) = handleGnssStatus(satellites)

        /**
         * Logs the used and visible counts when logging allows, then hands the full list to
         * GnssManager unchanged.
         */
        @JvmStatic
        fun handleGnssStatus(satellites: List<GnssSatellite>) {
            if (LogCategories.GNSS.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                val buildTag = Logger.buildTag(LogCategories.GNSS, null)
                // Counted only inside the log check, so the filter does not run when GNSS logging
                // is off.
                val numberUsed = satellites.count { it.isUsedInFix }
                logger.logInfo(
                    buildTag,
                    "onGnssStatusChanged(" + satellites + "), used: " + numberUsed + ", visible: " + satellites.size,
                    null
                )
            }

            // inform GNSS manager
            GnssManager.onSatellitesChanged(satellites)
        }
    }
}
