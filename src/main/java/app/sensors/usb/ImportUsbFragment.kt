package app.sensors.usb

import com.hoho.android.usbserial.driver.UsbSerialDriver

/**
 * A fragment that hosts [UsbDeviceChooserFragment] as its child and takes the device the user
 * picks there.
 */
interface ImportUsbFragment {

    /**
     * The user picked a device in the chooser; [driver] is its serial driver, null when no
     * supported driver matches the device.
     */
    fun connectedDevice(driver: UsbSerialDriver?)
}
