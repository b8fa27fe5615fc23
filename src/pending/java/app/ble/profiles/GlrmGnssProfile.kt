package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.archive2.Compression
import app.bluetooth.BleActionHandler
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.gnss4.LocationProvider
import app.gnss4.TiltCompensationController
import app.gps.ConnectionState
import app.gps.GpsSensorValue
import app.gps.SensorValue
import net.minidev.json.JSONStyle
import net.minidev.json.JSONObject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locus.api.objects.extra.Location
import app.logging4.LogCategories
import app.log.ResultInfo
import app.sensors3.SensorController
import app.coroutines4.SuspendTask
import bluetooth.gatt.CharacteristicUuid
import bluetooth.gatt.ServiceUuid
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.util.zip.DeflaterOutputStream
import kotlin.experimental.xor

class GlrmGnssProfile(
    controller: SensorController,
) : BleActionHandler(controller), LocationProvider {

    /**
     * CHUNK_SIZE works out to 247 - 3 = 244 bytes per write. MAX_FRAME_SIZE applies to each
     * receive buffer separately.
     */
    companion object {

        /** MTU negotiated with the peripheral. */
        private const val MTU_SIZE = 247

        /** Usable BLE payload = MTU minus 3-byte ATT notification header. */
        private const val CHUNK_SIZE = MTU_SIZE - 3

        /**
         * Maximum buffered frame size per stream. Bounds memory if we ever
         * lose sync with the stream. On overflow we clear the buffer and
         * expect the next delimiter to re-sync.
         */
        private const val MAX_FRAME_SIZE = 32768
    }

    /** Last known location by this tracker. */
    @JvmField var lastLocation: Location? = null

    // set services data channels
    @JvmField val broadcastBuffer = GpsSensorValue('\u0000', 6)
    @JvmField val configBuffer = GpsSensorValue('\u0000', 12)
    override fun getAltitudeState() = broadcastBuffer
    override fun getSpeedState() = configBuffer
    /**
     * Both controller callbacks lead back into the configuration channel. writeCompassInfo sends
     * the settings, and onAnglesChanged later asks for them again.
     */
    override fun getController() = tiltController
    private val tiltController = TiltCompensationController(
        controller,
        this::writeCompassInfo,
        this::onAnglesChanged,
    )
    override fun getRequiredCharacteristics() = arrayOf(
        CharacteristicUuid.GLRM_GNSS_BROADCAST,
        CharacteristicUuid.GLRM_GNSS_CONFIGURATION,
    )
    override fun createServices(): Array<SensorValue> = arrayOf(
        broadcastBuffer,
        configBuffer,
        tiltController.state,
        tiltController.angleUnitsState,
    )

    override fun isWriteSupported() = true
    override fun write(data: ByteArray, task: SuspendTask): ResultInfo? {
        // write data to device in "chunks" limited by MTU
        gatt?.getService(ServiceUuid.GLRM_GNSS.uuid)?.let { service ->
            val characteristic = service.getCharacteristic(CharacteristicUuid.GLRM_GNSS_CORRECTION_DATA.uuid)
            // Correction data goes out raw, without the compression, delimiters or escaping that
            // createFrames adds. For example, 600 bytes become writes of 244, 244 and 112. Empty
            // data queues nothing and still reports success.
            data.toList().chunked(CHUNK_SIZE).forEach { c ->
                addActionWriteCharacteristics(characteristic, arrayOf(c.toByteArray()))
            }
            // Success here only means the chunks were handed to addActionWriteCharacteristics.
            return ResultInfo.success()
        }
        // Reached when there is no gatt, or it lacks the GLRM_GNSS service.
        val result = ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag())
        result.title = ""
        result.message = ""
        result.extra = null
        return result
    }

    /** Receive buffer for generic broadcasts data stream. */
    private val broadcastFrame = ArrayList<Byte>()

    /** Receive buffer for generic configuration data stream. */
    private val configFrame = ArrayList<Byte>()

    /**
     * Serialised on the instance so a notification's bytes are appended and decoded before another
     * call touches the same buffers.
     */
    @Synchronized
    override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean {
        // Each stream has its own buffer, so a frame split across notifications never mixes with
        // bytes from the other characteristic.
        when (characteristic.uuid) {
            CharacteristicUuid.GLRM_GNSS_BROADCAST.uuid ->
                appendIncomingData(broadcastFrame, value, "broadcast", ::catchLocation)
            CharacteristicUuid.GLRM_GNSS_CONFIGURATION.uuid ->
                appendIncomingData(configFrame, value, "configuration", ::catchConfiguration)
            else -> return false
        }
        return true
    }

    /**
     * Appends incoming bytes to the stream buffer and decodes every frame
     * closed by a delimiter.
     */
    private fun appendIncomingData(frame: ArrayList<Byte>, incoming: ByteArray, source: String, handler: (String) -> Unit) {
        for (byte in incoming) {
            // Bytes build up across notifications until a delimiter arrives. One frame can span
            // many notifications, and one notification can close several frames.
            if (byte != HTES_FRAME_DELIMITER) {
                frame.add(byte)
                if (frame.size > MAX_FRAME_SIZE) {
                    val category = LogCategories.SENSORS_V2
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.buildTag(category, null),
                            "GLRM $source frame buffer exceeded " +
                                "${MAX_FRAME_SIZE}B without delimiter — resyncing (data lost)",
                            null,
                        )
                    }
                    // Bytes after an overflow start a fresh buffer. The next delimiter then closes
                    // only that tail, which is decoded as if it were a whole frame.
                    frame.clear()
                }
                continue
            }
            if (frame.isEmpty()) {
                // Consecutive / leading delimiter — nothing to decode yet.
                continue
            }
            val frameArray = frame.toByteArray()
            val unescapedFrame = ArrayList<Byte>()
            var isEscaped = false
            // This reverses the sender's escaping: 0x7D 0x03 yields 0x7E, and 0x7D 0x00 yields
            // 0x7D. A lone escape byte at the very end of a frame is dropped.
            for (value in frameArray) {
                if (isEscaped) {
                    unescapedFrame.add(value xor HTES_FRAME_ESCAPE)
                    isEscaped = false
                } else if (value == HTES_FRAME_ESCAPE) {
                    isEscaped = true
                } else {
                    unescapedFrame.add(value)
                }
            }
            val packedContent = unescapedFrame.toByteArray()
            // Clear before calling handler so a decode exception never stalls
            // the stream on the same bad frame; resync happens on the next
            // delimiter.
            frame.clear()
            try {
                // Any exception from unpacking or from the handler is logged below. Only this
                // frame is lost.
                handler(Compression.unpackToString2(packedContent).trim())
            } catch (ex: Exception) {
                val category = LogCategories.SENSORS_V2
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "GLRM $source frame decode failed (${ex.javaClass.simpleName}: ${ex.message}); resyncing",
                        null,
                    )
                }
                // Already cleared above.
            }
        }
    }

    /**
     * Sends configuration request to the device.
     * @param data request to be sent.
     */
    @Synchronized
    fun sendConfiguration(data: JSONObject) {
        gatt
            ?.getService(ServiceUuid.GLRM_GNSS.uuid)
            ?.let {
                addActionWriteCharacteristics(
                    it.getCharacteristic(CharacteristicUuid.GLRM_GNSS_CONFIGURATION.uuid),
                    createFrames(data.toJSONString(JSONStyle.NO_COMPRESS)),
                )
            }
    }

    override fun onDeviceConnected2(deviceId: String, deviceName: String) {
        super.onDeviceConnected2(deviceId, deviceName)
        // Sent after the base connect handling. CHUNK_SIZE assumes this full 247-byte MTU is
        // granted.
        gatt?.requestMtu(MTU_SIZE)
    }

    /**
     * Request active device for tilt compensation info.
     */
    private fun requestCompassInfo() {
        sendConfiguration(RequestGetCompassInfo())
    }

    /**
     * Writes provided compass info to the device.
     */
    private fun writeCompassInfo(compassInfo: CompassInfo) {
        sendConfiguration(RequestSetCompassInfo(compassInfo))
    }

    /**
     * Called by the compensation controller when its angles change.
     */
    private fun onAnglesChanged(slot: CompassInfo?) {
        // Runs 500 ms later, away from the caller. Compass info is requested only if the state is
        // still TRACKING_DATA at that point, so a disconnect within the delay sends nothing.
        app.appScope.launch {
            delay(500L)
            // The sensor's connection state: the tilt controller's state holds a TiltStatus.
            if (connectionState == ConnectionState.TRACKING_DATA) {
                requestCompassInfo()
            }
        }
    }

    override fun onStateChanged(state: ConnectionState) {
        // send sensor connection state to compensation controller
        tiltController.onTrackingEvent(state)

        // connection lost, clean data
        if (state != ConnectionState.TRACKING_DATA) {
            // Partial frames are dropped on any non-tracking state. This keeps leftover bytes from
            // the old connection out of the first frame after reconnecting.
            lastLocation = null
            broadcastFrame.clear()
            configFrame.clear()
        }
    }

    private fun catchLocation(value: String) {

    }

    private fun catchConfiguration(value: String) {

    }

    /**
     * Creates the list of MTU-sized frame chunks for specific content.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun createFrames(stringData: String): Array<ByteArray> {
        // process with compression
        val stringBytes = stringData.toByteArray(StandardCharsets.UTF_8)
        val stream = ByteArrayOutputStream()
        // use closes the deflater, which writes the remaining compressed data. Reading the stream
        // before the block ends would give a truncated payload.
        DeflaterOutputStream(stream).use { it.write(stringBytes) }
        val dataBytes = stream.toByteArray()
        val category = LogCategories.SENSORS_V2
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "createFrame($stringData), compressed: ${dataBytes.toHexString()}"
            )
        }

        // add delimiters on the beginning and end
        val resultPacket = ArrayList<Byte>().apply {

            // add header and body
            add(HTES_FRAME_DELIMITER)
            // Byte-stuffing: 0x7E becomes 0x7D 0x03 and 0x7D becomes 0x7D 0x00. After this, the
            // delimiter appears only at the two ends of the packet.
            dataBytes.toList().forEach {
                if (it == HTES_FRAME_DELIMITER || it == HTES_FRAME_ESCAPE) {
                    add(HTES_FRAME_ESCAPE)
                    add(it xor HTES_FRAME_ESCAPE)
                } else {
                    add(it)
                }
            }

            // add tail
            add(HTES_FRAME_DELIMITER)
        }.toByteArray()

        // split into chunks
        val result = resultPacket.toList().windowed(CHUNK_SIZE, CHUNK_SIZE, true) { it.toByteArray() }
        // Chunks are cut from the whole framed packet, so an escape pair can fall across a chunk
        // boundary. For example, a 300-byte packet is split into 244 and 56.
        val chunkCategory = LogCategory.DEFAULT
        if (chunkCategory.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(chunkCategory, null),
                "createFrameChunked(${dataBytes.size}, split to ${result.size} > [" +
                    "${result.joinToString { it.size.toString() }}]",
            )
        }

        // return resulting list
        val cParts = result.toTypedArray()
        cParts.forEachIndexed { i, ba ->
            val chunkLogCategory = LogCategories.SENSORS_V2
            if (chunkLogCategory.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(chunkLogCategory, null),
                    "  chunk $i, data: ${ba.toHexString()}",
                )
            }
        }
        return cParts
    }
}

/**
 * Used in both directions. 0x7E delimits frames, and 0x7D escapes any payload byte equal to either
 * marker.
 */
private const val HTES_FRAME_DELIMITER: Byte = 0x7E
private const val HTES_FRAME_ESCAPE: Byte = 0x7D
