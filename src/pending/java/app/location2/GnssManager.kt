/*
 * Keeps the app's one current location source and switches it between online, offline,
 * external-sensor and permission-handler sources, while also tracking satellites and registered
 * location consumers. Every source change ends in setSource. It stops the old source, starts the
 * new one, publishes it to sourceState, re-seeds LocationState with the last position, clears
 * satellite data and posts GnssStatusEvent. ensureGnssSource, restartSource, setActiveGnss and
 * setDefaultSource all reach setSource, mostly through setSourceGnss. Listener changes and the
 * subscribed preference and GPS events all call notifyThrottle. The object registers itself on the
 * default EventBus when it is first initialized.
 */
package app.location2

import app.map.view.updateNotification
import app.actions5.ActionRegistry
import app.common.AppContext
import app.common.isAutoStartEnabled
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.project.DispatchFunction
import app.events.GpsChangedEvent
import app.events.PrefsChangedEvent
import app.gnss.GnssSatellite
import app.holder.GnssStatusEvent
import app.location.permission.GnssLocationSource
import app.location.permission.LocationPermissionHandler
import app.location.permission.LocationSource
import app.location.permission.LocationSourceType
import app.location.permission.OfflineLocationSource
import app.location.permission.OnlineLocationSource
import app.logging4.LogCategories
import app.notify.BasePreference
import app.satellite.SatelliteCount
import app.sensors2.SensorLocationListener
import app.sensors3.SensorManager2
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.ui4.ViewUtils
import app.reflect.ReflectedMethod
import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.flow.MutableStateFlow
import locus.api.objects.extra.Location
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import location.LocationState
import app.location2.isRunning as isRunningState

object GnssManager {

    /**
     * Re-sorted by runMode after each add, and membership is checked first, so addListener never
     * puts a consumer in twice.
     */
    @JvmField
    val listeners = Collections.synchronizedList(ArrayList<LocationConsumer>())

    /**
     * Mutated in place by onSatellitesChanged rather than replaced, so anyone holding this
     * instance sees the new counts.
     */
    val satelliteCount = SatelliteCount(0, 0)

    /**
     * Null until the first onSatellitesChanged call. After that it holds the sorted copy of the
     * latest list, and it becomes empty after each source change.
     */
    @JvmField
    var satellites: List<GnssSatellite>? = null

    /**
     * This object, for callers that reach it as an instance.
     */
    @JvmField
    val instance: GnssManager = this

    /**
     * Read from the preference on each access. A value of 0 means no external sensor is selected,
     * and setSourceGnss then uses LocationPermissionHandler.
     */
    @JvmStatic
    val activeGnss: Long
        get() = activeGnssPref.value

    @JvmField val activeGnssPref = PrefLong("KEY_L_ACTIVE_GNSS_SYSTEM", 0L)

    /** Id of the sensor that is the active GNSS source ([activeGnss]). */
    @JvmStatic
    fun getActiveSensorId(): Long = activeGnss


    /*************************
     *  PRIVATE VALUES
     *************************/

    private var autoStart = AppContext.isAutoStartEnabled

    /**
     * Called with Unit after every listener add or remove and on each PrefsChangedEvent and
     * GpsChangedEvent.
     */
    private val notifyThrottle = ReflectedMethod(250L, DispatchFunction(5))


    /*************************
     *  PRIVATE (LOCATION) OBJECTS
     *************************/

    @JvmStatic
    var source: LocationSource = OfflineLocationSource()
        private set
    /**
     * Initialized from source, so it must stay declared after source. setSource writes each new
     * source here.
     */
    private val sourceState: MutableStateFlow<LocationSource> = MutableStateFlow(source)
    private var pendingSource: LocationSource? = null


    init {
        EventBus.getDefault().register(this)
    }

    /**
     * SIMULATION also counts as GNSS here, so ensureGnssSource leaves an active simulated source
     * in place.
     */
    @JvmStatic
    val isGnssSource: Boolean
        get() = source.provider == LocationSourceType.GNSS || source.provider == LocationSourceType.SIMULATION

    /** True while the GNSS source is the current one and is running ([isRunningState]). */
    @JvmStatic
    fun isRunning(): Boolean = isRunningState()

