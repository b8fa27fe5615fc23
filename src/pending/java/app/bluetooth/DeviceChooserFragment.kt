/*
 * Runs a Bluetooth LE scan for this chooser once Bluetooth is ready, with scan filters taken from
 * the arguments or the sensor type. onBluetoothReady builds the filters, starts the scan with a
 * ScanCallbackAdapter and posts a 15-second timeout. stopScan undoes all three, and onDestroyView
 * calls it. The callback, scanner and handler stay in fields so that stopScan can reach the same
 * objects, and onBluetoothReady calls stopScan first so only one scan and one timeout are live at
 * a time.
 */
package app.bluetooth

import app.listitem.RecyclerViewBuilder
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.bluetooth.BluetoothAdapter
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.ui4.AnalyticsParams
import java.util.UUID
import app.sensors3.SensorType2
import app.map.control.ActionDispatcher
import app.bluetooth.ui.BluetoothBaseActivity
import app.tasks4.DeferredAction
import bluetooth.gatt.ServiceUuid
import app.logging4.LogCategories

/**
 * Fragment that scans for Bluetooth LE devices and lets the user choose one.
 */
class DeviceChooserFragment : BluetoothBaseActivity() {

    // list of found devices
    val foundDevices: ArrayList<Any> = arrayListOf()

    /**
     * Callback given to startScan. stopScan must hand this same instance back to the scanner, so
     * it is kept until then and cleared afterwards.
     */
    var scanCallback: ScanCallbackAdapter? = null

    /**
     * BLE scanner used by the running scan.
     */
    var bluetoothScanner: BluetoothLeScanner? = null

    /**
     * Main-looper handler holding the pending scan timeout; null while no scan runs.
     */
    var timeoutHandler: Handler? = null

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(
            12,
            "BT4 device chooser",
            "Bt4DeviceChooserFragment",
            null,
            null
        )
    }

    /**
     * @see BluetoothBaseFragment.onBluetoothReady
     */
    override fun onBluetoothReady() {
        // Ends any earlier scan and timeout before a new one starts, so a repeated ready call
        // never leaves two scans running, then empties the list for fresh results.
        stopScan()
        foundDevices.clear()
        RecyclerViewBuilder(
            requireContext(), ActionDispatcher(this, 24)
        ).configureRecyclerView(recyclerView)

        // With an adapterPackage argument, only adapterScanServiceUuid filters the scan. A
        // missing, blank or malformed UUID yields an empty list, and startScan with no filters
        // reports every advertising device.
        val filters = if (arguments?.getString("adapterPackage") != null) {
            val filterServiceUuid =
                arguments?.getString("adapterScanServiceUuid")
                    ?.takeIf { !it.isBlank() }
                    ?.let { u -> runCatching { UUID.fromString(u) }.getOrNull() }
            if (filterServiceUuid == null) {
                emptyList<ScanFilter>()
            } else {
                listOf(
                    ScanFilter.Builder().setServiceUuid(ParcelUuid(filterServiceUuid)).build()
                )
            }
        } else {
            // Without that argument the sensor type picks the filters; a type not named below
            // leaves the list empty, which again scans unfiltered.
            val matcherList: ArrayList<ScanFilter> = ArrayList()
            val sensorTypeId = sensorTypeId
            if (sensorTypeId == SensorType2.GARMIN_VARIA.id) {
                matcherList.add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(ServiceUuid.GARMIN_VARIA.uuid)).build()
                )
            } else if (sensorTypeId == SensorType2.BOSCH_EBIKE_LDI.id) {
                matcherList.add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(ServiceUuid.BOSCH_EBIKE_LDI.uuid)).build()
                )
            } else if (sensorTypeId == SensorType2.CYCLING_POWER.id) {
                matcherList.add(
                    ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid(ServiceUuid.CYCLING_POWER.uuid)).build()
                )
            } else if (sensorTypeId == SensorType2.SHIMANO_STEPS_ADV.id) {
                matcherList.add(
                    ScanFilter.Builder()
                        .setServiceUuid(
                            ParcelUuid(ServiceUuid.SHIMANO_STEPS_ADV.uuid)
                        )
                        .build()
                )
            } else if (sensorTypeId == SensorType2.RUNNING_SPEED_CADENCE.id) {
                matcherList.add(
                    ScanFilter.Builder()
                        .setServiceUuid(
                            ParcelUuid(ServiceUuid.RUNNING_SPEED_CADENCE.uuid)
                        )
                        .build()
                )
            } else if (sensorTypeId == SensorType2.SPECIALIZED.id) {
                // Android reports a result that matches any one filter, so either a device named
                // exactly SPECIALIZED or one advertising the cycling speed and cadence service is
                // found.
                matcherList.add(ScanFilter.Builder().setDeviceName("SPECIALIZED").build())
                matcherList.add(
                    ScanFilter.Builder().setServiceUuid(
                        ParcelUuid(ServiceUuid.CYCLING_SPEED_CADENCE.uuid)
                    ).build()
                )
            } else if (sensorTypeId == SensorType2.MANUFACTURER_DATA.id) {
                // Matches on the manufacturer id alone; the empty data array places no condition
                // on the payload after it.
                matcherList.add(
                    ScanFilter.Builder()
                        .setManufacturerData(
                            3561,
                            ByteArray(0)
                        )
                        .build()
                )
            } else if (sensorTypeId == SensorType2.NORDIC_UART.id) {
                matcherList.add(
                    ScanFilter.Builder().setServiceUuid(
                        ParcelUuid(ServiceUuid.NORDIC_UART.uuid)
                    ).build()
                )
            }
            matcherList
        }
        // create scanner settings
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        val scanCallback = ScanCallbackAdapter(this@DeviceChooserFragment)
        // The adapter may give no LE scanner; then no scan starts, but the callback is still
        // stored and the timeout still posted.
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        this.scanCallback = scanCallback
        this.bluetoothScanner = scanner
        scanner?.startScan(filters, settings, scanCallback)
        val category = LogCategories.BLUETOOTH
        // The debug message is built only when the category's level priority is 3 or lower.
        if (category.level.priority <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "start scan, scanner: " + scanner)
        }
        timeoutHandler = Handler(Looper.getMainLooper())
        // After 15000 ms the main looper runs DeferredAction(this, 8), unless stopScan removed it
        // first.
        timeoutHandler!!.postDelayed(DeferredAction(this, 8), 15000L)
    }

    fun stopScan() {
        // Drops every pending message first, so the deferred action cannot fire after the scan has
        // ended.
        timeoutHandler?.removeCallbacksAndMessages(null)
        timeoutHandler = null
        // The scanner identifies a scan by its callback, so stop passes the stored one; nulling
        // the fields makes a second call do nothing.
        scanCallback?.let { bluetoothScanner?.stopScan(it) }
        scanCallback = null
        bluetoothScanner = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops scanning when the view goes, so no results or timeout reach a torn-down list.
        stopScan()
    }
}
