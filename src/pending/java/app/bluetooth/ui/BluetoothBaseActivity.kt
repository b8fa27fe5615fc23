/*
 * Decides whether a Bluetooth device search can start. It is ready only when the default adapter
 * is enabled and, if the build flag demands it, both Bluetooth permissions are held. loadData sets
 * a searching or not-enabled title and, only when ready, hands off to the subclass's
 * onBluetoothReady. Each GpsEvent delivered on the main thread reruns this check, and every resume
 * checks the Bluetooth permissions again.
 */
package app.bluetooth.ui

import app.util.checkBluetoothPermissions
import app.common.AppContext
import app.config.BuildFlags
import org.greenrobot.eventbus.Subscribe
import app.gps.GpsEvent
import app.permission.Permission
import app.sensor.DeviceSearchFragment
import app.ui.setTextOrGone
import app.util.android.AndroidUtils
import app.classmap.PermissionUtils
import android.bluetooth.BluetoothAdapter
import com.dradenia.gis.t4gis.R
import org.greenrobot.eventbus.ThreadMode

abstract class BluetoothBaseActivity : DeviceSearchFragment() {

    final override fun loadData() {
        // Missing permissions short-circuit to false, so the adapter is never queried in that
        // case.
        val isReady = if (BuildFlags.bluetoothConnectRequired &&
            !PermissionUtils.hasAllPermissions(
                arrayOf(Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH),
                AppContext.getApp()
            )
        ) {
            false
        } else {
            BluetoothAdapter.getDefaultAdapter().isEnabled
        }

        if (isReady) {
            titleView.setText(R.string.searching)
            titleView.setTextOrGone(null)
            onBluetoothReady()
        } else {
            titleView.setText(R.string.sen_bluetooth_not_enabled)
            titleView.setTextOrGone(null)
        }
    }

    abstract fun onBluetoothReady()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GpsEvent) {
        loadData()
    }

    final override fun onResume() {
        super.onResume()

        requireContext().checkBluetoothPermissions()
    }

}
