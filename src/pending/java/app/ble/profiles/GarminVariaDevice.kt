/*
 * Turns Garmin Varia radar notifications into RadarThreats values and plays sounds or wakes the
 * screen as the threat level changes. Each payload is one header byte followed by 3-byte threat
 * records. A payload of five or more records is held in threatParser.pendingThreats and merged
 * with later payloads, and the held page is published once a header differs from it in bits 4 to
 * 7. After each payload, the level read back from threatConfig is compared with lastThreatLevel,
 * which is updated only after that comparison.
 */
package app.ble.profiles

import android.bluetooth.BluetoothGattCharacteristic
import app.binary.ByteArrayReader
import app.binary.ByteOrder2
import app.bluetooth.BleActionHandler
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.sensors3.SensorController
import app.common.AppContext
import devicecontrol.ScreenOnReason
import bluetooth.gatt.CharacteristicUuid
import params.ParamValues
import app.sensor.bluetooth.ReferenceSinkHandler
import devicecontrol.ScreenPowerReceiver
import audio.SoundPlayer
import app.gps.GpsSensorValue
import app.gps.RadarThreat
import app.gps.RadarThreats
import app.gps.SensorValue
import app.gps.ThreatLevel

/**
 * Garmin Varia BLE device.
 */
class GarminVariaDevice(
    controller: SensorController
) : BleActionHandler(controller) {

    // threat related services - currently only one sensor value
    val threatConfig = GpsSensorValue(R.string.point, null, 5000L, true, 48, 11)
    /**
     * Its pendingThreats field carries a full page from one call to the next.
     */
    val threatParser = ReferenceSinkHandler(threatConfig)

    // notifications related
    var lastThreatLevel: ThreatLevel = ThreatLevel.NO

    override fun getRequiredCharacteristics() = arrayOf(
        CharacteristicUuid.GARMIN_VARIA
    )

    override fun createServices(): Array<SensorValue> {
        return arrayOf(threatConfig)
    }

    override fun handleCharacteristic(char: BluetoothGattCharacteristic, data: ByteArray): Boolean {
        return if (char.uuid == CharacteristicUuid.GARMIN_VARIA.uuid) {
            // parse values
            val reader = ByteArrayReader(data)
            reader.byteOrder = ByteOrder2.LITTLE_ENDIAN
            val header = reader.readByte().toInt()
            // Trailing bytes that do not fill a record are ignored: 16 bytes give 5 records, and 3
            // bytes give 0.
            val count = (data.size - 1) / 3
            if (count == 0) {
                // A header-only payload publishes an empty list and leaves any held page
                // untouched.
                threatParser.threatValue.setValue(RadarThreats(header, emptyList<RadarThreat>()))
            } else {
                val pending = threatParser.pendingThreats
                if (pending != null) {
                    // send pending page once any of header bits 4..7 changed
                    if ((4..7).any { (pending.id shr it and 1) != (header.toInt() shr it and 1) }) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.buildTag(category, null),
                                "read(), no new page, sending data, ALL: $pending")
                        }
                        threatParser.threatValue.setValue(pending)
                        threatParser.pendingThreats = null
                    }
                }
                val list = ArrayList<RadarThreat>()
                // This is read again after the possible flush, so held records are prepended only
                // when the header bits matched.
                val stored = threatParser.pendingThreats
                if (stored != null) {
                    list.addAll(stored.threats)
                }
                for (i in 0 until count) {
                    list.add(
                        RadarThreat(
                            reader.readByte().toInt() and 0xff,
                            reader.readByte().toInt() and 0xff,
                            ((reader.readByte().toInt() and 0xff) / 3.6).toInt()
                        )
                    )
                }
                val threats = RadarThreats(header, list)
                // For example, a 16-byte payload followed by a 7-byte payload with the same bits 4
                // to 7 publishes nothing at first and then publishes 7 threats.
                if (count >= 5) {
                    // full page, wait for next one
                    threatParser.pendingThreats = threats
                } else {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "read(), threats: " + list.size + ", reported, ALL: " + list)
                    }
                    threatParser.threatValue.setValue(RadarThreats(header, list))
                }
            }

            // notify if threat increase
            val threatLevel = (threatConfig.value as RadarThreats?)?.level ?: ThreatLevel.NO
            // A rise is judged by ordinal, so only moves to a higher-ordinal level trigger a
            // sound. The low and high settings default to on.
            if (threatLevel.ordinal > lastThreatLevel.ordinal) {
                when (threatLevel) {
                    ThreatLevel.LOW -> notifyThreatLevel(
                        level = threatLevel,
                        setting = ParamValues.getBoolean(controller.sensorInfo.getParam("garVarLowNotify"), true)
                    )
                    ThreatLevel.HIGH -> notifyThreatLevel(
                        level = threatLevel,
                        setting = ParamValues.getBoolean(controller.sensorInfo.getParam("garVarHighNotify"), true)
                    )
                    else -> {}
                }
            } else if (threatLevel == ThreatLevel.NO &&
                lastThreatLevel != ThreatLevel.NO) {
                // The all-clear sound plays only when leaving a non-NO level, and its setting
                // defaults to off.
                notifyThreatLevel(
                    level = threatLevel,
                    setting = ParamValues.getBoolean(controller.sensorInfo.getParam("garVarClearNotify"), false)
                )
            }

            // turn the screen on if needed
            if (threatLevel == ThreatLevel.LOW && ParamValues.getBoolean(controller.sensorInfo.getParam("garVarLowScreenOn"), false)
                || threatLevel == ThreatLevel.HIGH && ParamValues.getBoolean(controller.sensorInfo.getParam("garVarHighScreenOn"), false)) {
                // This runs on every payload at LOW or HIGH when enabled, not just when the level
                // rises.
                ScreenPowerReceiver.getInstance().turnScreenOn2(AppContext.currentActivity, ScreenOnReason.DEFAULT)
            }

            // save last threat level
            lastThreatLevel = threatLevel

            // finish
            onNewDataReceived2()
            true
        } else {
            false
        }
    }

    /**
     * Sound needs both garVarNotifyEnabled (default true) and the per-level setting. The value
     * read inside the log block is used only for the message.
     */
    fun notifyThreatLevel(level: ThreatLevel, setting: Boolean) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            val enabled = ParamValues.getBoolean(controller.sensorInfo.getParam("garVarNotifyEnabled"), true)
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "notifyOnNewThread($level, $setting), enabled: $enabled, info: ${controller.sensorInfo.hashCode()}")
        }
        if (ParamValues.getBoolean(controller.sensorInfo.getParam("garVarNotifyEnabled"), true) && setting) {
            when (level) {
                ThreatLevel.NO -> SoundPlayer.playSound2(R.raw.radar_all_clear, 1)
                ThreatLevel.LOW -> SoundPlayer.playSound2(R.raw.radar_low_threat, 1)
                ThreatLevel.HIGH -> SoundPlayer.playSound2(R.raw.radar_high_threat, 1)
            }
        }
    }
}
