package com.dradenia.android.library.androidCore.utils.geo

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import app.common.FeatureFlags
import app.middlepoint.StreamCloser
import app.timezone.TimezoneDataSet
import java.io.File

/**
 * Offline longitude/latitude → IANA time-zone id mapper backed by a native library.
 *
 * Implements [AutoCloseable] so callers can use `use {}`.
 *
 * When the native library fails to load, [nativeHandle] stays 0 and [lookupTimeZoneId]
 * returns "Etc/UTC" rather than throwing.
 */
class TimeZoneMapper(dataSet: TimezoneDataSet) : AutoCloseable {

    /** Native handle returned by [nativeOpen]; 0 when the native library is unavailable. */
    private val nativeHandle: Long

    /**
     * The data file must be in place before nativeOpen reads it.
     */
    init {
        nativeHandle = if (nativeLibLoaded) {
            // Mode 0 is MODE_PRIVATE, and getDir creates the directory when it is missing.
            val outDir: File = AppContext.app.getDir("various", 0)
            // Only the file name is kept, so nativeOpen gets the file of that name directly under
            // outDir.
            val assetName = File(dataSet.path).name
            val outFile = File(outDir, assetName)

            // Each data set has its own flag in the companion, shared by all instances in the
            // process.
            val alreadyCopied = when (dataSet) {
                TimezoneDataSet.LOW -> primaryDataCopied
                TimezoneDataSet.HIGH -> secondaryDataCopied
            }

            // Copy the data file from assets once per process, if it is missing or the flag is set.
            if (!alreadyCopied && (!outFile.exists() || FeatureFlags.isAnyPrefEnabled())) {
                StreamCloser.copyFromAssets(outDir, dataSet.path)
                when (dataSet) {
                    TimezoneDataSet.LOW -> primaryDataCopied = true
                    TimezoneDataSet.HIGH -> secondaryDataCopied = true
                }
            }

            nativeOpen(outFile.absolutePath)
        } else {
            0L
        }
    }

    override fun close() {
        if (nativeHandle != 0L) {
            nativeClose(nativeHandle)
        }
    }

    /** Returns an IANA time-zone id for the given coordinates, or "Etc/UTC" as fallback. */
    fun lookupTimeZoneId(lon: Double, lat: Double): String {
        // The native call takes latitude first, while this method takes longitude first.
        return if (nativeHandle != 0L) nativeLookup(nativeHandle, lat, lon) else "Etc/UTC"
    }

    /** The same as [lookupTimeZoneId] (longitude first), under the name TrackPopupItem uses. */
    fun getTimeZoneId(lon: Double, lat: Double): String = lookupTimeZoneId(lon, lat)

    private external fun nativeOpen(filePath: String): Long
    private external fun nativeClose(handle: Long)
    private external fun nativeLookup(handle: Long, lat: Double, lon: Double): String

    companion object {
        @Volatile
        private var primaryDataCopied = false

        @Volatile
        private var secondaryDataCopied = false

        /**
         * Runs once, when the companion is initialised; Throwable is caught because a failed load
         * throws UnsatisfiedLinkError, an Error.
         */
        @Volatile
        private var nativeLibLoaded = try {
            System.loadLibrary("timezone")
            true
        } catch (e: Throwable) {
            val category = LogCategory.CORE
            // 5 is the warning level
            if (category.minPriority.value <= 5) {
                // Falls back to LoggerDefault when no logger instance is set.
                val logger: ILogger = Logger.instance ?: LoggerDefault
                logger.warn(
                    Logger.createTag(category, null),
                    "libtimezone.so unavailable, timezone lookup disabled",
                    e
                )
            }
            false
        }
    }
}
