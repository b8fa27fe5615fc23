/*
 * Reads heart rate measurement notifications into one channel, which is the profile's only
 * service, and signals new data after each reading. The characteristic list, service list and
 * handler are final, so subclasses keep this parsing.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.gps.GenericSensorValue
import app.gps.SensorValue
import app.sensor.bluetooth.SingleSinkHandler
import app.sensors3.SensorController
import utils.hasFlag
import bluetooth.gatt.CharacteristicUuid

open class HeartRateProfile(
    controller: SensorController,
) : BleActionHandler(controller) {

	private val movementChannel: GenericSensorValue = GenericSensorValue('\u0000', 3)
	private val heartRateParser = SingleSinkHandler(movementChannel)

	final override fun getRequiredCharacteristics() = arrayOf(
		CharacteristicUuid.HEART_RATE_MEASUREMENT,
	)

    final override fun createServices(): Array<SensorValue> = arrayOf(
        movementChannel,
    )

    final override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean {
        when (characteristic.uuid) {
            // The first flags byte picks the width: 18 and 17 are the platform's UINT16 and UINT8
            // format constants, read at offset 1 after the flags.
            CharacteristicUuid.HEART_RATE_MEASUREMENT.uuid -> {
				// read value according to specification
                val format = if (value[0].toInt().hasFlag(0)) 18 else 17

				// set values
				heartRateParser.cadenceSink.setValue(characteristic.getIntValue(format, 1))
				onNewDataReceived2()
            }
            else -> return false
        }
        return true
    }
}
