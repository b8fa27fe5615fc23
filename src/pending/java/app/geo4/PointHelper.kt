package app.geo4

import app.track.TrackOps
import android.content.Intent
import android.database.Cursor
import app.backup4.LocusWorkerBase
import app.classmap.CommonUtils
import app.classmap.FileUtils
import app.collections2.roundToLong
import app.common.AppContext
import app.common.ResourceStrings
import app.contentprovider.ContentFileUtils
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.db.tracks.WaypointDb
import app.files.appendPath
import app.format.StringFormatter
import app.geocache2.GcWaypointManager
import app.gis.GisUtils
import app.icons.GeocacheIcons
import app.io.closeQuietly
import app.map.layer.PointLayer
import app.map.points.PointRenderer
import app.map.view.MapContent
import app.text.StringUtils
import app.media.AppUtils as MimeTypeUtils
import app.util5.AppHelper
import app.util9.AppUtils
import com.dradenia.android.library.dbPointsTracks.containers.GeocachingSimpleData
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import java.io.File
import kotlin.math.absoluteValue
import locus.api.objects.extra.Location
import locus.api.objects.extra.c_2
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle
import mapitem.MapItemUtils

/** Static holder for common point functions. */
object PointHelper {

    val drawer = GeocacheIcons()
    val styleCache = HashMap<Any?, Any?>()

    /**
     * Copy style icon from one point style to other style.
     *
     * @param stFrom style where we can find definition of icon
     * @param stTo target style that should be filled with icon
     */
    @JvmStatic
    fun copyIconStyle(stFrom: GeoDataStyle?, stTo: GeoDataStyle?) {
        if (stFrom != null && stTo != null) {
            val iconFrom = stFrom.c
            if (iconFrom != null) {
                val iconTo = stTo.c
                if (iconTo != null) {
                    iconTo.f = stFrom.c!!.f
                    stTo.c!!.C = stFrom.c!!.C
                    stTo.c!!.D = stFrom.c!!.D
                    stTo.c!!.E = stFrom.c!!.E
                }
            }
        }
    }

    /**
     * Assign unique value to point ID.
     *
     * @param pt target point
     */
    @JvmStatic
    fun assignLocationId(pt: Point) {
        val loc = pt.H
        val lat = loc.E
        val lon = loc.F
        // The ID is the rounded coordinates of pt.H plus the absolute hash of pt.b, offset by
        // 1000000000 so it never counts as local in isLocalId. Example: lat 50.0 and lon 14.0 give
        // 14000000 * 1000 + 19400000 = 14019400000, then the hash is added and the offset applied.
        pt.a = 1000000000L +
                (roundToLong((lat + 90.0) * 100000) * 1000 +
                        roundToLong((lon + 180.0) * 100000) +
                        (pt.b?.let { Math.abs(it.hashCode().toLong()) } ?: 0L)).absoluteValue
    }

    /**
     * Set a point an ID based on its name.
     *
     * @param pt target point
     */
    fun assignNameId(pt: Point) {
        // The same name always yields the same ID. pt.b must not be null here, or the call throws.
        pt.a = 1000000000L + Math.abs(pt.b!!.hashCode())
    }

    /**
     * Extract point from passed intent, together with its parent point or track.
     *
     * @param intent parent intent with extra values
     * @return constructed point
     */
    fun pointFromIntent(intent: Intent): Point? {
        val bytes = intent.getByteArrayExtra("point")
        if (bytes != null) {
            val pt = Point()
            pt.read(bytes)
            // A missing extra falls back to -1, and any negative value means there is no parent
            // point.
            val ptParentId = intent.getLongExtra("point" + "_pointParentId", -1).let {
                if (it < 0) {
                    null
                } else {
                    it
                }
            }

            if (ptParentId != null) {
                val pParent = MapItemUtils.findPointById(ptParentId)
                pt.n(pParent)
            }

            // Same rule as the point parent: a negative or missing ID means there is no parent
            // track.
            val trkParentId = intent.getLongExtra("point" + "_trackParentId", -1).let {
                if (it < 0) {
                    null
                } else {
                    it
                }
            }

            if (trkParentId != null) {
                pt.n(TrackOps.getTrackFromMapOrDb(trkParentId))
            }
            return pt
        }
        return null
    }

