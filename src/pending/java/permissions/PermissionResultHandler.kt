package permissions

import android.content.Context
import app.util.requestBluetoothEnable

/**
 * Result of a permission request, chosen by [kind]:
 * 1 = Bluetooth permissions asked by checkBluetoothPermissions; once granted, the adapter check
 * runs for [target] (a Context).
 */
class PermissionResultHandler(private val kind: Int, private val target: Any?) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        when (kind) {
            1 -> if (granted) requestBluetoothEnable(target as Context)
        }
    }
}
