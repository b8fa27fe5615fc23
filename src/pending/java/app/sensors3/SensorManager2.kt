/*
 * Keeps the app's list of known sensors and the controllers of running ones, and reacts to
 * event-bus messages. Sensor picks from Bluetooth 3, Bluetooth 4, network and USB events become
 * SensorInfo objects that go to startSensor3, which adds the sensor, puts a SensorController into
 * connectorsState and starts it; stopSensor2 and removeSensor2 undo this. The list is read once in
 * init by loadSensors and written by saveSensors2 after adds, removals, edits and OK states,
 * always skipping sensors with a blank deviceId. Those blank-ID sensors are temporary: one is held
 * in tempConnector, and one that reaches ERROR is removed.
 */
package app.sensors3

import android.os.Bundle
import app.actions5.ActionRegistry
import app.capture.SensorRawRecorder
import app.collections2.newArrayList
import app.common.App
import app.debug.Logger2
import org.greenrobot.eventbus.EventBus as EventDispatcher
import org.greenrobot.eventbus.Subscribe as EventHandler
import app.fragment.showFragment
import app.gps.ConnectorState
import app.gps.NetSensorPicked
import app.gps.OnBluetoothDisabled
import app.gps.OnBt3SensorPicked
import app.gps.OnBt4SensorPicked
import app.gps.OnSensorAdded
import app.gps.OnSensorRemoved
import app.gps.OnSensorStateChanged
import app.gps.OnUsbSensorPicked
import app.gps.SensorMetaEdited
import androidx.fragment.app.FragmentActivity
import app.listitem.ListItemParams
import app.logging4.LogCategories
import app.sensor.settings.SensorSettingsFragment
import app.sensors2.SensorProvider
import serialization.ObjectLoader
import app.usb.deviceKey
import app.strings.hasText
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.android.sensors.utils.PrefNotifySensorDisconnect
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.updateAndGet
import org.greenrobot.eventbus.ThreadMode

object SensorManager2 {

    /**
     * Shared mutable list used by every method here; within this object entries come from
     * loadSensors, startSensor3 and the OK branch of the state handler, and leave through
     * removeSensor2 or the clear in loadSensors.
     */
    @JvmField val sensors = ArrayList<SensorInfo>()
    /**
     * Each change replaces the whole list (list + connector, list - connector), so connectorsFlow
     * emits a new list per change and readers never see a list being modified.
     */
    private val connectorsState = MutableStateFlow(listOf<SensorController>())

    @JvmField
    val connectorsFlow = connectorsState.asStateFlow()

    // temporary connector, used by sensors without device ID
    var tempConnector: SensorController? = null

    init {
        // Runs on first access to the object, so the stored list is loaded before any lookup or
        // event handler reads sensors.
        loadSensors()
    }

