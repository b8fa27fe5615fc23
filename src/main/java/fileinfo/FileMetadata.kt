package fileinfo

import androidx.exifinterface.media.ExifInterface
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogPriority
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import media.exif.ExifMetadata
import java.io.File

/**
 * EXIF metadata of a picture file: the time it was taken (original, then digitized, then the
 * file's own date time; 0 when none), its rotation and the position where it was taken. Null when
 * the file does not exist or can't be read.
 */
fun getMetadata2(file: File): ExifMetadata? {
    if (!file.isFile) {
        return null
    }
    return try {
        val exif = ExifInterface(file)
        ExifMetadata().apply {
            time = exif.dateTimeOriginal ?: exif.dateTimeDigitized ?: exif.dateTime ?: 0L
            orientation = exif.rotationDegrees.toFloat()
            exif.latLong?.let {
                setLatitude(it[0])
                setLongitude(it[1])
            }
            if (exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
                altitude = exif.getAltitude(0.0)
                hasAltitude = true
            }
        }
    } catch (e: Exception) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= LogPriority.ERROR.value) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "getMetadata($file)", e)
        }
        null
    }
}
