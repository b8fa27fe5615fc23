/*
 * Decodes notifications from Specialized controllers of two generations, plus the standard CSC
 * measurement, and writes each field into one of fifteen sensor sinks that createServices exposes.
 * On connect, the GATT services are probed to tell a TCU1 controller from a TCX one; for TCU1 a
 * SensorSimulationTask is launched. handleCharacteristic then picks a path by characteristic UUID.
 * CSC frames go to a lazily built SpeedCadenceHandler. TCU1 frames carry a two-byte data type
 * followed by a little-endian payload. TCX frames carry an optional two-byte envelope and a
 * big-endian parameter ID before the value. writeAssistLevel queues a write and then a read of a
 * characteristic that the TCU1 path decodes.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.gps.BatterySensorValue
import app.gps.GenericSensorValue
import app.gps.GpsSensorValue
import app.gps.SensorValue
import app.logging4.LogCategories
import app.sensor.bluetooth.CyclingDataBase
import app.sensor.bluetooth.FullSensorHandler
import app.sensor.bluetooth.SpeedCadenceHandler
import app.sensor.bluetooth.Tcu1Decoder
import app.sensors3.SensorController
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.binary.ByteOrder2
import app.ui.SensorSimulationTask
import bluetooth.gatt.CharacteristicUuid
import bluetooth.gatt.ServiceUuid
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger

/**
 * Specialized profile for Levo (TCU1) and TCX sensors.
 */
