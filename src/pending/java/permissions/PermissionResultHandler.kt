package permissions

import app.debugtools.SettingsItemsConfigurator
import app.dialog.SidePanelActivity

/**
 * Result of a permission request, chosen by [kind]:
 * 1 = Bluetooth permissions asked by checkBluetoothPermissions for [target] (the current
 * activity): SettingsItemsConfigurator's Bluetooth permission result (mode 1).
 */
class PermissionResultHandler(private val kind: Int, private val target: Any?) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        when (kind) {
            1 -> SettingsItemsConfigurator(1, target as SidePanelActivity).invoke(granted)
        }
    }
}
