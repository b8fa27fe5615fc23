/*
 * Feeds cycling power and speed/cadence notifications into two parsers that write to shared sensor
 * channels, then signals new data. Cadence can come from either source. The power parser writes
 * cadenceChannel itself. Speed/cadence packets only reach the second parser while the power parser
 * has seen no crank data.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import com.dradenia.gis.t4gis.R
import app.gps.GenericSensorValue
import app.gps.GpsSensorValue
import app.gps.SensorValue
import app.sensor.bluetooth.FlagsDataHandler
import app.sensor.bluetooth.SpeedCadenceHandler
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid

class CyclingProfile(
    controller: SensorController
) : BleActionHandler(controller) {

	private val powerChannel = GpsSensorValue(7)
	private val balanceChannel = GpsSensorValue(R.string.sen_power_balance, 0, 0L, false, 52, 10)
	private val cadenceChannel = GenericSensorValue(1, false)
	private val wheelSpeedChannel = GenericSensorValue(6, false)

	private val powerParser = FlagsDataHandler(powerChannel, balanceChannel, cadenceChannel)
	/**
	 * Circumference is read from the controller's sensor info once, at construction.
	 */
	private val cscParser = SpeedCadenceHandler(cadenceChannel, wheelSpeedChannel, controller.sensorInfo.circumference)

	override fun getRequiredCharacteristics() = arrayOf(
		CharacteristicUuid.PWR_MEASUREMENT,
		CharacteristicUuid.CSC_MEASUREMENT,
	)

	override fun createServices(): Array<SensorValue> = arrayOf(
		powerChannel, balanceChannel, cadenceChannel
	)

	override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean {
		when (characteristic.uuid) {
			CharacteristicUuid.PWR_MEASUREMENT.uuid -> powerParser.handleMeasurement(characteristic, value)
			CharacteristicUuid.CSC_MEASUREMENT.uuid -> {
				// fire CSC data only if Cycling Power service haven't returned crank info
				if (!powerParser.sawCrankData) {
					cscParser.handleMeasurement(characteristic, value)
				}
			}
			else -> return false
		}
		// Runs for both known characteristics, even when a CSC packet was skipped; unknown ones
		// return false before this.
		onNewDataReceived2()
		return true
	}
}
