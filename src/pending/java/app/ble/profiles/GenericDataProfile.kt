/*
 * Turns text sentences from a single BLE characteristic into altitude and speed values and offers
 * them as a location provider. Each notification goes to the helper's sentence reader. The
 * provider getters and createServices return the same helper states, so consumers of either path
 * see one set of values.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.gnss4.LocationProvider
import app.gnss4.TiltCompensationController
import app.gps.GpsSensorValue
import app.gps.SensorValue
import app.sensors.usb.ListenerForwarder as NmeaLocationHelper
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid

class GenericDataProfile(
    controller: SensorController,
) : BleActionHandler(controller), LocationProvider {

    // NMEA parsing and the altitude and speed values exposed by this profile
    private val helper = NmeaLocationHelper(this, 3)

    override fun getController(): TiltCompensationController? =
        null
    override fun getAltitudeState(): GpsSensorValue =
        helper.altitudeParcelableState
    override fun getSpeedState(): GpsSensorValue =
        helper.speedState

    override fun getRequiredCharacteristics() = arrayOf(
        CharacteristicUuid.GENERIC_DATA,
    )

    override fun createServices(): Array<SensorValue> = arrayOf(
        helper.altitudeParcelableState,
        helper.speedState,
    )

    override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean {
        when (characteristic.uuid) {
            CharacteristicUuid.GENERIC_DATA.uuid -> {
                // The payload is decoded as UTF-8 and handed over whole, one notification per
                // call.
                helper.messageHandler.readSentence(String(value))
            }
            else -> return false
        }
        return true
    }
}
