/*
 * Holds one raw point record with coordinates, an index and description bytes, and turns it into a
 * Point. The Point's name is the bytes decoded as windows-1252 and trimmed. If that decoding
 * throws, the error is logged and null is returned.
 */
package app.gpx

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class RawPointData {
    @JvmField
    var latitude: Double = 0.0
    @JvmField
    var longitude: Double = 0.0
    /**
     * This must be assigned before convertToPoint runs, because that method reads it with no
     * check.
     */
    lateinit var descBytes: ByteArray
    @JvmField
    var pointIndex: Int = 0

    fun convertToPoint(): Point? {
        try {
            return Point(String(this.descBytes, Charset.forName("windows-1252")).trim { it <= ' ' }, Location(this.latitude, this.longitude))
        } catch (e: UnsupportedEncodingException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "convertToPoint()", e)
            }
            return null
        }

    }
}
