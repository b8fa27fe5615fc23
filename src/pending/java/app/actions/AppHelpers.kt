/*
 * Implements a set of listener and provider interfaces with fixed, mostly read-only behaviour, and
 * provides standalone helpers in its companion object. The instance side returns wall-clock time
 * and always-visible visibility. It maps paths and URIs to themselves. It exposes attachments as
 * read-only: directory lookups throw, and change notifications are ignored. Selected list items
 * are dispatched by running their tag. The companion parses and maps route directions, opens a
 * SpatiaLite-enabled SQLite connection, and matches waypoints to track points by position and
 * time. It also finds sibling images, validates ranges, and builds action-list items and prefilled
 * ResultInfo dialogs. Instance members share no state; createDefaultDialog delegates to
 * createSuccessMessage.
 */
package app.actions

import app.actionlist.ActionListItem
import app.actionlist.ActionListItemType
import app.actions5.ActionHelper
import android.util.Log
import android.view.View
import app.attachments.AttachmentType
import auth.AuthHost
import classifiers.ClassClassifier
import collect.CollectSource
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import custom.CustomModeHelpers
import app.ui.handlers.PurchaseDialogHandler
import app.location3.FileUtils
import forms.ValidationError
import forms.ValidationResult
import forms.ValidationSuccess
import app.attachment.gallery.AccessMode
import app.attachment.gallery.AttachmentCallbacks
import app.attachment.gallery.AttachmentChange
import geo.DistanceUtils
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import app.geometry.PathVisitor
import hierarchy.TypeHierarchy
import app.icons.IconAdapter
import app.icons.PoiIcons
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.EnumSet
import java.util.Locale
import java.util.Properties
import org.sqlite.SQLiteConnection as SqliteConnection
import kotlin.math.abs
import app.listitem.ItemListAdapter
import app.listitem.ItemViewActionListener
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import logging.Log2
import app.map.layer.MapItem
import maplayer.MapItemUpdate
import org.sqlite.core.CoreDatabaseMetaData as DatabaseMetaDataBase
import org.sqlite.SQLiteOpenMode
import app.panel.VisibilityMode
import app.panel.VisibilityProvider
import app.gis.GisUtils
import app.map.preset.ArcGisTokenProvider
import preset.PresetLayers
import repository.ActionRepository
import requests.ItemRequest
import app.common.ResourceStrings
import app.log.LogLevel
import app.log.MessageStyle
import app.log.ResultInfo
import settings.SettingsProvider
import app.file.LocusFile
import time.TimeSource
import app.track.TrackStatsUpdater
import app.track.TrackOps
import app.ui7.StyledText
import app.ui4.ViewUtils

/**
 * Holder for common app helper methods.
 */
open class AppHelpers : ActionRepository, OnItemSelectListener, PathVisitor, CollectSource, TimeSource, VisibilityProvider, AuthHost, ItemViewActionListener, SettingsProvider, AttachmentCallbacks {