    // debug level (3) log of the sensors category
    private inline fun logd(message: () -> String) {
        // Because the function is inline and message() is invoked only inside the check, the
        // string is built only when the category allows priority 3; a minPriority of 4 skips both
        // the lambda and the log call.
        val category = LogCategories.SENSORS_V2
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
        }
    }

    // warning level (5) log of the sensors category
    private inline fun logw(message: () -> String) {
        // Same pattern as logd with threshold 5, so warnings still pass at a minPriority of 4
        // where debug lines are dropped.
        val category = LogCategories.SENSORS_V2
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message(), null)
        }
    }

    fun findSensor(sensorId: Long): SensorInfo? {
        // Linear search by id over the known list; null when no sensor has that id.
        return sensors.find { it.id == sensorId }
    }

    @JvmStatic
    fun findConnector(sensorId: Long): SensorController? {
        // Looks only at running controllers, so a known but stopped sensor gives null here.
        return connectorsState.value.find { it.sensorInfo.id == sensorId }
    }

    fun findConnectorFor(sensorInfo: SensorInfo): SensorController? {
        return findConnector(sensorInfo.id)
    }

    private fun findSensorType(sensorTypeId: Long, tag: String): SensorType2? {
        // Maps the numeric id from an event to an enum entry; an unknown id logs a warning with
        // the caller's tag and returns null, which makes each pick handler return before building
        // anything.
        val sensorType = SensorType2.entries.find { it.id == sensorTypeId }
        if (sensorType == null) {
            logw { "$tag, unknown sensorTypeId=$sensorTypeId" }
            return null
        } else {
            return sensorType
        }
    }

    @JvmStatic
    fun getRecordableSensors(): List<SensorInfo> {
        // Filters a snapshot rather than the live list, keeping only types with captureAvailable.
        return getSensorsCopy().filter { it.type.captureAvailable }
    }

    internal fun getSensorItems(): Array<ListItemParams> {
        // get valid sensors
        val validSensors = getRecordableSensors()

        // map to list item params
        return validSensors
            .map { info ->
                ListItemParams(info.id).apply {
                    // The item id is the sensor id and tag holds the SensorInfo itself, so a
                    // picked item leads straight back to its sensor.
                    title = info.getName()
                    extra = info.type.description
                    tag = info
                }
            }.toTypedArray()
    }

    @JvmStatic
    fun isActive(sensorInfo: SensorInfo): Boolean {
        // Active means a controller exists in connectorsState with the same sensor id, whatever
        // state that controller is in.
        return findConnectorFor(sensorInfo) != null
    }

    @JvmStatic
    fun showSensorFragment(info: SensorInfo, fc: FragmentActivity) {
        val args = Bundle().apply {
            // The fragment receives only the id, not the SensorInfo object.
            putLong("sensorId", info.id)
        }
        val fr = SensorSettingsFragment().apply { arguments = args }
        fr.showFragment(fc)
    }

    // ----------------------------------------
    // CONTROL OF SENSOR
    // ----------------------------------------

    /**
     * Start sensor and add it to list of used sensors if it doesn't
     * exist. A sensor with blank device ID is started as 'temporary'
     * sensor.
     */
    internal fun startSensor3(info: SensorInfo): SensorController {
        logd {
            "startSensor($info), already added: ${sensors.contains(info)}, " +
                    "connector: ${findConnector(info.id)}, temporary: ${info.deviceId.isBlank()}"
        }

        // if sensor isn't added yet, do it
        if (!sensors.contains(info)) {
            // A sensor is added, announced and saved only on its first start; this check uses
            // SensorInfo equality, while the connector lookup below matches by id.
            sensors.add(info)
            EventDispatcher.getDefault().post(OnSensorAdded(info))
            saveSensors2()
        }

        // prepare connector
        var connector = findConnector(info.id)
        if (connector == null) {
            // An existing controller is reused, so a second start calls startSensor2 again on the
            // same object instead of adding a duplicate to connectorsState.
            connector = SensorController(info)
            connectorsState.updateAndGet { list ->
                list + connector
            }
        }

        // start sensor
        if (connector.sensorInfo.type.singleValuePerSecond) {
            // Types with singleValuePerSecond, and any type while Logger2.isCrucialEnabled() is
            // true, get -1L; all others get 60 * 10 * 1000 = 600000.
            connector.startSensor2(-1L)
        } else {
            if (Logger2.isCrucialEnabled()) {
                connector.startSensor2(-1L)
            } else {
                connector.startSensor2(60L * 10 * 1000)
            }
        }

        // if it's temporary connector, save it separately
        if (info.deviceId.isBlank()) {
            logd { "startSensor($info), saving 'temp' connector" }
            // Stopping the previous temporary job first means only the newest temporary sensor
            // keeps running through tempConnector.
            tempConnector?.stopSensorJob()
            tempConnector = connector
        }

        return connector
    }

    /**
     * If sensor is active, stop it. Do nothing otherwise.
     */
    @JvmStatic
    fun stopSensor2(info: SensorInfo) {
        // find connector
        val connector = findConnector(info.id)
        // An inactive sensor is a no-op; either way the sensor stays in the sensors list, since
        // only removeSensor2 drops it. The controller leaves connectorsState before its job is
        // stopped.
        if (connector == null) {
            logd { "stopSensor($info), sensor is not active" }
            return
        }

        // remove from active connectors
        connectorsState.updateAndGet { list ->
            list - connector
        }

        // stop job
        connector.stopSensorJob()
    }

    /**
     * Return list of all used sensors.
     */
    @JvmStatic
    fun getSensorsCopy(): ArrayList<SensorInfo> {
        // Built from sensors.toTypedArray(), an array taken from the list at call time.
        return newArrayList(*sensors.toTypedArray())
    }

    /** [getSensorsCopy] under the name the sensor view model uses. */
    @JvmStatic
    fun getSensors(): ArrayList<SensorInfo> = getSensorsCopy()

    /** [getSensorsCopy] under the name the status icons use. */
    @JvmStatic
    fun getSensorInfos(): ArrayList<SensorInfo> = getSensorsCopy()

    /** The running controller of [sensorInfo] ([findConnectorFor]), or null. */
    @JvmStatic
    fun getController(sensorInfo: SensorInfo): SensorController? = findConnectorFor(sensorInfo)

    // ----------------------------------------
    // HANDLING OF SENSORS (ADD/REMOVE/UPDATE)
    // ----------------------------------------

    @JvmStatic
    fun removeSensor2(sensorInfo: SensorInfo) {
        // Stops the controller first, so isActive is false before the sensor leaves the list and
        // before OnSensorRemoved is posted; the final save writes the list without it.
        logd { "removeSensor($sensorInfo)" }

        // stop connections
        stopSensor2(sensorInfo)

        // remove from sensor list
        sensors.remove(sensorInfo)

        // remove disconnect notification prefs
        val sensorId = sensorInfo.id
        // For id 42 this is "SEN_DISCONNECT_42", so the loop builds "KEY_S_SEN_DISCONNECT_42"
        // followed by each suffix in notifyKeySuffixes, next to
        // "KEY_B_SEN_NOTIFY_DISCONNECT_ENABLED_42".
        val tagDisconnect = "SEN_DISCONNECT_$sensorId".uppercase()
        y8_2.prim.X0("KEY_B_SEN_NOTIFY_DISCONNECT_ENABLED_$sensorId")
        PrefNotifySensorDisconnect.notifyKeySuffixes.forEach { sNotify ->
            y8_2.prim.X0("KEY_S_$tagDisconnect$sNotify")
        }

        // remove sensor prefs
        SensorRawRecorder.closeSession(sensorInfo.id)
        // The raw recorder session for the id is closed first; this key follows the same pattern,
        // e.g. "KEY_B_SEN_CAPTURE_ENABLED_42".
        y8_2.prim.X0("KEY_B_SEN_CAPTURE_ENABLED_${sensorInfo.id}")

        // broadcast message about removed data
        EventDispatcher.getDefault().post(OnSensorRemoved(sensorInfo))

        // save sensors
        saveSensors2()
    }

    /**
     * Sensors with a blank deviceId are filtered out, so temporary sensors are never written by
     * this method and are absent after the next loadSensors.
     */
    @JvmStatic
    fun saveSensors2() {
        // save sensors, but only non-temporary sensors
        val butNotTemps = sensors.filter { it.deviceId.isNotBlank() }
        logd { "saveSensors(), sensors: ${butNotTemps.size}" }
        y8_2.prim.Z0(PREF_SENSOR_LIST_KEY2, ObjectLoader.writeList(butNotTemps))
    }

    /**
     * Clears the list first, so a second call replaces rather than appends. An empty read result
     * skips parsing and leaves the list empty; each parsed item whose type lacks hasValidPrefs is
     * logged and dropped.
     */
    private fun loadSensors() {
        logd { "loadSensors()" }
        sensors.clear()

        // load sensors
        val data = y8_2.prim.N0(PREF_SENSOR_LIST_KEY2).takeIf { it.isNotEmpty() }

        // check values
        if (data != null) {
            for (item in ObjectLoader.readList(SensorInfo::class.java, data)) {
                if (item.type.hasValidPrefs) {
                    sensors.add(item)
                } else {
                    logw {
                        "loadSensors(), attempt to load " +
                                "invalid sensor $item"
                    }
                }
            }
        }
    }

    // ----------------------------------------
    // EVENT BUS RECEIVERS
    // ----------------------------------------

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnSensorStateChanged) {
        // Events for a sensor with no running controller are ignored entirely, including the
        // action update at the end.
        logd { "onEvent($evt)" }

        // find sensor controller
        val connector = findConnectorFor(evt.sensorInfo)
        if (connector == null) {
            return
        }

        val state = connector.connectorState
        // The branch is chosen from the controller's current state, not from data carried in the
        // event.
        when (state) {
            ConnectorState.ERROR -> {
                // if is sensor temporary do
                // special action for finishing
                if (evt.sensorInfo.deviceId.isBlank()) {
                    // A temporary sensor that fails is removed through removeSensor2, and
                    // returning skips the action update; a failing sensor with a device ID only
                    // gets the action update.
                    removeSensor2(evt.sensorInfo)
                    return
                }
            }

            ConnectorState.OK -> {
                // Records lastUsed, adds the sensor and controller if either is missing (matched
                // by id), and saves, so lastUsed is stored for sensors that have a device ID.
                logd { "onSensorUsed(${connector}), info: ${connector.sensorInfo}, state: ${connector.connectorState}" }

                // set the time about last use
                connector.sensorInfo.lastUsed = System.currentTimeMillis()

                // mark sensor as valid to use
                if (sensors.find { it.id == connector.sensorInfo.id } == null) {
                    logd { "  adding new sensor" }
                    sensors.add(connector.sensorInfo)
                }

                // check sensor connector
                if (!isActive(connector.sensorInfo)) {
                    logd { "  adding new sensor connector" }
                    connectorsState.getAndUpdate { list ->
                        list + connector
                    }
                }

                // check if this sensor is again temporary and so mark it as valid
                if (tempConnector == connector) {
                    logd { "onSensorUsed(${connector}), temporary sensor stored permanently" }
                    // Clearing the reference means a later temporary start no longer stops this
                    // controller's job.
                    tempConnector = null
                }

                // save all known sensors
                saveSensors2()
            }


            // These states need no handling beyond the shared action update after the when.
            ConnectorState.INITIALIZING -> {}
            ConnectorState.INITIALIZED_OK -> {}
            ConnectorState.INITIALIZED_FAILED -> {}
            ConnectorState.RUNNING -> {}
            ConnectorState.FINISHED -> {}
        }

        // inform action list
        ActionRegistry.updateActionState(10706L, false)
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: SensorMetaEdited) {
        // Only writes the list again; no controller is started, stopped or replaced.
        logd { "onEvent($evt)" }

        // just save all sensors
        saveSensors2()
    }

    // ----------------------------------------
    // SENSOR ADDITIONS
    // ----------------------------------------

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnBt3SensorPicked) {
        // get and check basic data
        val adapterDeviceTypeId =
            evt.adapterDeviceTypeId
        // App.get() must implement SensorProvider or the cast below throws ClassCastException;
        // onSensorInfo sees the info before startSensor3 adds and starts it.
        val adapterPackage = evt.adapterPackage
        val device = evt.device
        // An unknown sensorTypeId ends the handler before any SensorInfo is built.
        val sensorType = findSensorType(evt.sensorTypeId,
            "onEvent(OnBt3SensorPicked)")
                ?: return

        // create sensorInfo
        val info = SensorInfo().apply {
            type = sensorType
            deviceId = device.address
            if (hasText(device.name)) {
                // name_orig is set only when the Bluetooth device name has text.
                setParameter("name_orig", device.name)
            }
            // With both adapter fields present, the resolved type is replaced by BT3_ADAPTER and
            // the adapter goes into parameters; if either is null the resolved type stays.
            if (adapterPackage != null && adapterDeviceTypeId != null) {
                type = SensorType2.BT3_ADAPTER
                setParameter("adapterPackage", adapterPackage)
                setParameter("adapterDeviceTypeId", adapterDeviceTypeId)
            }
        }
        (App.get() as SensorProvider).onSensorInfo(info)

        // add sensor
        startSensor3(info)
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnBt4SensorPicked) {
        // get and check basic data
        val adapterDeviceTypeId =
            evt.adapterDeviceTypeId
        val adapterPackage = evt.adapterPackage
        val sr = evt.scanResult
        val sensorType = findSensorType(
            evt.sensorTypeId,
            "onEvent(OnBt4SensorPicked)"
        )
            ?: return
        // The name comes from the scan record's advertised name; a missing record or name gives an
        // empty string.
        val name = sr.scanRecord?.deviceName ?: ""

        // create sensorInfo
        val info = SensorInfo().apply {
            type = sensorType
            deviceId = sr.device.address
            if (hasText(name)) {
                setParameter("name_orig", name)
            }
            if (adapterPackage != null && adapterDeviceTypeId != null) {
                // Same adapter override as the Bluetooth 3 handler, here with BT4_ADAPTER.
                type = SensorType2.BT4_ADAPTER
                setParameter("adapterPackage", adapterPackage)
                setParameter("adapterDeviceTypeId", adapterDeviceTypeId)
            }
        }
        (App.get() as SensorProvider).onSensorInfo(info)

        // add sensor
        startSensor3(info)
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: NetSensorPicked) {
        // get and check basic data
        val sensorType = findSensorType(
            evt.sensorTypeId,
            "onEvent(OnNetSensorPicked)"
        ) ?: return

        // create sensorInfo
        val info = SensorInfo().apply {
            type = sensorType
            // The device id is taken as given with no name or adapter parameters; a blank one
            // makes this a temporary sensor in startSensor3.
            deviceId = evt.deviceId
        }
        (App.get() as SensorProvider).onSensorInfo(info)

        // add sensor
        startSensor3(info)

        // show fragment
        val ac = App.currentActivity
        // The settings fragment opens only when an activity is current; the sensor is started
        // either way.
        if (ac != null) {
            showSensorFragment(info, ac)
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnUsbSensorPicked) {
        // get and check basic data
        val adapterDeviceTypeId =
            evt.adapterDeviceTypeId
        val adapterPackage = evt.adapterPackage
        val device = evt.device
        val sensorType = findSensorType(
            evt.sensorTypeId,
            "onEvent(OnUsbSensorPicked)"
        )
            ?: return

        // create sensorInfo
        val info = SensorInfo().apply {
            type = sensorType
            // deviceKey(device) supplies the deviceId, and name_orig comes from the USB product
            // name when it has text.
            deviceId = deviceKey(device)
            if (hasText(device.productName)) {
                setParameter("name_orig", device.productName)
            }
            if (adapterPackage != null && adapterDeviceTypeId != null) {
                // Same adapter override as the Bluetooth handlers, here with USB_ADAPTER.
                type = SensorType2.USB_ADAPTER
                setParameter("adapterPackage", adapterPackage)
                setParameter("adapterDeviceTypeId", adapterDeviceTypeId)
            }
        }
        (App.get() as SensorProvider).onSensorInfo(info)

        // add sensor
        startSensor3(info)
    }

    // ----------------------------------------
    // BLUETOOTH EVENTS
    // ----------------------------------------

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEvent(evt: OnBluetoothDisabled) {
        // Only controllers whose connectionType is BLUETOOTH_3 or BLUETOOTH_4 get reconnect2, and
        // all others are untouched; the loop runs over one list value, so updates to
        // connectorsState during it don't change what is visited.
        connectorsState.value
            .filter {
                it.sensorInfo.type.connectionType == SensorType.BLUETOOTH_3 ||
                        it.sensorInfo.type.connectionType == SensorType.BLUETOOTH_4
            }.forEach { it.reconnect2() }
    }

    /**
     * Key that saveSensors2 writes the serialized list under and loadSensors reads it from.
     */
    private const val PREF_SENSOR_LIST_KEY2 = "KEY_BA_SENSORS_LIST2"
}
