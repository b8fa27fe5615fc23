package app.gnss.stonex

import app.bluetooth.ui.BluetoothBaseActivity
import app.common.ResourceStrings
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.sensors3.SensorType
import app.ui4.AnalyticsParams
import app.util.android.AndroidUtils
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import app.gps.OnBt3SensorPicked
import app.listitem.OnItemSelectListener
import org.greenrobot.eventbus.EventBus
import app.view.ViewUtils
import com.dradenia.gis.t4gis.R

/**
 * Screen listing paired BT devices and enabling user to select one.
 */
class BtDeviceChooserFragment : BluetoothBaseActivity() {

    /**
     * Items of paired bluetooth devices.
     */
    private val deviceList = ArrayList<ListItemParams>()

    /**
     * Analytics parameters of this screen.
     */
    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "BT3 device chooser", "Bt3DeviceChooserFragment", null, null)
    }

    override fun onBluetoothReady() {
        // fill list with paired devices
        deviceList.clear()
        for (device in BluetoothAdapter.getDefaultAdapter().bondedDevices) {
            val item = ListItemParams(0L)
            // The device name can be null, so a generic label is shown instead.
            item.setTitle(device.name ?: ResourceStrings.getString(R.string.unknown_device))
            item.icon = SensorType.BLUETOOTH_3.icon
            item.subtitle = device.address
            // The device itself is kept on the item so a selected row can be traced back to it.
            item.tag = device
            deviceList.add(item)
        }

        // set adapter
        RecyclerViewBuilder(requireContext()) {
            // A picked row posts the device for SensorManager2 (as util7.Dispatcher's ChooseDevice branch does) and closes.
            (it as RecyclerViewBuilder).selectListener = OnItemSelectListener { _, item, _ ->
                EventBus.getDefault().post(OnBt3SensorPicked(sensorTypeId, item.data as BluetoothDevice,
                    arguments?.getString("adapterPackage"), arguments?.getString("adapterDeviceTypeId")))
                dismiss()
            }
            RecyclerViewBuilder.createAdapter(it as RecyclerViewBuilder, deviceList, 1, null, 6)
        }.configureRecyclerView(recyclerView)

        // configure visibility of empty
        if (deviceList.isEmpty()) {
            ViewUtils.show(titleView, null)
            titleView.setText(R.string.no_available_devices)
        } else {
            ViewUtils.hide(titleView, null)
        }
    }
}
