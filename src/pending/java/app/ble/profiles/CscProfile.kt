package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.gps.GenericSensorValue
import app.gps.SensorValue
import app.sensor.bluetooth.SpeedCadenceHandler
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid

/**
 * Profile for the standard CSC measurement characteristic only. Speed and cadence both come from
 * the shared CSC decoder.
 */
class CscProfile(
        ctrl: SensorController
) : BleActionHandler(ctrl) {

    /**
     * Speed sensor.
     */
    private val speed =
            GenericSensorValue(
                    Services.speed,
                    Position.TOP_RIGHT + 2,
            )

    /**
     * Cadence sensor.
     */
    private val cadence =
            GenericSensorValue(Services.temperature, Position.CENTER_RIGHT + 24)

    /**
     * CSC decoder that parses a frame and sets values to the speed and cadence sensors.
     */
    private val cscDecoder =
            SpeedCadenceHandler(
                    cadence,
                    speed,
                    ctrl.sensorInfo.circumference,
            )

    /**
     * Get array of required characteristics for this profile.
     */
    override fun getRequiredCharacteristics(): Array<CharacteristicUuid> =
        arrayOf(CharacteristicUuid.CSC_MEASUREMENT)

    /**
     * Create array with services provided in this profile.
     *
     * @return array with supported services
     */
    override fun createServices(): Array<SensorValue> = arrayOf(speed, cadence)

    /**
     * Handle data from sensor.
     *
     * @param char   characteristics received
     * @param data   data received
     * @return <code>true</code> if data has been handled, and no further processing
     *          of data is needed.
     */
    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        // Any other characteristic is not consumed: this returns false and leaves it for other
        // handlers.
        if (char.uuid == CharacteristicUuid.CSC_MEASUREMENT.uuid) {
            cscDecoder.handleMeasurement(char, data)
            publishState()
            return true
        }

        return false
    }

    /**
     * This method checks if cadence or speed value is recent.
     */
  override fun hasActiveReadings(): Boolean {
        // The sensor counts as active while either value is recent, so a speed-only or
        // cadence-only sensor still reports active readings.
        return speed.isRecent() || cadence.isRecent()
    }

}
