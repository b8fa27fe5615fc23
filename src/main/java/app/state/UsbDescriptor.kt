/*
 * Describes a USB screen state by vendor and product ids, plus optional serial settings for baud
 * rate, data bits, stop bits and parity, next to the ScreenState members. Because source is a
 * getter and not a constructor property, the generated equals, hashCode and copy leave it out.
 */
package app.state

import app.sensors3.SensorType
import app.ui7.MenuItemBase
import app.ui7.StyledText

data class UsbDescriptor(
    override val id: String,
    override val displayName: StyledText,
    override val icon: MenuItemBase?,
    override val supportedRefIds: ArrayList<*>,
    val vendorId: Int,
    val productId: Int,
    val baudRate: Int?,
    val dataBits: Int?,
    val stopBits: Int?,
    val parity: Int?,
) : ScreenState() {
    /**
     * Always USB, whatever the field values.
     */
    override val source: SensorType
        get() = SensorType.USB

    /**
     * An unset serial setting prints as null, because StringBuilder.append with a null reference
     * writes the text null.
     */
    override fun toString(): String {
        val b = StringBuilder()
        b.append("Usb(id=")
        b.append(id)
        b.append(", displayName=")
        b.append(displayName)
        b.append(", icon=")
        b.append(icon)
        b.append(", supportedRefIds=")
        b.append(supportedRefIds)
        b.append(", vendorId=")
        b.append(vendorId)
        b.append(", productId=")
        b.append(productId)
        b.append(", baudRate=")
        b.append(baudRate)
        b.append(", dataBits=")
        b.append(dataBits)
        b.append(", stopBits=")
        b.append(stopBits)
        b.append(", parity=")
        b.append(parity)
        b.append(")")
        return b.toString()
    }
}
