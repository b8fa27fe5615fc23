/*
 * Wraps a receiver and an antenna height as a suspend function whose behaviour depends on kind.
 * Kind 0 computes a Float through a configured offset action. Kinds 1 to 4 push the height to a
 * flags object or to a Bluetooth GNSS device as text commands, and return Unit. The receiver must
 * have the type that the kind expects, otherwise the cast throws ClassCastException.
 */
package app.device

import app.async2.MeasurementFlags
import app.autofill2.DotBase
import app.autofill2.NodeKeys
import app.common.AppFormatter
import app.gnss.stonex.BluetoothConnection
import app.gnss.stonex.BluetoothNavSource
import app.gnss.stonex.GnssNmeaEnabler
import app.gnss.stonex.SicDevice
import app.gnss.stonex.StonexDevice
import app.reflect2.MathUtils
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

// Kind 0 runs an offset action with the value passed in; the other kinds pass the antenna height to their receiver.
internal class AntennaHeightContinuation(
    val receiver: Any,
    @JvmField var antennaHeight: Float,
    val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Builds kind 4, which falls to the else branch and sends the INS antenna height command to
     * the navigation source.
     */
    constructor(antennaHeight: Float, receiver: BluetoothNavSource) : this(receiver, antennaHeight, 4)

    /**
     * Builds kind 0, which never reads the height, so the height is set to 0.
     */
    constructor(request: CacheDirRequest) : this(request, 0.0F, 0)

    override suspend fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val request = receiver as CacheDirRequest
                // The argument must be a Number; a null or any other type throws here.
                val amount = (argument as Number).toFloat()
                // When no offset action is configured, this throws with the message below instead
                // of continuing; the cast to a suspend function is unchecked.
                val action = request.owner.config.entries.find(DotBase.offsetAction) as (suspend (g2.b_2) -> g2.b_2)?
                    ?: throw d7.a_2.h("Required value was null.")
                request.owner.config.read(NodeKeys.requiredEntry)
                // Packs (0, amount) into a single long: x in the high 32 bits, y in the low 32 bits
                val packed = (0.0F.toRawBits().toLong() shl 32) or (amount.toRawBits().toLong() and 0xffffffffL)
                val result = action(g2.b_2(packed))
                // Keeps only the low 32 bits of the result's long and reinterprets them as a
                // Float, the same half that held amount when packing.
                return Float.fromBits((result.a and 0xffffffffL).toInt())
            }
            1 -> {
                (receiver as MeasurementFlags).update(antennaHeight)
            }
            2 -> {
                val device = receiver as SicDevice
                val category = LogCategory.DEFAULT
                // Builds the tag and logs only when the default category allows debug output,
                // which is priority 3 or lower.
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "enableImuUnit(), post-scope")
                }
                // The three commands go out in this order, and the NMEA enabler is launched only
                // after all of them are written.
                device.writeText("#SIC,,SET,GNSS.PSIC.SICTCM,1")
                BluetoothConnection.writeString(device, "#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,16", null)
                // The height is scaled by 1000 and truncated toward zero without clamping, so
                // 1.2345 becomes 1234.
                BluetoothConnection.writeString(
                    device,
                    "#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT," + (antennaHeight * 1000.0F).toInt(), null
                )
                device.launch(GnssNmeaEnabler(device, null, 3))
            }
            3 -> {
                val device = receiver as StonexDevice
                BluetoothConnection.writeString(device, "LOG,GEINS,ONTIME,1HZ", null)
                // Here the scaled height is clamped to ±30000, so 45.0 scales to 45000 and is sent
                // as 30000.
                BluetoothConnection.writeString(
                    device,
                    o.c0_2.j(
                        ((antennaHeight * 1000.0F).toInt()).coerceIn(-30000, 30000),
                        "SET,DEVICE.ANT_HEIGHT,"
                    ), null
                )
            }
            else -> {
                val device = receiver as BluetoothNavSource
                // The height is widened to Double and passed through roundNumber2 with 3 before it
                // is appended to the command.
                val command = "SET,INS.ANTHEIGHT," + AppFormatter.roundNumber2(3, antennaHeight.toDouble())
                BluetoothConnection.writeString(device, command, null)
            }
        }
        // Every kind except 0 ends here and returns Unit.
        return Unit
    }
}
