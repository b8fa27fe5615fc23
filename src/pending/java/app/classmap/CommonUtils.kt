@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.classmap

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.view.ViewGroup
import app.dialog.SidePanelActivity
import app.toast.SnackBarLayout
import app.toast.ToastKind
import app.toast.ToastPresenter
import snackbar.SnackbarHandle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.db.tracks.GeoDataColumns
import app.permissions.Permission
import app.util8.ObjectReader
import app.geo4.PointHelper
import app.nmea.GgaMessage
import com.dradenia.locus.features.skyplotScreen.GpsCompassActivity
import com.dradenia.locus.maps.services.Type
import java.io.File
import locus.api.objects.extra.Location
import locus.api.objects.extra.GeoDataExtra
import locus.api.objects.geocaching.GeocachingData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.extra.TrackStats
import locus.api.objects.styles.GeoDataStyle
import serialization.SerializableObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Small helpers shared by many screens and services: file entries stored as JSON, GPS locations
 * made from GGA sentences, coroutine results.
 */
object CommonUtils {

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

    private val permissionRequests = AtomicInteger()

    /**
     * Asks the system for [permissions] on behalf of [activity]; [onResult] gets true when all of
     * them were granted.
     */
    @JvmStatic
    fun requestPermissions(activity: ComponentActivity, permissions: Array<Permission>, onResult: (Boolean) -> Any?) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permissions_" + permissionRequests.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            onResult(result.isNotEmpty() && result.values.all { it })
        }
        launcher.launch(permissions.flatMap { it.requestNames }.toTypedArray())
    }

    /** A location of the track's "locations" table, read from the cursor's current row. */
    @JvmStatic
    fun readLocation(cursor: Cursor, columns: GeoDataColumns): Location {
        val location = Location(cursor.getDouble(columns.latitudeColumn), cursor.getDouble(columns.longitudeColumn))
        if (columns.providerColumn >= 0 && !cursor.isNull(columns.providerColumn)) {
            location.B(cursor.getString(columns.providerColumn))
        }
        if (columns.timeColumn >= 0) location.setTime(cursor.getLong(columns.timeColumn))
        floatOf(cursor, columns.elevationColumn)?.let { location.l(it.toDouble()) }
        location.I(floatOf(cursor, columns.speedColumn))
        location.m(floatOf(cursor, columns.bearingColumn))
        location.j(floatOf(cursor, columns.accuracyColumn))
        intOf(cursor, columns.heartRateColumn)?.let { location.D(it.toShort()) }
        intOf(cursor, columns.cadenceColumn)?.let { location.C(it.toShort()) }
        location.F(floatOf(cursor, columns.sensorSpeedColumn))
        location.E(floatOf(cursor, columns.powerColumn))
        location.G(intOf(cursor, columns.stridesColumn))
        location.H(floatOf(cursor, columns.temperatureColumn))
        return location
    }

    /** A point of the "waypoints" table, read from the cursor's current row (any subset of columns). */
    @JvmStatic
    fun readPoint(cursor: Cursor): Point {
        val location = Location(doubleOf(cursor, "latitude") ?: 0.0, doubleOf(cursor, "longitude") ?: 0.0)
        longOf(cursor, "time")?.let { location.setTime(it) }
        floatOf(cursor, cursor.getColumnIndex("elevation"))?.let { location.l(it.toDouble()) }
        location.I(floatOf(cursor, cursor.getColumnIndex("speed")))
        location.m(floatOf(cursor, cursor.getColumnIndex("bearing")))
        location.j(floatOf(cursor, cursor.getColumnIndex("accuracy")))
        val point = Point(stringOf(cursor, "name") ?: "", location)
        longOf(cursor, "_id")?.let { point.a = it }
        longOf(cursor, "time_created")?.let { point.c = it }
        // waypoints of a track point at their track, the others at their folder
        val trackId = longOf(cursor, "track_id")
        point.d = if (trackId != null && trackId > 0) trackId else longOf(cursor, "parent_id") ?: -1L
        point.e = readOptional(cursor, "extra_data", GeoDataExtra())
        point.f = readOptional(cursor, "extra_style", GeoDataStyle())
        point.I = readOptional(cursor, "extra_gc", GeocachingData())
        val icon = stringOf(cursor, "extra_icon")
        if (!icon.isNullOrEmpty()) {
            val style = point.f ?: GeoDataStyle().also { point.f = it }
            if (style.a().isNullOrEmpty()) {
                style.b(icon, -1, 0f, 1f)
            }
        }
        return point
    }

    /** A track of the "tracks" table, read from the cursor's current row (locations only when stored in it). */
    @JvmStatic
    fun readTrack(cursor: Cursor): Track {
        val track = Track()
        longOf(cursor, "_id")?.let { track.a = it }
        track.setName(stringOf(cursor, "name"))
        longOf(cursor, "parent_id")?.let { track.d = it }
        longOf(cursor, "time_created")?.let { track.c = it }
        longOf(cursor, "activity_type")?.let { track.L = it.toInt() }
        track.e = readOptional(cursor, "extra_data", GeoDataExtra())
        track.f = readOptional(cursor, "extra_style", GeoDataStyle())
        readOptional(cursor, "statistics", TrackStats())?.let { track.M = it }
        blobOf(cursor, "trackpoints")?.let { track.H = ObjectReader(it).readList(Location::class.java) }
        blobOf(cursor, "breaks")?.let {
            val reader = ObjectReader(it)
            val count = reader.readInt()
            for (i in 0 until count) {
                track.I.add(reader.readInt())
            }
        }
        return track
    }

    /** The object stored in the blob column: a presence flag, then the object itself. */
    private fun <T : SerializableObject> readOptional(cursor: Cursor, column: String, target: T): T? {
        val reader = ObjectReader(blobOf(cursor, column) ?: return null)
        if (!reader.readBoolean()) return null
        target.read(reader)
        return target
    }

    private fun blobOf(cursor: Cursor, column: String): ByteArray? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getBlob(index)
    }

    private fun stringOf(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getString(index)
    }

    private fun longOf(cursor: Cursor, column: String): Long? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getLong(index)
    }

    private fun doubleOf(cursor: Cursor, column: String): Double? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getDouble(index)
    }

    private fun floatOf(cursor: Cursor, index: Int): Float? =
        if (index < 0 || cursor.isNull(index)) null else cursor.getFloat(index)

    private fun intOf(cursor: Cursor, index: Int): Int? =
        if (index < 0 || cursor.isNull(index)) null else cursor.getInt(index)

    /**
     * A snack bar with the presenter's message over the bottom of [activity]'s content, shown for
     * [durationMs] milliseconds once [SnackbarHandle.show] is called; null when the activity has no
     * content view.
     */
    @JvmStatic
    fun makeSnackbar(activity: SidePanelActivity, presenter: ToastPresenter, durationMs: Int): SnackbarHandle? {
        val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val view = presenter.createView(activity, ToastKind.SNACK_BAR, null)
        return SnackBarLayout(parent, view, null).also { it.duration = durationMs }
    }
}
