/*
 * Writes text commands to a SicDevice through one of three routines, chosen by kind when the
 * object is invoked. Each write is awaited before the next. The info poll repeats until its
 * coroutine is cancelled.
 */
package app.gnss.stonex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// kind 0 start (tilt callback), 1 pollInfo (pendingTask), else enableNmea; callers pass null completion
internal class GnssNmeaEnabler(
    private val device: SicDevice, completion: Continuation<Unit>?, private val kind: Int
) : Function2<Any?, Continuation<Unit>, Any?> {

    /**
     * Starts the chosen routine on the caller's thread and returns COROUTINE_SUSPENDED if it
     * suspends, otherwise Unit.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Unit>): Any? = suspend {
        when (kind) { 0 -> start(device); 1 -> pollInfo(device); else -> enableNmea(device) }
    }.startCoroutineUninterceptedOrReturn(completion)

    suspend fun start(device: SicDevice) {
        device.writeText("#SIC,,SET,GNSS.PSIC.SICTCM,OFF")
        // Launched in the device's own scope, so start returns without waiting for the version
        // write, and cancelling this coroutine does not cancel that write.
        device.coroutineScope.launch { sendVersion(device) }
    }

    /**
     * The first request goes out at once, then again at 3 s, 6 s, 9 s and so on.
     */
    suspend fun pollInfo(device: SicDevice) {
        device.writeText(device.decodedInfoCmd)
        // repeat the request every 3 seconds
        while (true) {
            delay(3000L.milliseconds)
            device.writeText(device.decodedInfoCmd)
        }
    }

    suspend fun enableNmea(device: SicDevice) {
        device.writeText(device.decodedVersionCmd)
        device.writeText(device.decodedPowerCmd)
        device.writeText("#SIC,,SET,GNSS.NMEA.GGA,1")
        device.writeText("#SIC,,SET,GNSS.NMEA.GSA,1")
        device.writeText("#SIC,,SET,GNSS.NMEA.GST,1")
        device.writeText("#SIC,,SET,GNSS.NMEA.GSV,1")
    }

    private suspend fun sendVersion(device: SicDevice) {
        device.writeText(device.decodedVersionCmd)
    }
}
