package app.util

import android.content.Context
import android.hardware.usb.UsbDevice
import android.view.View
import app.animation.VisibilityAnimation
import com.hoho.android.usbserial.driver.UsbSerialDriver

/**
 * View helpers of the USB device chooser: the label of a USB device in the list and the
 * empty-state view.
 */
object ViewUtils {

    /**
     * Name shown for an attached USB device: its product name, else the name of the serial driver
     * found for it, else the system device name.
     */
    @JvmStatic
    fun getUsbDeviceName(context: Context?, device: UsbDevice, driver: UsbSerialDriver?): String {
        val product = device.productName
        if (!product.isNullOrBlank()) {
            return product
        }
        if (driver != null) {
            return driver.javaClass.simpleName
        }
        return device.deviceName
    }

    /**
     * Second line shown for an attached USB device: its manufacturer (when known) and its
     * vendor and product ids.
     */
    @JvmStatic
    fun getUsbDeviceDescription(context: Context?, device: UsbDevice): String {
        val ids = String.format("VID: %04X, PID: %04X", device.vendorId, device.productId)
        val manufacturer = device.manufacturerName
        return if (manufacturer.isNullOrBlank()) ids else "$manufacturer, $ids"
    }

    /** Shows the view that holds the empty-state message. */
    @JvmStatic
    fun showEmpty(view: View?, animation: VisibilityAnimation?) = views.ViewUtils.show(view, animation)

    /** Hides the view that holds the empty-state message. */
    @JvmStatic
    fun hideEmpty(view: View?, animation: VisibilityAnimation?) = views.ViewUtils.hide(view, animation)

    /** Shows the view (VISIBLE), animated only when an animation is given. */
    @JvmStatic
    fun showNow(view: View?, animation: VisibilityAnimation?) = views.ViewUtils.show(view, animation)

    /** Hides the view (GONE), animated only when an animation is given. */
    @JvmStatic
    fun hideNow(view: View?, animation: VisibilityAnimation?) = views.ViewUtils.hide(view, animation)

    /** `true` when the view is missing or GONE. */
    @JvmStatic
    fun isHidden(view: View?): Boolean = views.ViewUtils.isHidden(view)

    /** `true` when the view is VISIBLE. */
    @JvmStatic
    fun isShown(view: View?): Boolean = views.ViewUtils.isVisible(view)
}
