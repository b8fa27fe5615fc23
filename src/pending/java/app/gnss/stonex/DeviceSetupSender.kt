package app.gnss.stonex

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal class DeviceSetupSender {

    suspend fun stopNaviLog(device: BluetoothNavSource) {
        device.writeText("UNLOG,INS.NAVI")
    }

    suspend fun startNaviLog(device: BluetoothNavSource) {
        device.writeText("LOG,INS.NAVI,ONTIME,1")
    }

    suspend fun pollHeartAndBattery(device: BluetoothNavSource) {
        // send heartbeat and request battery level every 30 seconds
        while (true) {
            device.writeText("SET,HEART,60")
            device.writeText("GET,POWER.BATTERYLEVEL")
            delay(30000L.milliseconds)
        }
    }

    suspend fun configureOutputs(device: BluetoothNavSource) {
        device.writeText("GET,EXPIREDATE")
        device.writeText("LOG,GSA,ONTIME,1")
        // Each LOG command is followed by its own SAVECONFIG before the next output is set.
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GGA,ONTIME,1")
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GST,ONTIME,1")
        device.writeText("SAVECONFIG")
        device.writeText("LOG,GSV,ONTIME,1")
        device.writeText("SAVECONFIG")
    }
}
