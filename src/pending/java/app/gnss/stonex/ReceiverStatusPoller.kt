/*
 * Writes text commands to a StonexDevice through one of three routines, picked by kind when the
 * object is invoked. Each write is awaited before the next, so the device sees them in order. The
 * power poll loops until its coroutine is cancelled.
 */
package app.gnss.stonex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// kind 0 unlogGeins (tilt callback), 1 pollPower (pendingTask), else initReceiver; callers pass null completion
internal class ReceiverStatusPoller(
    private val device: StonexDevice, completion: Continuation<Unit>?, private val kind: Int
) : Function2<Any?, Continuation<Unit>, Any?> {

    /**
     * Runs the chosen routine on the caller's thread and returns COROUTINE_SUSPENDED if it
     * suspends, otherwise Unit.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Unit>): Any? = suspend {
        when (kind) { 0 -> unlogGeins(device); 1 -> pollPower(device); else -> initReceiver(device) }
    }.startCoroutineUninterceptedOrReturn(completion)

    suspend fun unlogGeins(device: StonexDevice) {
        device.writeText("UNLOG,GEINS")
    }

    /**
     * Both queries are sent before each wait, so requests go out at 0 s, 30 s, 60 s onward.
     */
    suspend fun pollPower(device: StonexDevice) {
        // request power state every 30 seconds
        while (true) {
            device.writeText("GET,DEVICE.POWER_LEVEL")
            device.writeText("GET,DEVICE.BATTERY_CHARGING")
            delay(30000L.milliseconds)
        }
    }

    /**
     * Turns on four 1HZ log outputs first, then asks for model, firmware, power level and charging
     * state.
     */
    suspend fun initReceiver(device: StonexDevice) {
        device.writeText("LOG,GGA,ONTIME,1HZ")
        device.writeText("LOG,GSA,ONTIME,1HZ")
        device.writeText("LOG,GST,ONTIME,1HZ")
        device.writeText("LOG,GSV,ONTIME,1HZ")
        device.writeText("GET,DEVICE.INFO.MODEL")
        device.writeText("GET,DEVICE.INFO.FIRMWARE_VER")
        device.writeText("GET,DEVICE.POWER_LEVEL")
        device.writeText("GET,DEVICE.BATTERY_CHARGING")
    }
}
