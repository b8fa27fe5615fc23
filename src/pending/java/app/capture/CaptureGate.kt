/*
 * Answers whether capture is on for a task: false whenever feature maps are disabled, otherwise
 * the Boolean from a lookup keyed by the task id, passing false.
 */
package app.capture

import app.premium.Restrictions
import app.sensors3.SensorType
import com.google.android.gms.internal.firebase_auth_api.y8_2

object CaptureGate {

    @JvmField
    val CAPTURE_SOURCES = setOf(
            SensorType.BLUETOOTH_3,
            SensorType.BLUETOOTH_4,
            SensorType.NETWORK,
            SensorType.USB
    )

    @JvmStatic
    fun isCaptureEnabled(taskId: Long): Boolean {
        if (!Restrictions.getFeatureMaps().isEnabled()) {
            return false
        }
        return y8_2.prim.M0(false, "KEY_B_SEN_CAPTURE_ENABLED_$taskId") as Boolean
    }
}
