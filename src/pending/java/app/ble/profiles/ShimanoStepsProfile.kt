/*
 * Receives notifications from one Shimano STEPS characteristic and routes each frame by its byte
 * length into an AssistModeHandler that holds the speed, cadence, power and battery sinks created
 * below. Ten-byte frames go whole to the handler's packet parser. Seventeen-byte frames supply a
 * single byte to the handler's aux sink. Other lengths are only logged. After every frame from the
 * matching characteristic, whether decoded or not, the profile publishes its state and claims the
 * frame.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.BleActionHandler
import app.gps.BatterySensorValue
import app.gps.GenericSensorValue
import app.gps.SensorValue
import app.logging4.LogCategories
import app.sensor.bluetooth.AssistModeHandler
import app.sensor.bluetooth.CyclingDataBase
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import com.dradenia.kmp.logger.Logger

/**
 * Shimano STEPS profile.
 *
 * The decoder lives in [AssistModeHandler]; this profile is a thin wrapper
 * that exposes its 4 sinks as the profile's services.
 */
class ShimanoStepsProfile(
        ctrl: SensorController
) : BleActionHandler(ctrl) {

    /**
     * Get notice about support of data type.
     */
    override val notice =
            BatterySensorValue(false)

    private val speedValue =
            GenericSensorValue(
                    Services.speed,
                    Position.TOP_LEFT,
            )
    private val cadenceValue =
            GenericSensorValue(Services.cadence, Position.TOP_RIGHT)
    private val powerValue = GenericSensorValue(Services.power, Position.BOTTOM_RIGHT)
    private val batteryValue = GenericSensorValue(Services.batteryCharge)

    /**
     * Sinks are passed by position as cadence, power, speed, battery; this order, not the
     * createServices order, must match the handler's constructor parameters.
     */
    private val decoder =
            AssistModeHandler(
                    cadenceValue,
                    powerValue,
                    speedValue,
                    batteryValue,
            )

    /**
     * Get array of required characteristics for this profile.
     */
    override fun getRequiredCharacteristics(): Array<CharacteristicUuid> =
        arrayOf(CharacteristicUuid.SHIMANO_STEPS_DATA)

    /**
     * Create array of services.
     */
    override fun createServices(): Array<SensorValue> =
            arrayOf(
                    speedValue,
                    powerValue,
                    cadenceValue,
                    batteryValue,
            )

    /**
     * Handle single characteristics data value.
     *
     * @param char   characteristic received from GATT profile
     * @param data   data associated with characteristics
     * @return <code>true</code> if characteristics was used
     */
    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        if (char.uuid != CharacteristicUuid.SHIMANO_STEPS_DATA.uuid) {
            Logger.d(LogCategories.SENSORS_V2) {
                "Shimano STEPS: unhandled characteristic ${char.uuid}"
            }
            return false
        }

        Logger.d(LogCategories.SENSORS_V2) {
            "Shimano STEPS read(${data.joinToString("") { String.format("%02X", (it)) }})"
        }

        try {
            // Frame length alone picks the path. A 10-byte frame goes to applyPacket. A 17-byte
            // frame yields one byte at offset 5. A 19-byte frame is logged but not parsed. Any
            // other length is warned about and dropped.
            when (data.size) {
                10 -> {
                    decoder.applyPacket(data)
                }
                17 -> {
                    val soc = CyclingDataBase.readU8(5, data)
                    decoder.auxSink.setValue(soc)
                }
                19 -> {
                    Logger.d(LogCategories.SENSORS_V2) {
                        "Shimano STEPS: 19-byte frame captured (undecoded)"
                    }
                }
                else -> {
                    Logger.w(LogCategories.SENSORS_V2) {
                        "Shimano STEPS: ignoring unknown ${data.size}-byte frame"
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from decoding is logged with the frame length and swallowed, so a bad
            // frame never reaches the caller and the publish below still runs.
            Logger.w(LogCategories.SENSORS_V2) {
                "Shimano STEPS: decode failed on ${data.size}-byte frame; " +
                "${e.javaClass.simpleName}: ${e.message}"
            }
        }

        // Runs for every frame of the STEPS characteristic, including unknown lengths and failed
        // decodes.
        publishState()

        return true
    }
}