    override fun appendEscaped(buffer: String, out: StringBuilder) {
        try {
            for (i in buffer.indices) {
                val c = buffer[i]
                when (c) {
                    '"' -> out.append("\\\"")
                    '\\' -> out.append("\\\\")
                    '\b' -> out.append("\\b")
                    '\u000C' -> out.append("\\f")
                    '\n' -> out.append("\\n")
                    '\r' -> out.append("\\r")
                    '\t' -> out.append("\\t")
                    else -> {
                        // control characters and the general punctuation block are written as \uXXXX
                        if (c.code in 0x0000..0x001F || c.code in 0x007F..0x009F || c.code in 0x2000..0x20FF) {
                            // toString(16) gives lowercase, unpadded hex, e.g. U+0001 gives "1"
                            // and U+2028 gives "2028".
                            val ss = c.code.toString(16)
                            out.append("\\u")
                            // The range 0..(3 - length) runs 4 - length times, padding to four
                            // digits. For example, "7f" gets two zeros and becomes "007F". A
                            // four-digit value makes the range empty.
                            for (k in 0..3 - ss.length) {
                                out.append('0')
                            }
                            // Uses Locale.ROOT so the hex digits are uppercased the same way
                            // whatever the device's default locale is.
                            out.append(ss.uppercase(Locale.ROOT))
                        } else {
                            out.append(c)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Log2.logError("Impossible Exception")
        }
    }

    /**
     * Milliseconds since the Unix epoch from the system clock, so the value can jump if the device
     * clock is changed.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    override fun createRequest(coordinate: Coordinate): ItemRequest? {
        return ItemRequest(coordinate, null)
    }

    override fun visit(it: Geometry) {
        it.value = null
    }

    /**
     * The argument must be a ClassClassifier or the cast throws ClassCastException. The entry
     * found in TypeHierarchy.subtypes is returned as a nullable Iterable.
     */
    override fun getItems(it: Any): Iterable<*>? {
        return TypeHierarchy.subtypes[it as ClassClassifier] as Iterable<*>?
    }

    override fun getVisibility(): VisibilityMode
        = VisibilityMode.VISIBLE

    /**
     * Together with the throwing directory getters and the empty notifyChange, READ_ONLY keeps
     * attachments here view-only.
     */
    override fun getAccessMode(): AccessMode? {
        return AccessMode.READ_ONLY
    }

    /**
     * Throws on every call, as does the overload below, so callers must honour the READ_ONLY
     * access mode and never ask for a directory.
     */
    override fun getDefaultAttachmentsDirAbsolute(type: AttachmentType): String {
        throw IllegalStateException("getDefaultAttachmentsDirAbsolute() should not be called in READ_ONLY panel attachments mode")
    }

    override fun getDefaultAttachmentsDirAbsolute(type: AttachmentType, defaultName: String): String {
        throw IllegalStateException("getDefaultAttachmentsDirAbsolute() should not be called in READ_ONLY panel attachments mode")
    }

    /**
     * True for AppHelpers and any subclass, except instances that are also CustomModeHelpers.
     */
    override val isDefaultMode: Boolean
        get() = this !is CustomModeHelpers

    override fun notifyChange(path: String, change: AttachmentChange) {
        // No implementation for read-only mode.
    }

    /**
     * Fixed identifier returned for every instance.
     */
    override fun getId(): Int {
        return 2
    }

    override fun onRouteChanged(oldRoute: LocusFile?, newRoute: LocusFile?) {
    }

    override fun onPanelChanged(oldItem: MapItem?, newItem: MapItemUpdate?) {
    }

    /**
     * Identity mapping, paired with getFilePath, so a path and its URI are the same string and
     * round-trip unchanged.
     */
    override fun getFileUri(path: String): String {
        return path
    }

    override fun getFilePath(uri: String): String {
        return uri
    }

    /**
     * Any non-null item counts as present; only null is absent.
     */
    override fun isItemPresent(item: MapItem?): Boolean {
        return item != null
    }

    /**
     * Returns true whatever the arguments are, including two nulls or two different files.
     */
    override fun isItemSame(oldItem: LocusFile?, newItem: LocusFile?): Boolean {
        return true
    }

    /**
     * Builds a success dialog with the default congratulations title and an empty message, tagged
     * with the caller.
     */
    override fun createDefaultDialog(): ResultInfo {
        return createSuccessMessage(Logger.callerTag())
    }

    /**
     * Items whose tag is a Runnable run it on selection. Any other tag is logged as a warning,
     * using LoggerDefault when no logger is set. The warning is written only if the general
     * category's minimum priority is 5 or lower.
     */
    override fun onItemSelect(adapter: ItemListAdapter, itemData: ListItemParams, position: Int) {
        val r = itemData.tag
        if (r is Runnable) {
            r.run()
        } else {
            val category = LogCategory.GENERAL
            // 5 is the warning priority
            if (category.minPriority.value <= 5) {
                (com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault)
                    .logW(
                        com.dradenia.kmp.logger.Logger.createTag(category, null),
                        "itemOnClick, unknown item: $itemData",
                        null,
                    )
            }
        }
    }

    override fun onItemViewAction(adapter: IconAdapter, itemData: ListItemParams, view: View) {
        // The tag must be a String path or this cast throws. The popup appears only when PoiIcons
        // returns a bitmap; otherwise nothing happens.
        val path = itemData.tag as String
        PoiIcons.getIcon(path, null, true)?.let { bmp ->
            val name = FileUtils.generateDisplayName(path)
            ViewUtils.showIconTextPopup(view, bmp, name)
        }
    }

    companion object {

        @JvmStatic
        fun getDefaultSettings(): ArcGisTokenProvider {
            // Reads a Kotlin Lazy value, so the first call initialises the provider and later
            // calls return the same instance.
            return PresetLayers.tokenLazy.value
        }

        /**
         * Get represented matching direction for given input.
         *
         * @param text input value
         * @return matched [PointRteAction]
         */
        fun parseDirection(text: String?): PointRteAction? {
            // Null, empty and unmatched text all yield UNDEFINED, so despite the nullable return
            // type this function never returns null.
            val direction = PointRteAction.UNDEFINED
            if (text.isNullOrEmpty()) {
                return direction
            }

            // try to match direct value
            for (item in PointRteAction.entries) {
                // First pass compares the untrimmed text with each entry's textId, ignoring case.
                // Entries are checked in declaration order, so the first match wins.
                if (text.equals(
                        item.textId,
                        ignoreCase = true,
                    )
                ) {
                    return item
                }
            }

            // try to match something else
            val tmpDirection: String = text.lowercase(Locale.ROOT).trim { it <= ' ' }
            if ("turn-left" == tmpDirection) {
                return PointRteAction.LEFT
            }
            return if ("turn-right" == tmpDirection) {
                PointRteAction.RIGHT
            } else direction
        }

        @Throws(SQLException::class)
        @JvmStatic
        fun openDatabase(path: String, accessMode: helpers.AccessMode): SqlDatabase? {
            // enable_load_extension must be set before connecting, otherwise the load_extension
            // query below would be refused.
            val props = Properties().apply {
                put("enable_load_extension", "true")
            }

            run {
                // compute SQLite open mode flags
                val modes = when (accessMode) {
                    helpers.AccessMode.READ_ONLY -> EnumSet.of(SQLiteOpenMode.READONLY)
                    // READ_WRITE also adds CREATE, so a missing database file is created instead
                    // of failing to open.
                    helpers.AccessMode.READ_WRITE -> EnumSet.of(SQLiteOpenMode.READWRITE, SQLiteOpenMode.CREATE)
                }
                // ORs each mode's bit flag into one integer, which the driver receives as the
                // open_mode property string.
                var flags = 0
                for (mode in modes) {
                    flags = flags or mode.flag
                }
                props.put("open_mode", flags.toString())
            }
            // Open connection to SQLite
            val connection = Actions.sqliteDriver.value.connect("jdbc:sqlite:$path", props)?.let {
                // Load Spatialite extension
                (it as SqliteConnection).createStatement().use { smt ->
                    try {
                        // Loads SpatiaLite through the statement, which use closes afterwards. Any
                        // SQLException from here on is logged and rethrown to the caller.
                        smt.execute("SELECT load_extension('mod_spatialite')")
                        // If our database is not on a disk, we should initialize spatial metadata to support spatial queries
                        val url = (it.metaData as DatabaseMetaDataBase).url
                        // An in-memory database starts empty, so spatial metadata must be created
                        // before spatial queries work; file databases are left unchanged.
                        if (url != null && url.contains(
                                ":memory:",
                                ignoreCase = false,
                            )
                        ) {
                            // Initialize Spatialite for ensure we can use it
                            smt.execute("SELECT InitSpatialMetaData(1)")
                        }
                    } catch (e: SQLException) {
                        Log.e("SqliteDatabase", "SpatiaLite init failed: " + e.message, e)
                        throw e
                    }
                }
                // Returns the connection itself from let, keeping it open for the SqlDatabase
                // wrapper below.
                return@let it
            } ?: throw SQLException("Failed to create SQLite connection: $path")
            return SqlDatabase(connection as SqliteConnection)
        }

        /**
         * Matches given points to track points according to their time stamp. If the time stamps are nearly identical the point will be placed at given index.
         *
         * @param value [TrackStatsUpdater] object gives information about POIs and track
         */
        fun matchPointsToTrack(value: TrackStatsUpdater) {
            // Index where the next waypoint's search begins. It moves to each match, so waypoints
            // are matched in list order along the track. A later waypoint may reuse the same track
            // point but never an earlier one.
            var lastAcceptedPointIdx = 0
            val track = value.track
            for (j in track.waypoints) {
                var bestIdx = -1
                var bestDiff = Long.MAX_VALUE
                var i = lastAcceptedPointIdx
                val size: Int = track.points.size
                while (i < size) {
                    val tp: Location? = track.points[i]
                    val loc = j.location
                    if (loc != null && tp != null) {
                        val lon1 = loc.longitude
                        val lat1 = loc.latitude
                        val lon2 = tp.longitude
                        val lat2 = tp.latitude
                        val latDiff = abs(lat1 - lat2)
                        val lonDiff = abs(lon1 - lon2)
                        // only points at nearly the same position are candidates
                        if (!(latDiff > 1e-05) && !(lonDiff > 1e-05) &&
                            DistanceUtils.computeDistance(lon1, lat1, lon2, lat2) < 1.0
                        ) {
                            // Among nearby points, the one whose time is closest to the waypoint's
                            // c wins. The strict < keeps the earlier index on ties. For example,
                            // candidates 4 and 7 with differences 3000 and 500 select 7, and the
                            // next waypoint searches from 7.
                            val cDiff = abs(j.c - tp.time)
                            if (cDiff < bestDiff) {
                                bestDiff = cDiff
                                bestIdx = i
                            }
                        }
                    }
                    i++
                }
                if (bestIdx >= 0) {
                    // Stores the matched track index on the waypoint and upgrades an UNDEFINED
                    // action to PASS_PLACE.
                    GisUtils.setPointStyleIndex(j, bestIdx)
                    if (GisUtils.getPointExtraType(j) === PointRteAction.UNDEFINED) {
                        GisUtils.setPointExtraType(j, PointRteAction.PASS_PLACE)
                    }
                    lastAcceptedPointIdx = bestIdx
                } else {
                    // Unmatched waypoints get index -1 and leave the search start unchanged.
                    GisUtils.setPointStyleIndex(j, -1)
                }
            }
            // Sorting happens after matching, so the matching above used the list's incoming
            // order, not the order by c.
            track.waypoints.sortWith(compareBy { it.c })
            TrackOps.validateTrack(track)
        }

        /**
         * Search path (including file) and find image with the same file name, but with different image extensions.
         *
         * @param path input image path
         * @return file found
         */
        fun findImageFile(path: String?): File? {
            // Paths without any dot, and null paths, have no extension to replace and yield null.
            if (path == null || path.lastIndexOf(".") == -1)
                return null

            val base = path.substring(0, path.lastIndexOf("."))

            // Candidates are tried in the fixed order bmp, gif, jpg, jpeg, png, and the first
            // existing one wins. This can be the input itself: for "a.jpg" with both a.bmp and
            // a.jpg present, a.bmp is returned.
            if (FileUtils.pathExists("$base.bmp")) {
                return File("$base.bmp")
            }

            if (FileUtils.pathExists("$base.gif")) {
                return File("$base.gif")
            }

            if (FileUtils.pathExists("$base.jpg")) {
                return File("$base.jpg")
            }

            if (FileUtils.pathExists("$base.jpeg")) {
                return File("$base.jpeg")
            }

            return if (FileUtils.pathExists("$base.png")) {
                File("$base.png")
            } else {
                null
            }
        }

        /**
         * Validates if value is within the given range.
         *
         * @param value the value to validate
         * @param min   minimum allowed value
         * @param max   maximum allowed value
         * @return validation result:
         *  - [ValidationError] if value is null, below min, or above max
         *  - [ValidationSuccess] with the value if valid
         */
        @JvmStatic
        fun <T : Comparable<T>?> validateRange(value: T, min: T, max: T): ValidationResult<T & Any> {
            // Null is checked first, so the comparisons only run on a non-null value. Both bounds
            // are inclusive: with min 1 and max 10, 10 succeeds while 0 yields the below-minimum
            // error showing "1".
            return when {
                value == null -> ValidationError(
                    StyledText(
                        R.string.invalid_value,
                    ),
                )

                value < min -> ValidationError(
                    StyledText(
                        R.string.value_below_minimum_X,
                        StyledText(min.toString(), 0),
                    ),
                )

                value > max -> ValidationError(
                    StyledText(
                        R.string.value_above_maximum_X,
                        StyledText(max.toString(), 0),
                    ),
                )

                else -> ValidationSuccess(value!!)
            }
        }

        /**
         * Add action to given collection.
         *
         * @param id action identifier
         */
        @JvmStatic
        fun addActionItem(items: ArrayList<ActionListItem>, id: Long) {
            // Ids not registered in ActionHelper.actions are skipped silently. Duplicate ids are
            // not checked, so they can be added twice.
            if (!ActionHelper.actions.containsKey(id)) {
                return
            }

            // Action rows carry empty text, while header rows below carry id 0L.
            val item = ActionListItem(ActionListItemType.ACTION, id, "")
            items.add(item)
        }

        /**
         * Add header item to given collection.
         */
        @JvmStatic
        fun addHeader(headerText: String, items: ArrayList<ActionListItem>) {
            val item = ActionListItem(ActionListItemType.HEADER, 0L, headerText)
            items.add(item)
        }

        /**
         * Prepare pre-filled `ResultInfo` dialog for showing message about success of an action.
         */
        fun createSuccessMessage(callerTag: String = Logger.callerTag(), title: String = ResourceStrings.getString(R.string.congrats),
                                 message: String = ""): ResultInfo {
            // Fixed ResultInfo id 10600 with info level, simple style and the success
            // illustration. Title and message come from the parameters or their defaults.
            return ResultInfo(10600, callerTag = callerTag).apply {
                 level = LogLevel.INFO
                style = MessageStyle.SIMPLE
                icon = R.drawable.ill_success
                this.title = title
                this.message = message
            }
        }

        /**
         * Prepare pre-filled `ResultInfo` dialog for showing description of an error that occurred in a method.
         */
        @JvmStatic
        fun createErrorMessage(
            titleId: Int,
            message: CharSequence,
            t : Throwable?
        ): ResultInfo {
            // titleId goes to the constructor while title is set to an empty string. The throwable
            // is attached, and a PurchaseDialogHandler with code 2 is set as the initializer.
            val result = ResultInfo(titleId, callerTag = Logger.callerTag())
            result.title = ""
            result.message = message
            result.throwable = t
            result.retryCount = R.drawable.ic_email
            result.initializer = PurchaseDialogHandler(2, result)

            return result
        }

        /**
         * Get direction from bearing.
         *
         * @return corresponding direction for attribute
         */
        @JvmStatic
        fun getTurnDirection(bearing: Float): PointRteAction {
            val direction: PointRteAction
            // Each threshold is an exclusive upper bound, checked in order. For example, 44.9
            // gives RIGHT_SLIGHT and 45 gives RIGHT; 179.9 gives U_TURN_RIGHT and 180 gives
            // U_TURN_LEFT. Negative bearings fall into the first branch, while values of 330 or
            // more and NaN reach the else branch; all of them give CONTINUE_STRAIGHT.
            when {
                bearing < 30f -> direction = PointRteAction.CONTINUE_STRAIGHT
                bearing < 45f -> direction = PointRteAction.RIGHT_SLIGHT
                bearing < 120f -> direction = PointRteAction.RIGHT
                bearing < 170f -> direction = PointRteAction.RIGHT_SHARP
                bearing < 180f -> direction = PointRteAction.U_TURN_RIGHT
                bearing < 190f -> direction = PointRteAction.U_TURN_LEFT
                bearing < 240f -> direction = PointRteAction.LEFT_SHARP
                bearing < 315f -> direction = PointRteAction.LEFT
                bearing < 330f -> direction = PointRteAction.LEFT_SLIGHT
                else -> direction = PointRteAction.CONTINUE_STRAIGHT
            }
            return direction
        }

        /**
         * Get direction of type for given ID.
         *
         * @param dirId given direction ID
         * @return matching direction or [PointRteAction.UNDEFINED]
         */
        fun findDirectionById(dirId: Int): PointRteAction {
            // Linear scan in declaration order, where the first entry with a matching id wins. An
            // unknown id yields UNDEFINED rather than null.
            for (direction in PointRteAction.entries) {
                if (direction.id == dirId) {
                    return direction
                }
            }
            return PointRteAction.UNDEFINED
        }
    }
}
