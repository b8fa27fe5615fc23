package app.callbacks

import android.content.Context
import app.gnss.stonex.SimpleDevice

/**
 * No-argument callback; [kind] selects the body run on the two captured arguments. Kind 24: the
 * adapter pipeline of a SimpleDevice ([first]) is bound, and the device's base connection starts
 * with the original context ([second]).
 */
class CallbackFunction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            24 -> SimpleDevice.callSuperStart(first as SimpleDevice, second as Context)
            else -> throw IllegalStateException("CallbackFunction kind $kind has no body")
        }
    }
}