class SpecializedProfile(
        ctrl: SensorController
) : BleActionHandler(ctrl) {

    /**
     * A list position is the raw mode number. Both decoders look it up with getOrNull, so 0 shows
     * OFF, 3 shows TURBO, and 4 or more, or a negative number, shows "--".
     */
    companion object {
        // Modes: for short descriptions
        val MODES = listOf("OFF", "ECO", "TRAIL", "TURBO")
    }

    /**
     * Push a new assist level to the Specialized Levo controller.
     *
     * Writes the level as a 16-bit value to
     * [CharacteristicUuid.SPECIALIZED_LEVO_REQUEST_WRITE], then schedules a read of
     * [CharacteristicUuid.SPECIALIZED_LEVO_REQUEST_READ].
     */
    fun writeAssistLevel(gatt: BluetoothGatt, level: Int) {
        // Without the TCU1 request service nothing is queued; the presence of this same service
        // makes onGattConnected choose TCU1.
        val service = gatt.getService(ServiceUuid.SPECIALIZED_LEVO_REQUEST.uuid) ?: return
        val writeChar = service.getCharacteristic(
                CharacteristicUuid.SPECIALIZED_LEVO_REQUEST_WRITE.uuid)
        val bw = ByteArrayWriter()
        // The bytes follow the writer's configured order and keep only the low 16 bits of level.
        // On a little-endian writer, level 3 becomes 03 00 and level 258 becomes 02 01; otherwise
        // they become 00 03 and 01 02.
        if (bw.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
            // Write assist level.
            bw.write(level and 0xFF)
            bw.write((level ushr 8) and 0xFF)
        } else {
            bw.write((level ushr 8) and 0xFF)
            bw.write(level and 0xFF)
        }

        addActionWriteCharacteristics(writeChar, arrayOf(bw.toByteArray()))

        // Read assist level.
        val readChar =
                service.getCharacteristic(CharacteristicUuid.SPECIALIZED_LEVO_REQUEST_READ.uuid)
        addActionReadCharacteristic(100L, readChar)
    }

    /**
     * Speed.
     */
    @JvmField val speed: GenericSensorValue =
            GenericSensorValue(
                    Services.speed,
                    Position.TOP_LEFT,
            )

    /**
     * Cadence.
     */
    @JvmField val cadence: BatterySensorValue =
            BatterySensorValue(
                    true
            )

    /**
     * Get assist level.
     */
    @JvmField val assistLevel: GenericSensorValue =
            GenericSensorValue(
                    Services.assistLevel,
                    Position.BOTTOM_LEFT,
            )

    /**
     * Get gear.
     */
    @JvmField val gear: GpsSensorValue = GpsSensorValue(Services.gear, Position.CENTER_LEFT)

    /**
     * Get distance.
     */
    @JvmField val distance: GpsSensorValue = GpsSensorValue(Services.distance, Position.CENTER_RIGHT)

    /**
     * Get mode.
     */
    @JvmField val mode: GenericSensorValue =
            GenericSensorValue(
                    Services.assistMode,
                    Position.BOTTOM_RIGHT,
            )

    /**
     * Motor power.
     */
    @JvmField val motorPower: GpsSensorValue =
            GpsSensorValue(R.string.sen_motor_power, false)

    /**
     * Motor temperature.
     */
    @JvmField val motorTemperature: GenericSensorValue =
            GenericSensorValue(R.string.sen_motor_temperature, 8, false)

    /**
     * Battery health (state-of-health).
     */
    @JvmField val batteryHealth: GpsSensorValue =
            GpsSensorValue(
                    R.string.sen_battery_health,
                    valueFilterGracePeriodMs = 300_000L
            )

    /**
     * Battery temperature.
     */
    @JvmField val batteryTemperature: GenericSensorValue =
            GenericSensorValue(R.string.sen_battery_temperature, 8, false)

    /**
     * Battery charge cycles.
     */
    @JvmField val batteryChargeCycles: GpsSensorValue =
            GpsSensorValue(
                    R.string.sen_battery_charge_cycles,
                    valueFilterGracePeriodMs = 600_000L
            )

    /**
     * Battery charge.
     */
    @JvmField val batteryCharge: GenericSensorValue =
            GenericSensorValue(Services.batteryCharge)

    /**
     * Get elevation gain.
     */
    @JvmField val elevationGain: GpsSensorValue = GpsSensorValue(R.string.sen_elevation_gain, valueFilterGracePeriodMs = 60_000, valueMinThreshold = 0f)

    /**
     * Get elevation descent.
     */
    @JvmField val elevationDescent: GpsSensorValue = GpsSensorValue(R.string.sen_elevation_descent, valueFilterGracePeriodMs = 60_000, valueMinThreshold = 0f)

    /**
     * Current gradient.
     */
    @JvmField val gradient: GpsSensorValue = GpsSensorValue(R.string.sen_gradient, valueFilterGracePeriodMs = 15_000, valueMinThreshold = 0F)

    /**
     * Lazy-created TCU1 decoder. Built once over the member sinks.
     */
    private val tcu1Decoder: Lazy<Tcu1Decoder> = lazy(LazyThreadSafetyMode.NONE) {
        // Only nine sinks go to the TCU1 decoder, so speed, cadence, gear, elevation and gradient
        // are never set on this path. The decoder is built on first access, so a controller that
        // never sends TCU1 data never builds it.
        Tcu1Decoder(
                mode = mode,
                assistLevel = assistLevel,
                distance = distance,
                motorPower = motorPower,
                batteryHealth = batteryHealth,
                motorTemperature = motorTemperature,
                batteryCharge = batteryCharge,
                batteryTemperature = batteryTemperature,
                batteryChargeCycles = batteryChargeCycles,
        )
    }

    /**
     * Lazy-created TCX decoder.
     */
    private val tcxDecoder: Lazy<FullSensorHandler> = lazy(LazyThreadSafetyMode.NONE) {
        // Receives all fifteen sinks in the createServices order. The TCX branch reaches them only
        // through this decoder's own sink properties, whose names differ from the members here.
        FullSensorHandler(
                speed,
                cadence,
                assistLevel,
                gear,
                distance,
                mode,
                motorPower,
                motorTemperature,
                batteryHealth,
                batteryTemperature,
                batteryChargeCycles,
                batteryCharge,
                elevationGain,
                elevationDescent,
                gradient,
        )
    }

    /**
     * Lazy-created CSC cycling decoder, used for both generations.
     */
    private val cscDecoder: Lazy<SpeedCadenceHandler> = lazy(LazyThreadSafetyMode.NONE) {
        // The circumference is read from the controller's sensor info when the first CSC frame
        // arrives, not when the profile is constructed.
        SpeedCadenceHandler(
                cadence,
                speed,
                ctrl.sensorInfo.circumference,
        )
    }

    // ==================================================================
    // BleActionHandler overrides
    // ==================================================================

    /**
     * Detects the controller generation from the available request services:
     * TCU1 (SPECIALIZED_LEVO_REQUEST) or TCX (SPECIALIZED_TCX_REQUEST).
     */
    override fun onGattConnected(gatt: BluetoothGatt) {
        // TCU1 is tested first, so a device with both request services counts as TCU1. The result
        // is used only here; handleCharacteristic chooses its decoder by UUID regardless.
        val generation = when {
            gatt.getService(ServiceUuid.SPECIALIZED_LEVO_REQUEST.uuid) != null ->
                TiltUnitType.TCU1
            gatt.getService(ServiceUuid.SPECIALIZED_TCX_REQUEST.uuid) != null ->
                TiltUnitType.TCX
            else -> TiltUnitType.UNKNOWN
        }
        Logger.d(LogCategories.SENSORS_V2) {
            "Specialized: detected generation = $generation"
        }
        when (generation) {
            TiltUnitType.TCU1 -> {
                launchTask(SensorSimulationTask(this, gatt))
            }
            TiltUnitType.TCX -> {
                // nothing to start
            }
            else -> {
                Logger.w(LogCategories.SENSORS_V2) {
                    "Specialized: neither TCU1 nor TCX service found — sensor " +
                    "will only emit CSC speed/cadence"
                }
            }
        }
    }

    /**
     * Get array of required characteristics for this profile. Includes the
     * [CharacteristicUuid.CSC_MEASUREMENT] for speed + cadence.
     */
    override fun getRequiredCharacteristics(): Array<CharacteristicUuid> =
        arrayOf(
                CharacteristicUuid.CSC_MEASUREMENT,
                CharacteristicUuid.SPECIALIZED_TCX_DATA,
        )

    /**
     * These fifteen sinks are the same objects handed to the TCX decoder, in the same order.
     */
    override fun createServices(): Array<SensorValue> =
            arrayOf(
                speed,
                cadence,
                assistLevel,
                gear,
                distance,
                mode,
                motorPower,
                motorTemperature,
                batteryHealth,
                batteryTemperature,
                batteryChargeCycles,
                batteryCharge,
                elevationGain,
                elevationDescent,
                gradient,
            )

    /**
     * Handle single characteristics data value.
     *
     * @param char   characteristic received from GATT profile
     * @param data   data associated with characteristics
     * @return <code>true</code> if characteristics was used
     */
    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        Logger.d(LogCategories.SENSORS_V2) {
            "handleCharacteristics(${char.uuid}, ${data.joinToString("") { String.format("%02X", it) }})"
        }

        // CSC is checked before the controller UUIDs and returns at once, so a sensor that sends
        // only CSC builds only the CSC decoder.
        if (char.uuid == CharacteristicUuid.CSC_MEASUREMENT.uuid) {
            cscDecoder.value.handleMeasurement(char, data)
            publishState()
            return true
        }

        // A UUID not listed here returns false without publishing; both controller paths fall
        // through to a single publishState after this when.
        when (char.uuid) {
            CharacteristicUuid.SPECIALIZED_LEVO_DATA.uuid,
            CharacteristicUuid.SPECIALIZED_LEVO_REQUEST_READ.uuid,
            -> {
                val decoder = tcu1Decoder.value
                // Sender and channel are only logged. A second reader then starts again at byte 0
                // and reads those same two bytes as one 16-bit data type. Only after that read is
                // the order switched, so just the payload is little-endian.
                try {
                    // first two bytes: sender and channel
                    val header = ByteArrayReader(data)
                    val sender = header.readByte()
                    val channel = header.readByte()
                    Logger.d(LogCategories.SENSORS_V2) {
                        "read(${data.joinToString("") { String.format("%02X", it) }}), " +
                        "sender: $sender, channel: $channel"
                    }

                    // big-endian data type, little-endian payload
                    val reader = ByteArrayReader(data)
                    val dataType = reader.readShort()
                    reader.byteOrder = ByteOrder2.LITTLE_ENDIAN
                    Logger.d(LogCategories.SENSORS_V2) {
                        "read(${data.joinToString("") { String.format("%02X", it) }}), dataType: $dataType"
                    }
                    // Unsigned values are masked first: a charge byte of 0xC8 gives 200, not -56,
                    // and 0xFFFF gives 65535 before power and health are clamped to 0..10000.
                    // Temperatures keep the signed byte. An unlisted data type sets nothing, but
                    // the frame is still published.
                    when (dataType.toInt()) {
                        2 -> decoder.batteryCharge.setValue(reader.readByte().toInt() and 0xFF)
                        3 -> decoder.batteryTemperature.setValue(reader.readByte().toFloat())
                        4 -> decoder.batteryChargeCycles.setValue(reader.readShort().toInt() and 0xFFFF)
                        12 -> decoder.assistLevel.setValue(reader.readByte().toInt() and 0xFF)
                        256 -> decoder.motorPower.setValue(
                                (reader.readShort().toInt() and 0xFFFF).coerceIn(0, 10000))
                        260 -> decoder.distance.setValue(reader.readInt().toFloat())
                        261 -> decoder.mode.setValue(
                                MODES.getOrNull(reader.readShort().toInt()) ?: "--")
                        263 -> decoder.motorTemperature.setValue(reader.readByte().toFloat())
                        268 -> decoder.batteryHealth.setValue(
                                (reader.readShort().toInt() and 0xFFFF).coerceIn(0, 10000))
                    }
                } catch (e: Exception) {
                    // Any exception while reading is logged and swallowed; the method still
                    // publishes and returns true.
                    Logger.w(LogCategories.SENSORS_V2) {
                        "Specialized TCU1: decode failed; ${e.javaClass.simpleName}: ${e.message}"
                    }
                }
            }

            CharacteristicUuid.SPECIALIZED_TCX_DATA.uuid,
            CharacteristicUuid.SPECIALIZED_TCX_REQUEST_READ.uuid,
            -> {
                val decoder = tcxDecoder.value
                Logger.d(LogCategories.SENSORS_V2) {
                    "Specialized TCX read(${data.joinToString("") { String.format("%02X", (it)) }})"
                }
                // At least four bytes are needed before data[0], data[1] and the parameter ID can
                // be indexed; a shorter frame is still published and claimed.
                if (data.size < 4) {
                    Logger.w(LogCategories.SENSORS_V2) {
                        "Specialized TCX: frame too short (${data.size} bytes)"
                    }
                    publishState()
                    return true
                }
                // optional 0xF8FF envelope precedes the parameter ID
                val paramOffset = if (data[0] == 0xF8.toByte() &&
                        data[1] == 0xFF.toByte()
                ) 2 else 0
                // With the F8 FF envelope, the parameter ID moves to bytes 2 and 3, so four bytes
                // must remain: two for the ID and at least two for the value. For F8 FF 00 94 0E
                // 10 the offset is 2 and the ID is 148.
                if (data.size - paramOffset < 4) {
                    Logger.w(LogCategories.SENSORS_V2) {
                        "Specialized TCX: envelope-stripped frame too short " +
                        "(${data.size - paramOffset} bytes)"
                    }
                    publishState()
                    return true
                }
                // The ID is always read high byte first: bytes 01 2E give 302.
                val paramId = ((data[paramOffset].toInt() and 0xFF) shl 8) or
                        (data[paramOffset + 1].toInt() and 0xFF)
                try {
                    // Each value is read at paramOffset + 2 through CyclingDataBase. An unlisted
                    // ID changes nothing, but the frame is still published.
                    when (paramId) {
                        // IDs 17 and 26 clamp their byte to 0..100.
                        17 -> decoder.crankSink.setValue(
                                CyclingDataBase.readU8(paramOffset + 2, data).coerceIn(0, 100))

                        26 -> decoder.distanceSink.setValue(
                                CyclingDataBase.readU8(paramOffset + 2, data).coerceIn(0, 100))

                        27 -> decoder.statusSink.setValue(
                                CyclingDataBase.readU32(paramOffset + 2, data).toFloat())

                        28 -> decoder.cadenceSink.setValue(CyclingDataBase.readU16(paramOffset + 2, data))

                        // ID 143 reuses MODES, so a value of 1 shows ECO and an out-of-range value
                        // shows "--".
                        143 -> decoder.powerSink.setValue(
                                MODES.getOrNull(CyclingDataBase.readU8(paramOffset + 2, data)) ?: "--"
                        )

                        // Integer division happens before clamping: 1234 gives 123, and 4000 gives
                        // 400, which is clamped to 300.
                        147 -> decoder.wheelSensor.setValue(
                                (CyclingDataBase.readU16(paramOffset + 2, data) / 10).coerceIn(0, 300))

                        // The float divisor keeps the fraction: a raw 360 gives 10.0, and 100
                        // gives about 2.78.
                        148 -> decoder.speedSink.setValue(CyclingDataBase.readU16(paramOffset + 2, data) / 36f)

                        182 -> decoder.temperatureSink.setValue(
                                CyclingDataBase.readS8(paramOffset + 2, data).toFloat())

                        186 -> decoder.gearSink.setValue(
                                CyclingDataBase.readU16(paramOffset + 2, data).coerceIn(0, 10000))

                        191 -> decoder.heartRateSink.setValue(
                                CyclingDataBase.readU16(paramOffset + 2, data).coerceIn(0, 10000))

                        196 -> decoder.timeSink.setValue(
                                CyclingDataBase.readU32(paramOffset + 2, data).toFloat())

                        244 -> decoder.wheelRevSink.setValue(
                                CyclingDataBase.readU16(paramOffset + 2, data).toFloat())

                        245 -> decoder.trackSink.setValue(
                                CyclingDataBase.readU16(paramOffset + 2, data).toFloat())

                        // The unsigned read is turned into two's complement by hand: 65526 becomes
                        // -10 and then -1.0, while 1500 becomes 150.0 and is clamped to 100.
                        302 -> {
                            // signed 16-bit value in tenths
                            val raw = CyclingDataBase.readU16(paramOffset + 2, data)
                            val signed = if (raw >= 32768) raw - 65536 else raw
                            decoder.rangeSink.setValue((signed / 10f).coerceIn(-100f, 100f))
                        }

                        // A raw 5 is stored as 500.0.
                        341 -> decoder.batterySink.setValue(
                                CyclingDataBase.readU16(paramOffset + 2, data) * 100f)
                    }
                } catch (e: Exception) {
                    // Any exception while reading the value ends here, with the parameter ID
                    // logged; the frame is still published.
                    Logger.w(LogCategories.SENSORS_V2) {
                        "Specialized TCX: decode failed for param=$paramId; " +
                        "${e.javaClass.simpleName}: ${e.message}"
                    }
                }
            }

            else -> return false
        }
        // Reached by both controller paths, including unknown types, unknown IDs and caught decode
        // errors, so every claimed frame republishes the sinks.
        publishState()

        return true
    }
}
