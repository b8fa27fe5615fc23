package app.util3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.color.ColorRamp
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbEndpoint
import android.view.View
import android.view.ViewParent
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import app.action.ActionId
import app.common.AppContext
import app.common.Registry
import app.db.tracks.DatabaseHandle
import app.db.tracks.DbTracksProvider
import app.dialog.SidePanelActivity
import app.intent2.IntentHelper
import app.work.AppHelper
import com.dradenia.locus.gis.project.Project
import java.io.File

/**
 * Helpers of the app shared by the screens.
 */
object AppHelpers {

    /**
     * Opening of links and files in other applications.
     */
    @JvmField
    val intents = Intents()

    /**
     * The tracks database (data/database/tracks.db under the root directory), opened and loaded on
     * first use under the "DbTracksProvider" lock that GeoDataDb closes it under.
     */
    /**
     * Type of a track id: 0 for a negative id, 1 for an id of the tracks database (up to
     * 1,000,000,000, except 999899899), 3 for any other id.
     */
    @JvmStatic
    fun getIdType(id: Long): Int = when {
        id < 0L -> 0
        id <= 1000000000L && id != 999899899L -> 1
        else -> 3
    }

    @JvmStatic
    fun getTracksDb(): DbTracksProvider {
        DbTracksProvider.instance?.let { return it }
        synchronized("DbTracksProvider") {
            DbTracksProvider.instance?.let { return it }
            val fullName = File(AppContext.app.getRootDir(), "data/database/tracks.db").absolutePath
            // version 21 is the last upgrade step of the track schema (flags other than 0)
            val db = DbTracksProvider(DatabaseHandle(fullName, 21, 1))
            db.loadData()
            DbTracksProvider.instance = db
            return db
        }
    }

    /**
     * The volume of [dir] has room for an export of [project]: its free space is larger than the
     * project's files (database, attachments, file data). The whole project directory is counted also
     * when only some [layerIds] are exported, as their attachments share the project's directories.
     */
    @JvmStatic
    fun hasEnoughSpace(dir: File, project: Project, layerIds: List<Any?>): Boolean {
        val needed = project.getDirectory().walkTopDown().filter { it.isFile }.sumOf { it.length() }
        var volume: File? = dir
        while (volume != null && !volume.exists()) {
            volume = volume.parentFile
        }
        return (volume ?: dir).usableSpace > needed
    }

    /**
     * Color ramp (interpolator) of the palette [resId], its colors with [alpha] (opaque by default): an "assets://" path
     * is read from the app's assets, a plain name from data/interpolators/ in the root directory
     * (where the external palettes are), any other path as it is. A ".cpt" file is read as a cpt
     * table, anything else as the text palette format.
     *
     * @return the loaded ramp, or null when the palette cannot be read
     */
    @JvmStatic
    fun loadInterpolator(alpha: Int = 255, resId: String): ColorRamp? {
        val text = try {
            if (resId.startsWith("assets://")) {
                AppContext.app.assets.open(resId.removePrefix("assets://")).use {
                    it.readBytes().toString(Charsets.UTF_8)
                }
            } else {
                val path = File(resId)
                val file = if (path.isAbsolute) path
                    else File(AppContext.app.getRootDir(), "data/interpolators/$resId")
                if (!file.isFile) {
                    return null
                }
                file.readText()
            }
        } catch (e: Exception) {
            return null
        }
        val ramp = ColorRamp(text, if (resId.endsWith(".cpt", true)) 0 else 1)
        ramp.alpha = alpha
        ramp.loadColorTable()
        ramp.updateBounds()
        return ramp
    }

    /**
     * Brings the app to the front as its launcher icon does (the running task comes forward with
     * its screens); activities that only take in a link call it before they finish.
     */
    @JvmStatic
    fun bringToFront2(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Parent of [view] in the view tree: its parent, or for a root view the disjoint parent set on
     * it (a dialog's or popup's root points to the view it belongs to); null at the top.
     */
    @JvmStatic
    fun findDisjointParent(view: View): ViewParent? = view.getParentOrViewTreeDisjointParent()

    class Intents {

        /**
         * Open the URL; the [browserPrefs] packages are tried first.
         */
        @JvmOverloads
        fun openUrl(context: Context, url: String, browserPrefs: Array<String>? = null) {
            Registry.dispatcher.openUri(context, url, browserPrefs)
        }

        /**
         * Open the file in an application that handles its type; with [showChooser] the user picks
         * the application.
         */
        fun openFile(context: Context, file: File, showChooser: Boolean) {
            IntentHelper.openFile(context, file, showChooser)
        }

        /**
         * Some activity can handle the intent.
         */
        fun canHandle(context: Context, intent: Intent): Boolean {
            return IntentHelper.canResolveIntent(context, intent)
        }
    }

    /**
     * One-line description of a USB [endpoint] for the logs: its address, number, direction,
     * transfer type, maximal packet size and polling interval.
     */
    @JvmStatic
    fun describeEndpoint(endpoint: UsbEndpoint): String {
        val direction = if (endpoint.direction == UsbConstants.USB_DIR_IN) "in" else "out"
        val type = when (endpoint.type) {
            UsbConstants.USB_ENDPOINT_XFER_CONTROL -> "control"
            UsbConstants.USB_ENDPOINT_XFER_ISOC -> "isochronous"
            UsbConstants.USB_ENDPOINT_XFER_BULK -> "bulk"
            UsbConstants.USB_ENDPOINT_XFER_INT -> "interrupt"
            else -> endpoint.type.toString()
        }
        return String.format(
            "endpoint address: 0x%02x, number: %d, direction: %s, type: %s, max packet size: %d, interval: %d",
            endpoint.address, endpoint.endpointNumber, direction, type, endpoint.maxPacketSize, endpoint.interval
        )
    }

    /**
     * Opens the sensors manager over [activity], as the sensors-manager action does
     * ([AppHelper] mode 13, which does not read the action id).
     */
    @JvmStatic
    fun showSensorManager(activity: SidePanelActivity) {
        AppHelper(13).open(activity, ActionId.GNSS_MANAGER, Bundle())
    }
}
