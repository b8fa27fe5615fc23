@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.classmap

import android.content.Context
import android.content.Intent
import app.geo4.PointHelper
import app.model.FileEntry
import app.nmea.GgaMessage
import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity
import com.dradenia.locus.maps.services.Type
import java.io.File
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point

/**
 * Small helpers shared by many screens and services: file entries stored as JSON, GPS locations
 * made from GGA sentences, coroutine results.
 */
object CommonUtils {

    /** The file entry stored as JSON by [FileEntry.toJson]; null for blank or unreadable text. */
    @JvmStatic
    fun parseFileInfoJson(json: String?): FileEntry? = FileEntry.fromJson(json)

    /** Same as [parseFileInfoJson], for entries passed back in a result intent. */
    @JvmStatic
    fun parseFileEntry(json: String?): FileEntry? = FileEntry.fromJson(json)

    /** Rethrows the exception of a failed result that a coroutine resumes with. */
    @JvmStatic
    fun throwIfFailure(result: Any?) {
        if (result is Result.Failure) {
            throw result.exception
        }
    }

    /** Appends the title of [type] to [names], separated from the earlier ones by a comma. */
    @JvmStatic
    fun appendTypeName(names: StringBuilder, type: Type) {
        if (names.isNotEmpty()) {
            names.append(", ")
        }
        names.append(type.title)
    }

    /**
     * A location of the "gps" provider at the position, time and altitude of the GGA sentence,
     * with its fix quality, HDOP and number of satellites in use.
     */
    @JvmStatic
    fun createGpsLocation(gga: GgaMessage): Location {
        val location = Location(gga.latitude, gga.longitude)
        location.B("gps")
        location.setTime(gga.time)
        if (!gga.altitude.isNaN()) {
            location.l(gga.altitude)
        }
        location.p(Location.KEY_GNSS_QUALITY, gga.gpsQuality)
        if (!gga.hdop.isNaN()) {
            location.o(Location.KEY_GNSS_HDOP, gga.hdop)
        }
        location.p(Location.KEY_GNSS_SATS_USED, gga.satsInUse)
        return location
    }

    /** The file or folder at [path]. */
    @JvmStatic
    fun fileFromPath(path: String): File = File(path)

    /** Opens the GPS compass screen. */
    @JvmStatic
    fun openCompass(context: Context) {
        openCompassForPoint(context, null)
    }

    /** Opens the GPS compass screen, guiding to [point] when one is given. */
    @JvmStatic
    fun openCompassForPoint(context: Context, point: Point?) {
        val intent = Intent(context, GpsCompassActivity::class.java)
        if (point != null) {
            PointHelper.putPointExtras(intent, point)
        }
        context.startActivity(intent)
    }
}
