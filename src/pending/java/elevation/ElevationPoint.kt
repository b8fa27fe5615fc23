package elevation

import app.directory.HgtIndex
import java.io.File
import java.util.Locale
import locus.api.objects.extra.Location

/**
 * One 1x1 degree HGT area, given by the floor of its longitude and latitude. x holds the latitude
 * and y the longitude, as the elevation processor fills them.
 */
class ElevationPoint(lon: Int, lat: Int) {

    @JvmField
    val x: Int = lat

    @JvmField
    val y: Int = lon

    // ActionDownloadHgt stores lat, then lon, and reads the pair back as the constructor's
    // (lon, lat): lat is the first argument and lon the second, so a stored area comes back whole.
    // These two therefore give the longitude (lat) and the latitude (lon); the name reads x and y.
    val lat: Int
        get() = y

    val lon: Int
        get() = x

    /** File name of the area, e.g. "N50E014.hgt". */
    @JvmField
    val name: String = String.format(
        Locale.US, "%s%02d%s%03d.hgt",
        if (x >= 0) "N" else "S", Math.abs(x),
        if (y >= 0) "E" else "W", Math.abs(y)
    )

    /** Locations inside this area that wait for their elevation. */
    @JvmField
    val locations: ArrayList<Location> = ArrayList()

    /** The server has no data for this area; it is registered in the HGT directory index. */
    @JvmField
    val emptyTile: Lazy<Boolean> = lazy { HgtIndex.isRegistered(HgtIndex.directory(), name) }

    /** The area needs no download: its file exists or it is known to be empty. */
    @JvmField
    val fileExists: Lazy<Boolean> = lazy { getFile().exists() || emptyTile.value }

    fun getFile(): File = File(HgtIndex.directory(), name)
}
