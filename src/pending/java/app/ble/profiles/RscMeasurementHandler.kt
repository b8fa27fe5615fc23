/*
 * Decodes Running Speed and Cadence notifications and publishes speed, cadence and one optional
 * value through the sinks held by a SpeedPowerHandler. No frame state is kept between calls.
 * handleCharacteristic ignores other characteristics and reads the fixed fields. It then uses the
 * flag bits to decide whether the optional field is present and where it sits. Decode problems are
 * logged rather than thrown, and the new-data callback fires either way.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import app.bluetooth.BleActionHandler
import app.logging4.LogCategories
import app.sensor.bluetooth.SpeedPowerHandler
import parsers.readUInt16
import parsers.readUInt32
import parsers.readUInt8
import app.gps.GenericSensorValue
import app.gps.GpsSensorValue
import app.gps.SensorValue

/**
 * Running Speed and Cadence (RSC) measurement characteristic handler.
 *
 * Frame layout as decoded here:
 * ```
 * Byte 0:    flags
 * Bytes 1-2: speed, scaled by 256
 * Byte 3:    cadence
 * If flag bit 1 is set: a value scaled by 10, at byte 4, or at byte 6 when flag bit 0 is set
 * ```
 */
class RscMeasurementHandler(bc: SensorController) : BleActionHandler(bc) {
    val speedSensor = GenericSensorValue(3, 6)
    val cadenceSensor = GenericSensorValue(1, false)
    val strideSensor = GpsSensorValue(false)

    // Holds the sinks that receive speed / cadence / stride: [speedSensor], [cadenceSensor], [strideSensor].
    val measurementParser = SpeedPowerHandler(
        cadenceSensor,
        speedSensor,
        strideSensor,
    )

    override fun createServices(): Array<SensorValue> = arrayOf(speedSensor, cadenceSensor, strideSensor)

    override fun getRequiredCharacteristics(): Array<CharacteristicUuid> =
        arrayOf(CharacteristicUuid.RSC_MEASUREMENT)

    override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, d: ByteArray): Boolean {
        if (characteristic.uuid != CharacteristicUuid.RSC_MEASUREMENT.uuid) return false
        // Returns true for every RSC frame, even a short or failed one, so the caller treats it as
        // handled.
        val parser = measurementParser
        val category = LogCategories.BLE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "RSC read(" + d.joinToString("") { "%02X".format(it) } + ")"
            )
        }
        // An exception from any of the reads is caught and logged here, so one bad frame never
        // escapes this handler.
        try {
            var offset = 4
            if (d.size < 4) {
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "RSC: frame too short (${d.size} bytes)",
                        null,
                    )
                }
            } else {
                // Only bits 0 and 1 are tested, so sign extension of the byte does not affect the
                // result.
                val flags = d[0].toInt()
                // A raw value of 640 publishes 640 / 256 = 2.5.
                parser.speedSink.setValue(readUInt16(1, d) / 256.0f)
                parser.cadenceSink.setValue(readUInt8(3, d))
                // With flags 0x03 the optional field is read at byte 6 instead of byte 4.
                if ((flags and 1) != 0) {
                    offset = 6
                }
                if ((flags and 2) != 0) {
                    // A raw value of 15 publishes 1.5.
                    parser.powerSink.setValue(readUInt32(offset, d) / 10.0f)
                }
            }
        } catch (e: Exception) {
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "RSC: decode failed on ${d.size}-byte frame; ${e.javaClass.simpleName}: ${e.message}",
                    null,
                )
            }
        }
        // Runs even when the frame was too short or decoding failed.
        onNewDataReceived2()
        return true
    }
}
