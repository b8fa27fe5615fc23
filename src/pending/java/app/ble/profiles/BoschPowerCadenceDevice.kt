package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import app.sensor.bluetooth.FlagsDataHandler
import app.sensor.bluetooth.SpeedCadenceHandler
import app.gps.BatterySensorValue
import app.gps.GenericSensorValue
import app.gps.GpsSensorValue
import app.gps.SensorValue

/**
 * Bosch powermeter device.
 * Cadence is taken from the PWR Measurement; the CSC (Cycling Speed/Cadence) service is used
 * only while no crank data has arrived from the PWR characteristic.
 */
class BoschPowerCadenceDevice(
    controller: SensorController
) : BleActionHandler(controller) {

    val powerConfig = BatterySensorValue(false)
    val speedConfig = GpsSensorValue(7)
    val cadenceConfig = GenericSensorValue(1, false)
    val crankConfig = GenericSensorValue(2, 6)

    /**
     * Both parsers write cadenceConfig, so the CSC gate below decides which source owns cadence.
     */
    val powerParser = FlagsDataHandler(speedConfig, null, cadenceConfig)
    val cscParser = SpeedCadenceHandler(cadenceConfig, crankConfig, controller.sensorInfo.circumference)

    override fun getRequiredCharacteristics() = arrayOf(
        CharacteristicUuid.PWR_MEASUREMENT,
        CharacteristicUuid.CSC_MEASUREMENT
    )

    /**
     * powerConfig is not listed here; it is exposed through getNotice instead.
     */
    override fun createServices(): Array<SensorValue> = arrayOf(
        speedConfig, cadenceConfig, crankConfig
    )

    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        // An unknown UUID returns false before notifyValuesChanged.
        when (char.uuid) {
            CharacteristicUuid.PWR_MEASUREMENT.uuid -> powerParser.handleMeasurement(char, data)
            CharacteristicUuid.CSC_MEASUREMENT.uuid -> {
                // PWR Crank data wins; only let CSC touch cadence if no crank data has arrived yet.
                if (!powerParser.sawCrankData) cscParser.handleMeasurement(char, data)
            }
            else -> return false
        }
        // Also runs for CSC frames that the gate ignored.
        onNewDataReceived2()
        return true
    }

    override fun getNotice(): GenericSensorValue = powerConfig
}
