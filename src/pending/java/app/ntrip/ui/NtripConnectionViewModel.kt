/*
 * Holds the state of the NTRIP connection screen: caster params from the caster repository, the
 * list of sensors with the chosen one, and connection flags taken from NtripServiceManager.
 * EventBus sensor add and remove events rebuild the sensor list and adjust the selection.
 * selectSensor persists each choice to NtripPrefs.LbGpsSource, so the next instance restores it.
 * toggleConnection stops a running service, or starts one with the current caster params and the
 * selected sensor, and awaitTimeout lets a caller wait briefly for the connection to come up.
 */
package app.ntrip.ui

import androidx.lifecycle.viewModelScope
import app.cysatia.CasterRepository
import app.cysatia.getCaster
import app.cysatia.observeCaster
import app.casters.toCasterParams
import app.dialog.EventViewModel
import app.gps.OnSensorAdded
import app.gps.OnSensorRemoved
import app.listitem.ListItemParams
import app.ntrip.NtripLog
import app.ntrip.NtripPrefs
import app.ntrip3.NtripServiceManager
import app.prefs.setValue
import app.sensors3.SensorManager2
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.time.Duration.Companion.milliseconds

class NtripConnectionViewModel(
    casterRepository: CasterRepository
) : EventViewModel() {

    /**
     * NTRIP params used to connect to the caster.
     */
    @JvmField
    val casterParams: StateFlow<NtripCasterParams> = casterRepository.observeCaster()
        .map { it.toCasterParams() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = casterRepository.getCaster().toCasterParams()
        )

    /**
     * All available GPS sensors.
     */
    val sensors = MutableStateFlow(ntripSensorItems())

    /**
     * Currently selected sensor.
     */
    val selectedSensor = run {
        // try to load stored value
        val sensor = sensors.value.firstOrNull {
            // Restores the sensor whose id matches the stored preference; if none matches, the
            // first sensor is taken, and with an empty list the selection is null.
            it.itemId == NtripPrefs.LbGpsSource.value
        }
        MutableStateFlow<ListItemParams?>(
            sensor ?: sensors.value.firstOrNull()
        )
    }

    /**
     * Indicator about active service / connection to caster.
     */
    val connectionActive = NtripServiceManager.connectionActive

    /**
     * Status of connection to caster.
     */
    val connectionStatus = NtripServiceManager.connectionStatus

    /**
     * Name of current mount point.
     */
    val mountPointName = NtripServiceManager.mountPointName
        .map { it ?: "" }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ""
        )

    /**
     * POSTING runs the handler on the thread that posted the event, so the flow updates happen on
     * that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OnSensorAdded) {
        val category = NtripLog.category
        // Debug output is built only when the NTRIP log category's minimum priority admits it.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onEvent($event)")
        }

        // refresh list of sensors
        val sensorItems = ntripSensorItems()
        sensors.value = sensorItems

        // select new sensor if nothing is selected yet
        if (selectedSensor.value == null) {
            val sensorInfo = event.sensorInfo
            // The item is built from the added sensor and checked against the refreshed list, so a
            // sensor that is absent from ntripSensorItems() is not auto-selected; the check relies
            // on ListItemParams equality.
            val item = ListItemParams(sensorInfo.id).apply {
                title = sensorInfo.getName()
                icon = sensorInfo.type.connectionType.icon
                tag = sensorInfo
            }
            if (sensorItems.contains(item)) {
                val addedInfo = event.sensorInfo
                selectSensor(ListItemParams(addedInfo.id).apply {
                    title = addedInfo.getName()
                    icon = addedInfo.type.connectionType.icon
                    tag = addedInfo
                })
            }
        }
    }

    /**
     * Wait max. 3 seconds till connection to caster is active.
     */
    suspend fun awaitTimeout(): Boolean {
        // Returns true at once if the connection is already active; if the timeout elapses first,
        // withTimeoutOrNull yields null, which becomes false.
        return withTimeoutOrNull(3_000.milliseconds) {
            connectionActive.first { it }
        } ?: false
    }

    /**
     * Change selected sensor.
     */
    fun selectSensor(sensor: ListItemParams?) {
        // store info to settings
        setValue(NtripPrefs.LbGpsSource, sensor?.itemId ?: -1L)

        // update selected sensor
        selectedSensor.value = sensor
    }

    /** Same as [toggleConnection]. */
    fun toggleConnection2() = toggleConnection()

    /**
     * Toggle between turned on / turned off connection to caster.
     */
    fun toggleConnection() {
        val category = NtripLog.category
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "toggleConnection(), active: ${connectionActive.value}")
        }

        // stop current connection
        if (connectionActive.value) {
            // Only stops the service; the selected sensor and the caster params stay as they are
            // for the next start.
            NtripServiceManager.stopService()
            return
        }
        // With no selection, or a tag that is not a SensorInfo, null is passed as the sensor.
        val sensorInfo = selectedSensor.value?.tag as? SensorInfo

        // start new connection
        NtripServiceManager.startService(
            casterParams.value,
            sensorInfo
        ) {
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: OnSensorRemoved) {
        val category = NtripLog.category
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "onEvent($event)")
        }

        // refresh list of sensors
        val sensorItems = ntripSensorItems()
        sensors.value = sensorItems

        // selected sensor was removed, select first available
        val selected = selectedSensor.value
        // Only removal of the selected sensor changes the selection; if no sensors remain,
        // selectSensor gets null and stores -1.
        if (selected != null && selected.itemId == event.sensorInfo.id) {
            selectSensor(sensorItems.firstOrNull())
        }
    }
}