    /**
     * Compute bounds of the styled point icon at evaluated position. The bounds are later used
     * by [onTap2] method.
     *
     * @param st point GeoStyle
     * @param x X coordinate
     * @param y Y coordinate
     * @param density display density
     */
    fun drawStyledPoint(st: GeoDataStyle, x: Float, y: Float, density: Float) {
        val sb = st.c
        val mapSc = c_2.a
        // compute icon bounds
        val bmpApp = c_2.c(st)
        var centerX = x
        var centerY = y
        if (bmpApp != null) {
            // Icon size scales with display density. The grid offsets shift the top-left corner so
            // the icon's anchor lands on (x, y).
            val bmpSize = sb!!.E * density
            val paint = AppHelper.getPaint()
            val pSize = AppHelper.computeGridOffsets(sb, bmpSize)
            centerX -= pSize[0]
            centerY -= pSize[1]
            drawer.setBounds(
                centerX, centerY,
                centerX + sb!!.C * bmpSize,
                centerY + sb!!.D * bmpSize)
        } else {
            drawDefaultPoint(centerX, centerY, density)
        }
    }

    /**
     * Compute bounds of the default point icon.
     *
     * @param x X coordinate
     * @param y Y coordinate
     * @param density display density
     */
    fun drawDefaultPoint(x: Float, y: Float, density: Float) {
        // Half the side of a square box centred on (x, y). Example: c_2.a = 1 and density 2 give a
        // 20 x 20 box.
        val pS = 5.0f * c_2.a * density
        drawer.setBounds(x - pS, y - pS, x + pS, y + pS)
    }

    /**
     * Test if this point is placed in default track pack and at the same time if it is in DB track
     * pack or not. It makes sense for processing point in different ways.
     *
     * @param pt target point to test
     * @return `true` if the point is placed in default pack
     */
    @JvmStatic
    fun isPointInDefaultTrack(pt: Point): Boolean {
        var res = false

        if (isTrackChild(pt)) {
            // The cast cannot fail, because isTrackChild has already checked that the parent is a
            // Track.
            val tr = pt.c("default") as Track
            var defaultParent = false
            for (i in tr.J.indices) {
                val ptTmp = tr.J[i]
                if (ptTmp.a == pt.a) {
                    defaultParent = true
                    break
                }
            }
            val isForSync = ServiceHelpers.getSyncHandler().getItemById(tr.a) != null
            // All three must hold: the track is known to the sync handler, the point is among
            // tr.J, and pt.e() is true.
            res = isForSync && defaultParent && pt.e()

        } else {
            if (FileUtils.isValidSeconds(pt.a)) {
                res = FileUtils.getWaypointsDb().getVisibility().isVisible(pt.a)
            } else {
                res = ServiceHelpers.getSyncHandler().getPointMapItem(pt.a) != null
            }
        }

        return res
    }

    /**
     * @param pt point parameter to check.
     * @return `true` if the passed ID is just a temporary one.
     */
    fun isLocalId(pt: Point): Boolean {
        // IDs in [0, 1000000000) are temporary. Negative IDs and those from assignLocationId or
        // assignNameId are not.
        return pt.a < 1000000000L
                && pt.a >= 0
    }

    /**
     * @param pt point to check.
     * @return `true` if this point has geocaching data.
     */
    @JvmStatic
    fun isGeocaching(pt: Point): Boolean {
        if (ResourceStrings.getBoolean(R.bool.param_allow_geocaching, true)) {
            if (pt.c("default") is GeocachingSimpleData) {
                return true
            }

            // Used only when the parent is not geocaching data.
            return pt.I != null
                    && pt.I!!.c
        }

        return false
    }

    /**
     * Test if this point is a child.
     *
     * @param pt point to test
     * @return `true` if the point is in GC category and is child of another point
     */
    @JvmStatic
    fun isGeocachingChild(pt: Point): Boolean {
        return if (pt.c("default") is Point) {
            isGeocaching(pt.c("default") as Point)
                    && GisUtils.hasGeoDataByte(pt, 50.toByte())
        } else {
            false
        }
    }

    /**
     * Test if this point is a child of a track.
     *
     * @param pt point to test
     * @return `true` if the point is child of a track
     */
    fun isTrackChild(pt: Point): Boolean {
        return if (pt.c("default") !is Track) {
            false
        } else {
            GisUtils.hasGeoDataByte(pt, 52.toByte())
        }
    }

    /**
     * Test if given point has defined maneuver.
     *
     * @param pt point to test
     * @return `true` if this point is in any track and has assigned maneuver
     */
    fun hasManeuver(pt: Point): Boolean {
        // test correct parent definition
        if (!isTrackChild(pt)) {
            return false
        }

        // get him extra type
        val d = GisUtils.getPointExtraType(pt)
        return d != PointRteAction.UNDEFINED
                && d != PointRteAction.NO_MANEUVER
                && d != PointRteAction.NO_MANEUVER_NAME_CHANGE
                && d != PointRteAction.ENTER_STATE
    }

