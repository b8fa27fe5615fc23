/*
 * Sends text commands to a BluetoothNavSource through one of four routines, picked by kind when
 * the object is invoked. Each routine awaits every writeText call in turn, so the device gets the
 * commands in the order written. Only the heartbeat routine loops; the others return after their
 * last write.
 */
package app.gnss.stonex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// kind 0 stopNaviLog (tilt callback), 1 startNaviLog, 2 pollHeartAndBattery (trackingJob), else configureOutputs; callers pass null completion
internal class DeviceSetupSender(
    private val device: BluetoothNavSource, completion: Continuation<Unit>?, private val kind: Int
) : Function2<Any?, Continuation<Unit>, Any?> {

    /**
     * Wraps the chosen routine in a suspend lambda and starts it on the calling thread, returning
     * COROUTINE_SUSPENDED if it suspends, otherwise Unit; the receiver is ignored.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Unit>): Any? = suspend {
        when (kind) {
            0 -> stopNaviLog(device)
            1 -> startNaviLog(device)
            2 -> pollHeartAndBattery(device)
            else -> configureOutputs(device)
        }
    }.startCoroutineUninterceptedOrReturn(completion)

    suspend fun stopNaviLog(device: BluetoothNavSource) {
        device.writeText("UNLOG,INS.NAVI")
    }

    suspend fun startNaviLog(device: BluetoothNavSource) {
        device.writeText("LOG,INS.NAVI,ONTIME,1")
    }

    /**
     * Never returns normally and ends only when its coroutine is cancelled, for example during the
     * delay; both commands go out at 0 s, 30 s, 60 s and so on.
     */
    suspend fun pollHeartAndBattery(device: BluetoothNavSource) {
        // send heartbeat and request battery level every 30 seconds
        while (true) {
            device.writeText("SET,HEART,60")
            device.writeText("GET,POWER.BATTERYLEVEL")
            delay(30000L.milliseconds)
        }
    }

    /**
     * Each LOG command is followed by SAVECONFIG, so nine writes are sent one after another.
     */
    suspend fun configureOutputs(device: BluetoothNavSource) {
        device.writeText("GET,EXPIREDATE")
        device.writeText("LOG,GSA,ONTIME,1")
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GGA,ONTIME,1")
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GST,ONTIME,1")
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GSV,ONTIME,1")
        device.writeText("SAVECONFIG")
    }
}
