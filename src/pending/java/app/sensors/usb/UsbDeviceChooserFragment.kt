/*
 * Lists the attached USB devices so the user can pick one for import. loadData rebuilds the
 * devices list from UsbManager's device list and probes each device against the lazily created
 * supported drivers. It logs a detailed device, interface and endpoint description when the
 * category's level allows, and it stores the probed driver, which may be null, in each item's
 * extra. A RecyclerViewBuilder over that list passes the tapped item's driver to a parent
 * ImportUsbFragment. The title view shows "no available devices" when the list is empty.
 */
package app.sensors.usb

import android.hardware.usb.UsbManager
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.logging4.LogCategories
import app.sensor.DeviceSearchFragment
import app.ui4.AnalyticsParams
import app.classmap.FileUtils
import app.util.ViewUtils
import app.util3.AppHelpers
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.hoho.android.usbserial.driver.UsbSerialDriver

/**
 * Fragment that contains logic for USB devices scrapping.
 */
class UsbDeviceChooserFragment : DeviceSearchFragment() {

    // supported drivers
    private val supportedDrivers by lazy {
        // Built on the first loadData and reused for every later scan.
        createSupportedDrivers()
    }

    /**
     * Indices here match adapter positions, and the click handler reads the driver back by
     * position.
     */
    private val devices = arrayListOf<ListItemParams>()

    override fun loadData() {
        // Clearing first keeps repeated loads from duplicating entries.
        devices.clear()

        // load all potential devices
        val manager = UsbSensorBase.usbManager.value as UsbManager
        for (device in manager.deviceList.values) {
            // find all possible drivers for this device
            val driver = AppHelpers.probeSerialDriver(
                device, supportedDrivers)

            // log data
            val category = LogCategories.SENSORS_V2
            // The long description is built only when the category's level priority is 3 or lower,
            // which skips the per-interface string work otherwise.
            if (category.level.priority <= 3) {
                val logger = Logger.instance ?: LoggerDefault
                val tag = Logger.getTag(category, null)
                val sb = StringBuilder()
                sb.append("- name: ${device.deviceName}, manufacturer: ${device.manufacturerName}" +
                        ", productName: ${device.productName}, vendorId: ${device.vendorId}" +
                        ", productId: ${device.productId}, deviceId: ${device.deviceId}\n")
                val dc = FileUtils.describeUsbClass(device.deviceClass)
                val dsc = FileUtils.describeUsbClass(device.deviceSubclass)
                val dp = device.deviceProtocol
                sb.append("- class: $dc, subclass: $dsc, protocol: ${dp}x\n")
                // Each interface adds one indented line, followed by a description of each of its
                // endpoints.
                for (i in 0 until device.interfaceCount) {
                    val usbInterface = device.getInterface(i)
                    val usbInterfaceSb = StringBuilder()
                    val id = usbInterface.id
                    val ic = FileUtils.describeUsbClass(usbInterface.interfaceClass)
                    val isc = FileUtils.describeUsbClass(usbInterface.interfaceSubclass)
                    val ip = usbInterface.interfaceProtocol
                    usbInterfaceSb.append(
                        "  - interface id: $id, class: $ic, subclass: $isc, protocol: $ip\n")
                    for (j in 0 until usbInterface.endpointCount) {
                        val endPoint = usbInterface.getEndpoint(j)
                        usbInterfaceSb.append(AppHelpers.describeEndpoint(endPoint))
                    }
                    sb.append(usbInterfaceSb.toString())
                }
                logger.d(tag, "createDialog(), device detected: \n"
                        + sb.toString() + ", driver: " + driver + ", ports: "
                        + (driver?.ports?.size ?: -1), null)
            }
            // create list item
            val usbItem = ListItemParams(0L).apply {
                title = ViewUtils.getUsbDeviceName(context, device, driver)
                subtitle = ViewUtils.getUsbDeviceDescription(context, device)
                // Holds the driver so that the click handler can recover it by position.
                extra = driver
            }

            // add item into collection
            devices.add(usbItem)
        }

        // initialize new adapter
        RecyclerViewBuilder(dialogBuilder()) { position: Int ->
            val driver = devices[position].extra as? UsbSerialDriver
            (parentFragment as? ImportUsbFragment)?.connectedDevice(driver)
        }.configureRecyclerView(recyclerView)

        // An empty list swaps the title view into its empty state with the no-devices text, and
        // otherwise the empty state is hidden.
        if (devices.isEmpty()) {
            ViewUtils.showEmpty(titleView, null)
            titleView.setText(R.string.no_available_devices)
        } else {
            ViewUtils.hideEmpty(titleView, null)
        }
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            screenName = "USB device chooser",
            screenClass = "UsbDeviceChooserFragment"
        )
}