    /**
     * Test whether the point icon is hit by the tapped area. Icon bounds are computed by
     * [drawStyledPoint] or [drawDefaultPoint] method.
     *
     * @param pt         associated point
     * @param drawer     tapped area
     * @param x          X coordinate
     * @param y          Y coordinate
     * @param density    current density
     * @param forceStyle force styled point rendering
     * @return `true` if the icon was touched
     */
    fun onTap2(pt: Point, drawer: GeocacheIcons, x: Float, y: Float,
               density: Float, forceStyle: Boolean): Boolean {
        val style = pt.f
        var touched: Boolean

        try {
            // calculate style of called point
            var hasStyledDef = false
            var pS = 0.0f
            // pS is a squared distance, compared below with dx*dx + dy*dy, so it is never
            // square-rooted.
            if (forceStyle && style?.c != null) {
                hasStyledDef = true
                val sb = style.c!!
                pS = sb.E * density
                pS = 2.0f * pS * pS * (sb.C * sb.C + sb.D * sb.D)
            }
            // The threshold never drops below c_2.c, so unstyled or tiny icons still get a usable
            // tap radius.
            if (pS < c_2.c) {
                pS = c_2.c
            }

            // quick exit if the tap is too far from the point
            val dx = x - drawer.centerX()
            val dy = y - drawer.centerY()
            // Written as a negated "greater than", so a NaN distance still goes on to the exact
            // bounds test.
            if (!(dy * dy + dx * dx > pS)) {
                // compute point bounds on pressed position
                if (hasStyledDef) {
                    // This rewrites PointHelper.drawer, the shared bounds object, for the tapped
                    // position.
                    drawStyledPoint(style!!, x, y, density)
                } else {
                    drawDefaultPoint(x, y, density)
                }

                // test if the tapped area hits the point bounds
                touched = PointHelper.drawer.intersects(drawer)
            } else {
                touched = false
            }

        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "onTap($drawer, $x, $y, $style)", e)
            }
            // Any failure while computing bounds counts as a miss rather than propagating.
            touched = false
        }

        // The result is stored on the point even when the tap missed or failed.
        pt.l(2, touched)
        return touched
    }

    /**
     * Put all related point properties into intent as extras.
     *
     * @param intent parent intent
     * @param cp point to process
     */
    @JvmStatic
    fun putPointExtras(intent: Intent, cp: Point) {
        // These keys must match the ones read in pointFromIntent.
        intent.putExtra("point", cp.getAsBytes())
        if (cp.c("default") is Point) {
            intent.putExtra("point" + "_pointParentId",
                    (cp.c("default") as Point).a)
        }
        // This is not an else branch: each parent type is checked on its own.
        if (cp.c("default") is Track) {
            intent.putExtra("point" + "_trackParentId",
                    (cp.c("default") as Track).a)
        }
    }

    /**
     * Change location of current point. The new location should be marked with revalidate flags, to
     * inform all other calculation engines to recalculate necessary fields.
     *
     * @param pt current point
     * @param l new location to set
     * @param last `true` to assign a new location-based ID
     * @param isGps is automatically received point or not
     */
    @JvmStatic
    fun updateLocation(pt: Point, l: Location, last: Boolean, isGps: Boolean) {
        // Must come before assignLocationId, which reads pt.H to build the new ID.
        pt.H = l

        if (last) {
            assignLocationId(pt)
        }

        // Only GPS locations still lacking the b(10) value are passed to formatLocationList.
        if (isGps && l.b(10.toByte()) == null) {
            AppUtils.formatLocationList(arrayOf(l))
        }
    }

    /** Sets the location of this point, as [updateLocation] does. */
    fun Point.updateLocationData(l: Location, last: Boolean, isGps: Boolean) = updateLocation(this, l, last, isGps)

    /**
     * Set new location for the point.
     *
     * @param pt primary point to handle
     * @param l new location to set
     * @param flags bit flags; with bit 2 set no new location-based ID is assigned
     */
    @JvmStatic
    fun updateLocationDefault(pt: Point, l: Location, flags: Int) {
        // Bit value 2 set means keep the current ID. Example: flags 3 gives 3 and 2 = 2, so no new
        // ID is assigned.
        val revalidate = flags and 2 == 0
        PointHelper.updateLocation(pt, l, revalidate, false)
    }

    /** Sets the location of [pt], as [updateLocation] does. */
    @JvmStatic
    fun setLocation(pt: Point, l: Location, last: Boolean, isGps: Boolean) = updateLocation(pt, l, last, isGps)

    /** Sets the location of [pt], as [updateLocation] does. */
    @JvmStatic
    fun applyLocation(pt: Point, l: Location, last: Boolean, isGps: Boolean) = updateLocation(pt, l, last, isGps)

    /** Gives a new point its location-based ID: [assignLocationId]. */
    @JvmStatic
    fun initialize(pt: Point) = assignLocationId(pt)

    /** Sets the style of [pt] by its icon name or stored values: [setStyle2]. */
    @JvmStatic
    fun setIcon(pt: Point, styleStr: String?, styleBytes: ByteArray?) = setStyle2(pt, styleStr, styleBytes)

    /** Same as [onTap2]. */
    @JvmStatic
    fun onTap(pt: Point, drawer: GeocacheIcons, x: Float, y: Float, density: Float, forceStyle: Boolean): Boolean =
        onTap2(pt, drawer, x, y, density, forceStyle)

    /** Sets the style of [pt] from its name or stored values (see [setStyle2]). */
    fun setStyle(pt: Point, styleStr: String?, styleBytes: ByteArray?) = setStyle2(pt, styleStr, styleBytes)

    /**
     * Sets a new Style to the point. Handles event when name of styleStr has changed.
     *
     * @param pt   associated point
     * @param styleStr point style name
     * @param styleBytes point style values
     */
    fun setStyle2(pt: Point, styleStr: String?, styleBytes: ByteArray?) {
        var styleStr = styleStr
        // test if we have a predefined style as byte array
        if (styleBytes != null && styleBytes.size > 0) {
            pt.m(styleBytes)
            return
        }

        // prevent empty style name
        if (styleStr == null || styleStr.isBlank()) {
            // check for maneuver icon
            val d = GisUtils.getPointExtraType(pt)
            if (d != PointRteAction.UNDEFINED
                    && d != PointRteAction.NO_MANEUVER
                    && d != PointRteAction.NO_MANEUVER_NAME_CHANGE
                    && d != PointRteAction.ENTER_STATE) {
                // A blank name is replaced by a maneuver icon name only for real maneuver types,
                // the same set hasManeuver accepts.
                styleStr = StringFormatter.concat(GisUtils.getPointExtraType(pt).a,
                        "navig:")
            }
        }

        // test if we have style definition
        if (styleStr == null || styleStr.isBlank()) {
            // With no name left, both the style and pt.C are cleared.
            pt.f = null
            pt.C = null
            return
        }

        // construct style
        app.geo2.GeoDataHelper.setDataName(pt, styleStr)

        // load old style if it's possible
        var style: GeoDataStyle? = styleCache.get(styleStr) as GeoDataStyle?
        if (style != null) {
            pt.f = style
            pt.C = null
            return
        }

        // try to create fixed style
        val mapSc = c_2.a
        // style is still null whenever the code below runs.
        style = c_2.b(styleStr, false)
        if (style != null) {
            pt.f = style
            pt.C = null
            styleCache[styleStr] = style
            return
        }

        // next try to load local file
        var ret = false
        val mime = MimeTypeUtils.getMimeTypeByPath2(styleStr)
        if (mime != "*/*") {
            ret = loadStyleFile(pt, style, styleStr, styleStr)
        } else {
            // in case that we have unknown mime type, just try files
            // with suffix PNG/JPG/JPEG
            val ss = arrayOf("png", "jpg", "jpeg")
            for (i in 0..2) {
                ret = loadStyleFile(pt, style, styleStr, styleStr + "." + ss[i])
                if (ret) {
                    break
                }
            }
        }
        if (ret) {
            return
        }

        // something went wrong :-(
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logWarning(Logger.buildTag(category, null),
                    "setStyle(${pt.b}, $styleStr, ${styleBytes?.size}" +
                            "), unable to obtain valid style, ptId: " + pt.a,
                    null)
        }
        // When no source produced a style, the point is left without one instead of keeping a
        // stale style.
        pt.f = null
        pt.C = null
    }

    /**
     * Try to load style from an icon file in the import folder. A loaded style is set to the
     * point and cached under the given style key.
     */
    fun loadStyleFile(pt: Point, style: GeoDataStyle?, styleKey: String, fileName: String): Boolean {
        // test if we have definition of custom import folder
        val rootPath = RootDirectoryManager.rootPath
        var importFolder = "data/import/"
        val ee = pt.e
        // pt.e can override the import folder with its value 32, but only when it is non-blank.
        // The path stays relative to the root directory.
        if (ee != null && ee.a.get(32) != null) {
            val tmp: String? = ee.f(32)
            if (tmp != null && !tmp.isBlank()) {
                importFolder = tmp
            }
        }

        // resolve style file
        val iconRel = importFolder.appendPath(fileName)
        val fileRel = File(rootPath, iconRel)
        val fStyle = if (app.location3.FileUtils.safeExists(fileRel)) fileRel else null

        // Returns true only when the file exists and c_2.b built a style from it.
        if (fStyle != null
                && c_2.b(fStyle.absolutePath, false)?.also {
                    pt.f = it
                    pt.C = null
                    styleCache[styleKey] = it
                } != null
        ) {
            return true
        }
        return false
    }

    /**
     * Display point on the map, handled by its origin and type.
     *
     * @param platformInt platform-independent point representation
     */
    fun savePoint(platformInt: Point) {
        // Track children are never saved separately, whether or not they carry byte 53.
        if (platformInt.c("default") is Track
                && GisUtils.hasGeoDataByte(platformInt, 53.toByte())) {
            return
        }
        if (isTrackChild(platformInt)) {
            return
        }

        // point stored in the database
        if (FileUtils.isValidSeconds(platformInt.a)) {
            val wdb = FileUtils.getWaypointsDb()
            val isVisible = wdb.getVisibility().isVisible(platformInt.a)
            if (!isVisible) {
                // The point is read back from the DB only when it is not yet visible. Visible
                // points need no work.
                val ptId = platformInt.a
                val folderId = wdb.getFolderId(ptId)
                var mp: Point?
                var c: Cursor? = null
                try {
                    c = wdb.database.query("waypoints",
                            WaypointDb.listColumns,
                            "_id=" + ptId,
                            null, null, null, null)
                    // No row means the point was deleted, so nothing is made visible.
                    if (c!!.moveToFirst()) {
                        mp = CommonUtils.readPoint(c)
                    } else {
                        mp = null
                    }
                } catch (e: Exception) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 6) {
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logError(Logger.buildTag(category, null), "getPointLight($ptId)", e)
                    }
                    mp = null
                } finally {
                    // The cursor is closed on success and on failure.
                    if (c != null) {
                        c.closeQuietly()
                    }
                }
                // do rest of operations only if point still exists
                if (mp != null) {
                    val b2fApp2 = AppContext.getApp() as LocusWorkerBase
                    // add point to visible
                    wdb.getVisibility().setVisible(ptId, folderId, true)
                    // force geocaching to reload data
                    GcWaypointManager.INSTANCE.restoreWaypoints(mp)
                    // tell the map to update contents
                    var mc: MapContent? = MapContent.currentMap
                    if (mc == null) {
                        // Fallback when no map is current. The !! throws if the task queue is also
                        // missing.
                        mc = ServiceHelpers.getMainTaskQueue()!!
                    }
                    mc.refreshOverlays()
                }
            }

        } else if (!isLocalId(platformInt)
                && GisUtils.hasGeoDataByte(platformInt, 57.toByte())
                && platformInt.d(13)) {
            // in case that point is temporary and also in default track, then we
            // put it back to temporary map layer which will handle needed operations
            val l = platformInt.H
            AppUtils.formatLocationList(arrayOf<Location>(l))
            // obtain temporary point layer
            var layer = MapItemUtils.getItem("TEMP_DB_POI_MAP_ITEM_PERMANENT") as PointLayer?
            if (layer == null) {
                // The layer is created once and registered under the key, so later calls reuse it.
                layer = PointLayer("z-icon03.png")
                layer.setLevel(22)
                MapItemUtils.putItem("TEMP_DB_POI_MAP_ITEM_PERMANENT", layer)
            }
            // add new point
            layer.addPoint(platformInt)
            return

        } else if (isGeocachingChild(platformInt)) {
            // we don't want to save child point
            val parent = platformInt.c("default")
            if (parent is Point) {
                // The parent is saved first, and only then is the child marked visible.
                this.savePoint(parent)
            }
            // mark visible
            GcWaypointManager.INSTANCE.addWaypointToMap(platformInt)

        } else {
            // check if this point has already it's representation
            val p = ServiceHelpers.getSyncHandler().getPointMapItem(platformInt.a)
            // Points the sync handler already knows are skipped, so the same point is not added
            // twice.
            if (p == null) {
                // in case that point wasn't already prepared, process him
                MapItemUtils.addPoint(platformInt, "TEMP_POINT_MAP_ITEM", false)
                GcWaypointManager.INSTANCE.restoreWaypoints(platformInt)
            }
        }
    }
}
