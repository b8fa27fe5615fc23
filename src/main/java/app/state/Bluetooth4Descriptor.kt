/*
 * Describes a Bluetooth 4 screen state: the ScreenState members plus a characteristics list and an
 * optional scan filter and scan service UUID, with source fixed to BLUETOOTH_4.
 */
package app.state

import app.sensors3.SensorType
import app.ui7.MenuItemBase
import app.ui7.StyledText

data class Bluetooth4Descriptor(
    override val id: String,
    override val displayName: StyledText,
    override val icon: MenuItemBase?,
    override val supportedRefIds: ArrayList<*>,
    val characteristics: ArrayList<*>,
    @JvmField
    val scanFilter: String?,
    @JvmField
    val scanServiceUuid: String?,
) : ScreenState() {
    override val source: SensorType
        get() = SensorType.BLUETOOTH_4

    /**
     * Uses the short Bt4 prefix, and a missing scanFilter or scanServiceUuid prints as null.
     */
    override fun toString(): String {
        return "Bt4(id=$id, displayName=$displayName, icon=$icon, supportedRefIds=$supportedRefIds, " +
                "characteristics=$characteristics, scanFilter=$scanFilter, scanServiceUuid=$scanServiceUuid)"
    }
}