    /**
     * True if at least one listener requires the background/foreground service.
     */
    val hasBackgroundListener: Boolean
        get() = listeners.any {
            // Force mode counts too, so whenever hasForceBackgroundListener is true this is true
            // as well.
            it.runMode == ExecutionMode.BACKGROUND
                    || it.runMode == ExecutionMode.BACKGROUND_FORCE
        }

    /**
     * True if at least one listener forces background operation.
     */
    val hasForceBackgroundListener: Boolean
        get() = listeners.any { it.runMode == ExecutionMode.BACKGROUND_FORCE }

    /**
     * Should be triggered every time we get information about GNSS satellites.
     * @param satellites current satellites
     */
    fun onSatellitesChanged(satellites: List<GnssSatellite>) {
        val category = LogCategories.GNSS
        // The message, which includes the whole satellite list, is only built when this priority
        // check passes.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "onGnssStatusChanged($satellites), count: ${satellites.size}"
            )
        }

        // update counters
        satelliteCount.apply {
            // The counters are cleared first because the loop below only increments them.
            used = 0
            visible = 0
        }

        // Sorting produces a new list, so the caller's list is not reordered. The same sorted list
        // is both stored and handed to the listeners.
        val sorted = ArrayList(satellites).sortedWith(LocationComparator(1))
        this.satellites = sorted

        // Counting walks the unsorted input, which has the same elements, so the totals match. For
        // 8 satellites with 5 used in the fix, used becomes 5 and visible becomes 8.
        satellites.forEach {
            if (it.isUsedInFix) {
                satelliteCount.used++
            }
            satelliteCount.visible++
        }

        // Listener delivery is scheduled through ViewUtils.runDelayed with zero delay instead of
        // being called inline.
        ViewUtils.runDelayed(0L, ListenerNotifier(0, sorted))
    }

    /**
     * Ensure a working GNSS source is set. Returns true if the source had to be set or restarted.
     */
    @JvmStatic
    fun ensureGnssSource(): Boolean = when {
        // no GPS source - enable it
        !isGnssSource -> {
            val category = LogCategories.GNSS
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onGpsNeeded(), not enabled, enabling"
                )
            }
            setSourceGnss()
            true
        }

        // A GNSS-type source that is active and accepts the app needs nothing, so false is
        // returned. Any other GNSS-type state falls through to a restart.
        source.isActive && source.accepts(AppContext.app) -> false

        else -> {
            val category = LogCategories.GNSS
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onGpsNeeded(), source $source in invalid state, restarting"
                )
            }
            restartSource()
            true
        }
    }

    fun restartSource() {
        // Switching to the default source makes setSource stop the current GNSS source before
        // setSourceGnss builds and starts a fresh one. Any other source type is left untouched.
        if (source is GnssLocationSource) {
            setDefaultSource(true)
            setSourceGnss()
        }
    }

    /**
     * Change GNSS system to the one specified. Change is executed immediately.
     * @param newValue new GNSS system
     */
    @JvmStatic
    fun setActiveGnss(newValue: Long) {
        // set new value
        BasePreference.setValueChecked(activeGnssPref, newValue, notify = false, allowDialog = false)
        // Dropping to the default source first stops the running GNSS source, so the next
        // setSourceGnss starts from the new preference value.
        if (isGnssSource) {
            setDefaultSource(true)
        }

        // Runs even when the current source is not GNSS, so calling setActiveGnss always switches
        // to a GNSS source.
        setSourceGnss()
    }

    fun setSource(newSource: LocationSource, storeSetting: Boolean) {
        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "setSource($newSource, $storeSetting)"
            )
        }

        // Stored only when asked. The value passed is whether the new source is a
        // GnssLocationSource.
        if (storeSetting) {
            y8_2.prim.Y0(newSource is GnssLocationSource, "KEY_B_START_GPS_AUTOMATICALLY")
        }

        // The old source is stopped before the field is replaced, so this method never leaves two
        // sources running.
        source.stop()
        source = newSource
        newSource.start(AppContext.app)
        // Published only after start, so sourceState observers see a source that has already been
        // started.
        sourceState.value = source
        PrefAlwaysScreenOn.refreshHighlight(Prefs.alwaysScreenOn)

        // The filter level is reset and the last position is fed in again with UNDEFINED source
        // type. That position is built from only its E and F values, giving LocationState a fresh
        // starting point under the new source.
        LocationState.filterLevel = -1
        val lastLocation = LocationState.lastLocation
        LocationState.onNewLocation(
            Location(lastLocation.E, lastLocation.F),
            LocationSourceType.UNDEFINED
        )

        // Satellites from the old source no longer apply, so the counts drop to zero and listeners
        // receive an empty list.
        onSatellitesChanged(satellites = ArrayList())
        ActionRegistry.updateActionState(10023L, true)
        // update if needed notification status
        if (ServiceHelpers.isMainQueueCreated()) {
            // The !! relies on isMainQueueCreated being true only while mainTaskQueue is set.
            ServiceHelpers.mainTaskQueue!!.updateNotification()
        }

        // Posted last, after the source, satellites and notification have all been updated.
        EventBus.getDefault().post(GnssStatusEvent())
    }

    /**
     * Set default source. If main task queue exists, online source is used, otherwise offline
     * source.
     * @param storeSetting if this operation should be stored into preferences
     */
    @JvmStatic
    fun setDefaultSource(storeSetting: Boolean) {
        // create used-location source
        val newSource: LocationSource = if (ServiceHelpers.isMainQueueCreated()) {
            // Relies on isMainQueueCreated in the same way as setSource does.
            OnlineLocationSource(ServiceHelpers.mainTaskQueue!!)
        } else {
            OfflineLocationSource()
        }

        setSource(newSource, storeSetting)
    }

    fun setSourceGnss() {
        // A value of 0 skips the sensor lookup and goes straight to LocationPermissionHandler.
        val selectedId = activeGnss
        val category = LogCategories.LOCATION
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "setSourceGnss(), activeGnss: $selectedId"
            )
        }

        // create basic source
        var newSource: LocationSource? = null

        // first try to find selected GNSS system
        if (selectedId != 0L) {
            // Throws if ServiceHelpers.sensors is null, so the sensors must be set up before a
            // selected sensor id reaches this point.
            ServiceHelpers.sensors!!
            val si: SensorInfo? = SensorManager2.findSensor(selectedId)
            if (si != null) {
                newSource = SensorLocationListener(si)
            }

            // show warning if not available anymore
            if (newSource == null) {
                val text = ResourceStrings.getString(R.string.pref_gnss_unable_to_connect_external_gnss)
                val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                toast.text = text
                toast.show(0L)
            }
        }

        // default source
        if (newSource == null) {
            newSource = LocationPermissionHandler()
        }

        // Always stored, unlike setDefaultSource, which takes storeSetting from its caller.
        setSource(newSource, true)
    }

    /**
     * Add listener to GIS data.
     * @param listener location listener
     */
    @Synchronized
    fun addListener(listener: LocationConsumer) {
        val category = LogCategories.GNSS
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "addListener($listener), listeners: ${listeners.size}"
            )
        }
        // Captured before adding, so the check below can detect the change from no forcing
        // listener to at least one.
        val wasForce = hasForceBackgroundListener

        // A listener that is already present is ignored, with no re-sort, no notify call and no
        // reset.
        if (listener !in listeners) {
            listeners += listener

            if (listeners.isNotEmpty()) {
                // Sorting by runMode uses its natural order, which keeps listeners grouped by
                // execution mode.
                listeners.sortWith(compareBy { it.runMode })
            }

            notifyThrottle.call(Unit)

            // first listener that forces background operation
            if (!wasForce && hasForceBackgroundListener) {
                // The source is reset only on that transition. Adding further forcing listeners
                // does not reset it again.
                source.onReset()
            }
        }
    }

    /** Same as [addListener]. */
    fun addListener2(listener: LocationConsumer) {
        addListener(listener)
    }

    /** Same as [removeListener]. */
    fun removeListener2(l: LocationConsumer) {
        removeListener(l)
    }

    /**
     * Remove listener from GIS data.
     */
    @Synchronized
    fun removeListener(l: LocationConsumer) {
        val category = LogCategories.GNSS
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "removeListener($l), listeners: ${listeners.size}"
            )
        }

        // Removes one matching entry if there is one. notifyThrottle is called either way.
        listeners -= l
        notifyThrottle.call(Unit)
    }


    /**
     * Both handlers run on the main thread, as ThreadMode.MAIN requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: PrefsChangedEvent) {
        notifyThrottle.call(Unit)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: GpsChangedEvent) {
        notifyThrottle.call(Unit)
    }
}
