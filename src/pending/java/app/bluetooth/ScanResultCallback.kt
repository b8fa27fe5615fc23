/*
 * Filters LE scan results down to the device whose address equals requiredDevice.address and
 * passes each match to chooser.onDeviceFound. When the category allows it, every result is logged
 * at debug level first. Null results are dropped, and once scannerStopped is true nothing more is
 * forwarded.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.logging4.LogCategories

/**
 * Scan callback that forwards results of the required [BluetoothDevice] only.
 */
class ScanResultCallback(
    val chooser: BaseBleScanner,
    val requiredDevice: BluetoothDevice
) : ScanCallback() {

    /**
     * Public switch: while true, results are still logged but never forwarded.
     */
    var scannerStopped = false

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        val category = LogCategories.BLUETOOTH
        if (category.level.priority <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(category, null),
                "onScanResult($callbackType, $result), " +
                        "scannerStopped: $scannerStopped, " +
                        "requiredDevice: ${result?.getDevice()?.getAddress() == requiredDevice.address}")
        }
        if (scannerStopped || result == null) {
            return
        }
        if (result.getDevice().getAddress() == requiredDevice.address) {
            // The detailed line prints the raw record as two hex digits per byte, so bytes 0x0A,
            // 0xFF read "0AFF".
            if (category.level.priority <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "onScanResult: ${result.device.name}, scanRecord: ${result.scanRecord}, bytes: ${result.scanRecord?.bytes?.joinToString("") { b -> "%02X".format(b) }}, manufacturerSpecificData: ${result.scanRecord?.manufacturerSpecificData}")
            }
            chooser.onDeviceFound(result)
        }
    }
}
