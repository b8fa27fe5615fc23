/*
 * Decodes live-data notifications from a Bosch eBike into five sensor values. handleCharacteristic
 * reads each payload as a protobuf-style run of varint keys. It passes every varint field, with
 * its field number, to frameParser, which holds the same value objects that createServices
 * publishes, and it skips the fixed-size and length-delimited fields. Decoding stops at the first
 * unsupported wire type or on any exception, and both are logged as warnings. Fields read before
 * the stop have already reached frameParser, and onNewDataReceived2 is still called.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import app.logging4.LogCategories
import app.sensor.bluetooth.SensorSettingsHandler
import app.gps.BatterySensorValue
import app.gps.GenericSensorValue
import app.gps.GpsSensorValue
import app.gps.SensorValue
import app.wire.WireBuffer

/**
 * Bosch eBike device handler to read live data from it.
 */
class BoschEbikeDevice(
        controller: SensorController
) : BleActionHandler(controller) {

    val speedConfig = GenericSensorValue(2, 6)
    val cadenceConfig = GenericSensorValue(1, false)

    val wheelConfig = GpsSensorValue(7)

    val powerConfig = BatterySensorValue(false)

    val threatConfig = GpsSensorValue('\u0000', 7)

    /**
     * Receives the same five instances that createServices returns, in a different order.
     */
    val frameParser = SensorSettingsHandler(
        speedConfig,
        cadenceConfig,
        wheelConfig,
        powerConfig,
        threatConfig)

    override fun getRequiredCharacteristics() = arrayOf(
        CharacteristicUuid.BOSCH_EBIKE_LIVE_DATA
    )

    override fun createServices(): Array<SensorValue> = arrayOf(
        powerConfig,
        speedConfig,
        cadenceConfig,
        wheelConfig,
        threatConfig
    )

    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        if (char.uuid == CharacteristicUuid.BOSCH_EBIKE_LIVE_DATA.uuid) {
            // log raw data as hex
            val readCategory = LogCategories.SENSORS_V2
            // The hex string is built only when the category's priority is 3 or lower, so no
            // formatting work is done otherwise.
            if (readCategory.level.priority <= 3) {
                val builder = StringBuilder()
                for (byte in data) {
                    // Each byte becomes two uppercase hex digits, and a negative signed byte
                    // prints unsigned, so -1 gives "FF".
                    builder.append(String.format("%02X", byte))
                }
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(readCategory, null),
                    "Bosch eBike read(" + builder.toString() + ")")
            }

            // decode frame: sequence of (field number, wire type) keys followed by values
            val reader = WireBuffer(3, data)
            try {
                while (reader.position < reader.buffer.size) {
                    val key = reader.readVarint()
                    // The key packs the field number above the low three bits: key 0x08 gives
                    // field 1 with wire type 0, and 0x12 (18) gives field 2 with wire type 2.
                    val fieldNumber = (key ushr 3).toInt()
                    val wireType = (key and 7L).toInt()
                    when (wireType) {
                        // Only varint fields are decoded. Every other supported type is skipped by
                        // its size so that the next key starts at the right offset.
                        0 -> frameParser.handleField(fieldNumber, reader.readVarint())
                        1 -> reader.skip(8)
                        2 -> {
                            val length = reader.readVarint()
                            // A varint read as Long can be negative or larger than an Int.
                            // Rejecting both keeps toInt from truncating, and the exception is
                            // caught and logged below.
                            if (length < 0L || length > 2147483647L) {
                                throw IllegalStateException("length-delimited len out of range: $length")
                            }
                            reader.skip(length.toInt())
                        }
                        5 -> reader.skip(4)
                        else -> {
                            val category = LogCategories.SENSORS_V2
                            if (category.level.priority <= 5) {
                                (Logger.logger ?: LoggerDefault).warn(
                                    Logger.createTag(category, null),
                                    "Bosch eBike: unsupported wire-type=" + wireType + " for field=" + fieldNumber
                                            + "; aborting frame",
                                    null
                                )
                            }
                            // With an unknown wire type the size of the value is unknown, so no
                            // later key can be located and the whole rest of the frame is dropped.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // reader.position shows how far decoding got before the failure.
                val category = LogCategories.SENSORS_V2
                if (category.level.priority <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.createTag(category, null),
                        "Bosch eBike: decode failed at offset " + reader.position + " of " + data.size + "; " +
                                e.javaClass.simpleName + ": " + e.message,
                        null
                    )
                }
            }
            // Runs after full, partial or failed decoding alike.
            onNewDataReceived2()
            return true
        }
        val category = LogCategories.SENSORS_V2
        if (category.level.priority <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "Bosch eBike: unhandled characteristic " + char.uuid)
        }
        // Other characteristics are left to the caller.
        return false
    }
}
