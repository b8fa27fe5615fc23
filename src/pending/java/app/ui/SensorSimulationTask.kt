/*
 * Runs one of four suspendable jobs, chosen by an integer kind fixed at construction; the loosely
 * typed constructor arguments are cast inside invoke according to that kind, so mismatched types
 * fail with ClassCastException only when the job runs. Kind 0 scrolls a list to a month position,
 * kind 1 replays NMEA lines from an app asset into a sensor's parser, kind 2 collects one entry of
 * a job array, and any other kind loops writing BLE values.
 */
package app.ui

import android.bluetooth.BluetoothGatt
import theme.Colors
import app.sensors3.SensorManager2
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.NotificationLevel
import app.common.AppContext
import app.gnss.stonex.AltThreatSensorSource
import nmea.NmeaParser as NmeaProcessor
import app.ble.profiles.SpecializedProfile
import app.ui.SizePair
import calendar.YearMonth
import channels.SuspendFlow
import flows.Job2
import collectors.IndexedCollector
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicInteger

/**
 * target, index, source and extra mean something only for a given kind: index is a year for kind 0
 * and an array slot for kind 2.
 */
class SensorSimulationTask(
    private val target: Any?,
    private val index: Int,
    private val source: Any?,
    private val extra: Any?,
    private val kind: Int,
) {

    /**
     * The SensorInfo goes into extra, which the kind 1 branch reads.
     */
    constructor(info: SensorInfo) : this(null, 0, null, info, 1)

    /**
     * Profile goes into source and gatt into extra; kind 3 reaches the else branch.
     */
    constructor(profile: SpecializedProfile, gatt: BluetoothGatt) : this(null, 0, profile, gatt, 3)

    // Runs the job selected by kind: 0 scroll to month, 1 NMEA replay, 2 collect one flow, else BLE polling
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val colors = target as Colors
                val pair = source as SizePair
                val calendar = extra as YearMonth
                // Months since pair.start, with a one-based month; index 2022, start 2020 and
                // month 3 give 2*12 + 3 - 1 = 26.
                val newYear = (index - pair.start) * 12 + calendar.month - 1
                Colors.scrollToItem(colors, newYear)
            }
            1 -> runNmeaSimulation(extra as SensorInfo)
            2 -> {
                val counter = source as AtomicInteger
                val barrier = extra as SuspendFlow
                val jobs = target as Array<Job2>
                try {
                    // Each task collects only its own slot, so one task per array entry is needed.
                    jobs[index].collect(IndexedCollector(barrier, index, 0))
                } finally {
                    // the last finished collector closes the shared channel
                    if (counter.decrementAndGet() == 0) barrier.close(null)
                }
            }
            else -> runAssistLoop(scope)
        }
    }

    private suspend fun runNmeaSimulation(sensor: SensorInfo) {
        // Waits five seconds before the start toast and the first line.
        delay(5_000L)
        ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).apply {
            message = "NMEA simulation started"
            show(0L)
        }
        val stream = AppContext.app.assets.open("testing/2024-06-24.nmea")
        for (line in InputStreamReader(stream, Charsets.UTF_8).readLines()) {
            // The connector is looked up again for each line, so lines sent before the sensor
            // connects are dropped but still paced.
            val connector = SensorManager2.findConnectorFor(sensor)
            val category = LogCategory.SENSORS
            // Debug logging happens only when the category's minimum priority value is at most 3.
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logDebug(
                    Logger.buildTag(category, null),
                    "NMEA simulation, active: ${connector != null}, sending: $line")
            }
            if (connector != null) {
                ((connector.getState() as AltThreatSensorSource).lazyThreats.value as NmeaProcessor).readSentence(line)
            }
            // Half a second per line, so 100 lines take about 50 seconds.
            delay(500L)
        }
        ToastPresenter(NotificationLevel.INFO, ToastDuration.SHORT, null).apply {
            message = "NMEA simulation ended"
            show(0L)
        }
    }

    // Requests values once a second while the scope is active; some only every 15 seconds
    private suspend fun runAssistLoop(scope: CoroutineScope) {
        val profile = source as SpecializedProfile
        val gatt = extra as BluetoothGatt
        var i = 0
        while (scope.isActive) {
            SpecializedProfile.writeAssistLevel(profile, gatt, 0x105)
            SpecializedProfile.writeAssistLevel(profile, gatt, 0x100)
            SpecializedProfile.writeAssistLevel(profile, gatt, 0x10C)
            // Because i starts at 0, the first pass sends every value.
            if (i % 15 == 0) {
                SpecializedProfile.writeAssistLevel(profile, gatt, 0x104)
                SpecializedProfile.writeAssistLevel(profile, gatt, 0x107)
            }
            // Each of the four values is sent once every 60 passes, staggered 15 passes apart so
            // they line up with the every-15 writes.
            when (i % 60) {
                0    -> SpecializedProfile.writeAssistLevel(profile, gatt, 0x0C)
                15   -> SpecializedProfile.writeAssistLevel(profile, gatt, 0x02)
                30   -> SpecializedProfile.writeAssistLevel(profile, gatt, 0x03)
                45   -> SpecializedProfile.writeAssistLevel(profile, gatt, 0x04)
            }
            i++
            delay(1_000L)
        }
    }
}
