package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import app.sensors3.SensorController
import bluetooth.gatt.CharacteristicUuid
import app.gnss.ConstellationType
import app.gnss.GnssSatellite
import app.gnss.SignalSample
import app.gnss3.FixType
import app.gnss3.GpsUpdate
import app.gnss3.Satellite
import app.bluetooth.BleActionHandler
import locus.api.objects.extra.Location
import app.logging4.LogCategories
import app.gnss4.LocationProvider
import app.gnss4.TiltCompensationController as ProviderController
import app.gps.GpsSensorValue
import app.gps.SensorValue
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.floor

/**
 * Handler for the QStarz GNSS data characteristic.
 *
 * Data arrives in 20-byte packets; a packet of any other length ends a record. The bytes are
 * collected until then and the complete record is decoded in one pass.
 *
 * Record layout (little-endian), as read here:
 * ```
 *  0     U8    fix status: 1 = no fix, 2 = 2D, 3 = 3D
 *  2-3   U16   milliseconds
 *  4-11  F64   latitude, NMEA ddmm.mmmm
 * 12-19  F64   longitude, NMEA dddmm.mmmm
 * 20-23  U32   seconds since epoch
 * 24-27  F32   speed (km/h)
 * 28-31  F32   altitude
 * 32-35  F32   bearing
 * 42-43  U16   max SNR
 * 44-47  F32   HDOP
 * 48-51  F32   VDOP
 * 52     U8    satellites in view
 * 53     U8    satellites used
 * 54     U8    fix quality
 * 55     U8    battery percent
 * 58+    optional GSV tail: 2-byte zero marker, a flag byte (1 = last GSV packet)
 *        and 1 to 3 records of PRN (U8), elevation (U16), azimuth (U16), SNR (U8)
 * ```
 */
class QStarzGnssHandler(bc: SensorController) : BleActionHandler(bc), LocationProvider {

    /**
     * The constructor arguments are passed as they stand; their meaning is not spelled out here.
     */
    val locationOutput = GpsSensorValue('\u0000', 6)
    val satelliteOutput = GpsSensorValue('\u0000', 12)

    // Packet assembly.
    // Bytes are accumulated across 20-byte packets until a packet of another length arrives.
    // The complete record is then decoded in one pass.
    val packetBuffer = ByteArrayOutputStream()
    /**
     * Collects satellites from successive records until one has the last-GSV flag. Only
     * resetReadings or that flag clears it.
     */
    val pendingSatellites = mutableListOf<Satellite>()

    override fun createServices(): Array<SensorValue> {
        return arrayOf(locationOutput, satelliteOutput, batteryOutput)
    }

    override fun getRequiredCharacteristics(): Array<CharacteristicUuid> {
        return arrayOf(CharacteristicUuid.QSTARZ_GNSS_DATA)
    }

    override fun resetReadings() {
        super.resetReadings()
        // Drops any half-built record and partial satellite list, so a new session never joins
        // bytes or satellites from the old one.
        packetBuffer.reset()
        pendingSatellites.clear()
    }

