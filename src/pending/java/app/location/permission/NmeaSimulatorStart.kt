package app.location.permission

import app.base.BaseApplication
import app.file.FileUtils
import app.nmea2.SentenceParser
import com.dradenia.kmp.logger.Logger
import fileio.BufferedRandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import log.timing.StopWatch
import nmea.NmeaModeHandler
import app.io.StreamCloser
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun startPrivate(simulator: SimulationLocationSource, onStop: BaseApplication.StopAction?) {
    var needsStop = false
    val simulatorLog = StopWatch("NMEA simulator")
    var reader: BufferedRandomAccessFile? = null
    var linesRead = 0

    // detect ideal parsing speed
    // we detect ideal speed by watching first 10 kB, where the number of lines between
    // the first two GGA messages determines the amount of NMEA messages per second
    var sleepInterval = 300L
    // Only the first 10240 bytes are sampled; if nothing loads or no second GGA line appears
    // there, the 300 ms default stays.
    FileUtils.loadBytes2(simulator.dataSource, 10240)?.let { fileData ->
        if (fileData.isNotEmpty()) {
            val lines = String(fileData).split("\n".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            var foundStart = -1
            var foundEnd = 0
            for ((index, line) in lines.withIndex()) {
                // The sentence id follows "$" and the two-letter talker, as in "$GPGGA,".
                if (line.startsWith("GGA,", 3)) {

                    // check for start
                    if (foundStart == -1) {
                        foundStart = index
                        continue
                    }

                    // check for end
                    foundEnd = index
                    break
                }
            }

            // calculate interval and sleep between
            if (foundEnd != 0) {
                // Lines per second is the line gap between the first two GGA lines; GGA at index 2
                // and 12 gives 1000 / 10 = 100 ms per line. The gap is at least 1, so no division
                // by zero, but over 1000 lines it drops to 0 ms.
                val intervalMs = 1000 / (foundEnd - foundStart)
                sleepInterval = intervalMs.toLong()
            }
        }
    }
    Logger.d(
        "startPrivate(${simulator.dataSource}), sleep interval " +
                "set to: $sleepInterval"
    )

    try {
        reader = BufferedRandomAccessFile(
            File(simulator.dataSource.path),
            1024 * 1024
        )

        // create NMEA parser
        val nmeaHandler = NmeaModeHandler(simulator, 1)
        nmeaHandler.sentenceParsers.add(SentenceParser(0))
        nmeaHandler.sentenceParsers.add(SentenceParser(1))
        nmeaHandler.sentenceParsers.add(SentenceParser(2))
        nmeaHandler.sentenceParsers.add(SentenceParser(5, 3))

        // tell as already fixed
        simulator.setGpsFixed(true, false)

        // start simulation
        var line: String?
        while (true) {
            if (linesRead % 1_000 == 0 && linesRead > 0) {
                simulatorLog.log(simulatorLog.elapsed, "  already read: $linesRead lines")
            }

            // end if not running
            if (simulator.job?.isActive != true) {
                break
            }

            // read single line
            line = withContext(Dispatchers.IO) {
                // Blocking file read, moved off the caller's dispatcher.
                reader?.readLine()
            }
            if (line == null) {
                // Only reaching end of file asks the simulator to stop; cancellation or an error
                // leaves through the other exits without calling stopWith.
                needsStop = true
                break
            }
            linesRead++

            // parse line
            nmeaHandler.readSentence(line)

            // sleep shortly
            delay((sleepInterval / simulator.speed).toLong().toDuration(DurationUnit.MILLISECONDS))
        }
    } catch (e: Exception) {
        // Errors are logged and not rethrown, so needsStop stays false.
        Logger.e("startPrivate(${simulator.dataSource})", e)
    } finally {
        // close reader
        reader?.let { StreamCloser.closeQuietly(it) }
    }

    // check if stop should be called
    if (needsStop) {
        // Runs after the finally block, so the reader is already closed.
        simulator.stopWith(onStop)
    }
}
