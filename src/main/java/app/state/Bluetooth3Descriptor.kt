/*
 * Describes a Bluetooth 3 screen state with the members ScreenState requires, and a source fixed
 * to BLUETOOTH_3 that is not stored, so it plays no part in the generated equals.
 */
package app.state

import app.sensors3.SensorType
import app.ui7.MenuItemBase
import app.ui7.StyledText

data class Bluetooth3Descriptor(
    override val id: String,
    override val displayName: StyledText,
    override val icon: MenuItemBase?,
    override val supportedRefIds: ArrayList<*>,
) : ScreenState() {
    override val source: SensorType
        get() = SensorType.BLUETOOTH_3

    override fun toString(): String {
        return "Bt3(id=$id, displayName=$displayName, icon=$icon, supportedRefIds=$supportedRefIds)"
    }
}