    override fun handleCharacteristic(characteristic: BluetoothGattCharacteristic, d: ByteArray): Boolean {
        if (characteristic.uuid != CharacteristicUuid.QSTARZ_GNSS_DATA.uuid) return false

        // Cap on how many bytes we hold between terminator packets; drop the stale data and start over.
        if (packetBuffer.size() > 256) {
            val category = LogCategories.BLE
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.buildTag(category, null),
                    "QStarzPacketAssembler: buffer exceeded 256 bytes (size=${packetBuffer.size()}) " +
                        "without a closing non-20-byte packet \u2014 dropping accumulated bytes and restarting",
                    null,
                )
            }
            packetBuffer.reset()
        }
        // The closing packet's own bytes are part of the record too.
        packetBuffer.write(d)

        // A packet that is not 20 bytes long ends a record.
        val record = if (d.size != 20) {
            val r = packetBuffer.toByteArray()
            packetBuffer.reset()
            // A zero-length packet with nothing buffered gives no record and nothing is decoded.
            r.takeIf { it.isNotEmpty() }
        } else null

        if (record != null) {
            val update = decodeRecord(record)
            if (update != null) {
                publishUpdate(update)
            } else {
                val category = LogCategories.BLE
                if (category.minPriority.value <= 5) {
                    val first32 = record.copyOf(minOf(32, record.size))
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "QStarz: malformed ${record.size}-byte update, dropped. first32=" +
                            first32.joinToString("") { "%02X".format(it) },
                        null,
                    )
                }
            }
        }

        // Returns true for every packet on this characteristic, including partial and dropped
        // ones.
        return true
    }

    private fun publishUpdate(update: GpsUpdate) {
        val category = LogCategories.BLE
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "publishUpdate(fix=${update.fixStatus}, lat=${update.latitudeDeg}, " +
                    "lon=${update.longitudeDeg}, sats=${update.satellitesInView}/${update.satellitesUsed}, " +
                    "gsv=${update.satellitesInThisUpdate.size})"
            )
        }
        // A no-fix record still goes on to publish battery and satellites below.
        if (update.fixStatus != FixType.NO_FIX) {
            val loc = buildLocation(update)
            if (loc != null) {
                LocationProvider.applyAltitudeOffset(this, loc)
                locationOutput.setValue(loc)
            }
        }

        // Battery is read as one unsigned byte (0-255), so values above 100 are not published.
        if (update.batteryPercent in 0..100) {
            batteryOutput.publish(update.batteryPercent)
        }

        // Accumulate satellites across GSV packets; publish as complete list on last packet
        pendingSatellites += update.satellitesInThisUpdate
        // Publishes the list gathered so far, including this record's satellites, then starts
        // over.
        if (update.isLastGsvPacket) {
            // PRNs outside the listed ranges, e.g. 1-64, fall back to NAVSTAR. PRN 70 maps to
            // GLONASS.
            satelliteOutput.setValue(pendingSatellites.map { sat ->
                val type = when (sat.prn) {
                    in 65..96 -> ConstellationType.GLONASS
                    in 193..200 -> ConstellationType.QZSS
                    in 201..235 -> ConstellationType.BEIDOU
                    in 301..330 -> ConstellationType.GALILEO
                    in 401..420 -> ConstellationType.NAVIC
                    else -> ConstellationType.NAVSTAR
                }
                GnssSatellite(sat.prn, type).apply {
                    elevation = sat.elevation.toFloat()
                    azimuth = sat.azimuth.toFloat()
                    // The GSV records carry no per-satellite used flag, so none is marked fixed.
                    isUsedInFix = false
                    addSignal(SignalSample(sat.snr.toFloat()))
                }
            }.toList())
            // map built a separate list, so clearing here does not empty the published value.
            pendingSatellites.clear()
        }

        // Runs once per decoded record, whether or not anything was published.
        onNewDataReceived2()
    }

    /**
     * Builds a location from a fix, or returns null when the coordinates are missing,
     * not finite or both zero.
     */
    private fun buildLocation(update: GpsUpdate): Location? {
        val lat = update.latitudeDeg
        val lon = update.longitudeDeg
        // abs(x) <= MAX_VALUE is false for NaN and infinity, so those are rejected. (0, 0) is
        // treated as no position.
        if (update.fixStatus == FixType.NO_FIX || lat == null || lon == null ||
            !(abs(lat) <= Double.MAX_VALUE) || !(abs(lon) <= Double.MAX_VALUE) ||
            (lat == 0.0 && lon == 0.0)
        ) {
            return null
        }
        val location = Location()
        location.B("gps")
        location.D = update.timestampMillis
        location.z(lat)
        location.A(lon)
        val altitude = update.altitudeM
        // A NaN or infinite altitude leaves the altitude unset.
        if (altitude != null && abs(altitude) <= Float.MAX_VALUE) {
            location.l(altitude.toDouble())
        }
        // km/h to m/s
        val speed = update.speedKmh / 3.6f
        // For example, 36 km/h becomes 10 m/s. Negative, NaN or infinite speeds are stored as
        // null.
        location.I(if (abs(speed) <= Float.MAX_VALUE && speed >= 0.0f) speed else null)
        val bearing = update.headingDeg
        // Only bearings from 0 to 360 inclusive are kept. Anything else, including NaN, becomes
        // null.
        location.m(if (abs(bearing) <= Float.MAX_VALUE && bearing >= 0.0f && bearing <= 360.0f) bearing else null)
        location.v(GnssQualityIndicator.fromCode(update.fixQualityRaw.toShort()).id)
        return location
    }

    /**
     * Decode a single complete QStarz binary record into a [GpsUpdate].
     *
     * Returns null if the record is shorter than 58 bytes or has an unknown fix status.
     */
    private fun decodeRecord(data: ByteArray): GpsUpdate? {
        // The fixed header spans bytes 0-57. Anything after it is the optional GSV tail.
        if (data.size < 58) {
            return null
        }

        // The buffer is limited to the 58-byte header, so the reads below stop before the tail.
        val bb = ByteBuffer.wrap(data, 0, 58).order(ByteOrder.LITTLE_ENDIAN)

        val fixStatusRaw = bb.get().toInt() and 0xFF
        val fixStatus = when (fixStatusRaw) {
            1 -> FixType.NO_FIX
            2 -> FixType.FIX_2D
            3 -> FixType.FIX_3D
            else -> return null
        }

        // Skips byte 1.
        bb.position(bb.position() + 1)
        val millis = bb.short.toInt() and 0xFFFF
        val latNmea = bb.double
        val lonNmea = bb.double
        // Masking into a Long keeps values of 2^31 and above positive.
        val unixSeconds = bb.int.toLong() and 0xFFFFFFFFL
        val speedKmh = bb.float
        val altitude = bb.float
        val bearing = bb.float
        // Skips bytes 36-41.
        bb.position(bb.position() + 6)
        val maxSnr = bb.short.toInt() and 0xFFFF
        val hdop = bb.float
        val vdop = bb.float
        val satsInView = bb.get().toInt() and 0xFF
        val satsUsed = bb.get().toInt() and 0xFF
        val fixQuality = bb.get().toInt() and 0xFF
        val battery = bb.get().toInt() and 0xFF

        // For example, 1000 s and 250 ms give 1000250 ms.
        val tsMs = unixSeconds * 1000L + millis

        // NMEA ddmm.mmmm to decimal degrees
        val latDec = if (fixStatus == FixType.NO_FIX) null else {
            // For example, 4916.45 gives floor(49.1645) = 49, plus 16.45 / 60 = 49.274167 degrees.
            val latDeg = floor(latNmea / 100.0)
            latDeg + (latNmea - latDeg * 100.0) / 60.0
        }

        val lonDec = if (fixStatus == FixType.NO_FIX) null else {
            val lonDeg = floor(lonNmea / 100.0)
            lonDeg + (lonNmea - lonDeg * 100.0) / 60.0
        }

        // Altitude is dropped for a no-fix record, just as the coordinates are.
        val safeAltitude = if (fixStatus == FixType.NO_FIX) null else altitude

        // Optional GSV tail: 2-byte zero marker, then a flag byte and 1 to 3 six-byte satellite records.
        var satellites: List<Satellite> = emptyList()
        var isLastGsvPacket = false
        if (data.size > 58) {
            var gsvPacket: ByteArray? = null
            // A 59-byte record cannot hold the marker, so it is logged as an unknown tail.
            if (data.size >= 60) {
                val marker0 = data[58].toInt() and 0xFF
                val marker1 = data[59].toInt() and 0xFF
                if (marker0 == 0x00 && marker1 == 0x00) {
                    val gsvDataLen = data.size - 60
                    // One flag byte plus 1, 2 or 3 six-byte satellites: whole records of 67, 73 or
                    // 79 bytes.
                    if (gsvDataLen == 7 || gsvDataLen == 13 || gsvDataLen == 19) {
                        gsvPacket = data.copyOfRange(60, data.size)
                    }
                }
            }
            if (gsvPacket != null) {
                // For example, (13 - 1) / 6 = 2. The length check above keeps this in 1..3.
                val numSats = (gsvPacket.size - 1) / 6
                if (numSats in 1..3) {
                    val sats = mutableListOf<Satellite>()
                    // Starts at offset 1, past the flag byte.
                    val gsvBb = ByteBuffer.wrap(gsvPacket, 1, numSats * 6).order(ByteOrder.LITTLE_ENDIAN)
                    repeat(numSats) {
                        val prn = gsvBb.get().toInt() and 0xFF
                        val elevation = gsvBb.short.toInt() and 0xFFFF
                        val azimuth = gsvBb.short.toInt() and 0xFFFF
                        val snrRaw = gsvBb.get().toInt() and 0xFF

                        // PRN 0 marks an empty slot.
                        if (prn != 0) {
                            sats += Satellite(prn, elevation, azimuth, snrRaw)
                        }
                    }
                    satellites = sats
                }
                // Any flag value other than 1 leaves the list waiting for more records.
                isLastGsvPacket = gsvPacket.isNotEmpty() && (gsvPacket[0].toInt() and 0xFF) == 0x01
            } else {
                // The record is still returned with its header values. Only the satellites are
                // lost.
                val unknown = data.copyOfRange(58, data.size)
                val category = LogCategories.BLE
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.buildTag(category, null),
                        "QStarzDataBin: ${unknown.size}-byte tail doesn't match GSV shape (expected 2-byte zero marker + 7/13/19-byte packet); bytes=${unknown.joinToString("") { "%02X".format(it) }}",
                        null,
                    )
                }
            }
        }

        return GpsUpdate(
            fixStatus = fixStatus,
            timestampMillis = tsMs,
            latitudeDeg = latDec,
            longitudeDeg = lonDec,
            altitudeM = safeAltitude,
            speedKmh = speedKmh,
            headingDeg = bearing,
            fixQualityRaw = fixQuality,
            satellitesInView = satsInView,
            satellitesUsed = satsUsed,
            batteryPercent = battery,
            hdop = hdop,
            vdop = vdop,
            maxSnr = maxSnr,
            satellitesInThisUpdate = satellites,
            isLastGsvPacket = isLastGsvPacket,
        )
    }

    override fun getSpeedState(): GpsSensorValue =
        satelliteOutput

    override fun getController(): ProviderController? {
        return null
    }

    override fun getAltitudeState(): GpsSensorValue =
        locationOutput
}
