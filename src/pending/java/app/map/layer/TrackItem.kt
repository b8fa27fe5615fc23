/*
 * Draws one track on the map as a styled line with start and end markers, a waypoint layer,
 * distance marks and a warning overlay, and decides whether a tap hits it. initContent copies and
 * projects the track points, picks a simplification level from point density, builds the drawable
 * segments, and then sets up the child layers. drawContent reruns that setup when the TrackState
 * snapshot or the guidance state no longer matches, then paints the line with either the guidance
 * terrain paints or the line style painter. drawWithTransform places the markers and the selection
 * halo in screen space, while collectPointsIfVisible tests a tap against the markers, the nearest
 * screen point and the line geometry. The methods share screenPoints (interleaved x,y pairs),
 * offset, trackSnapshot and tapPointIndex, and setTapState moves the item one draw level while it
 * is selected.
 */
package app.map.layer

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect

import androidx.lifecycle.c1_2

import app.chart.TrackChartBuilder
import app.colors.ColorPalette
import app.colors.ColorUtils
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.library.logger.Logger
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.SettingsKeys
import com.dradenia.locus.settings.values.PrefIconSelection
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import app.gis.GisUtils
import app.navigation2.TrackNavigator as GuidanceTrack
import app.navigation2.ManeuverGuidanceTrack
import navigation.LineMode
import app.geo4.PointHelper
import app.linestyle.LineStylePainter
import app.map.points.SnapFinder as ItemCollector
import app.map.points.LabelRenderer
import app.map.points.LabelShape
import app.map.points.LabelState
import app.map.points.LabelTarget
import app.map.points.MapPaints
import app.map.points.MarkerIcon
import app.map.points.PointRenderer
import navigation.NavigationUtils
import paints.TerrainPaintSet
import app.map3.MapTransform
import app.coordinate.ServiceHelpers
import app.geocache.GeocacheIcons
import org.locationtech.jts.geom.Geometry as Geometry2
import org.locationtech.jts.geom.LineString as LineNode
import terrain.TerrainStyle
import app.track2.TrackPoiLoader
import route.MeasuredPoint
import route.RouteWarningLayer
import route.WarningPath as RouteWarningPath
import route.TrackDistanceLayer
import locus.ui.helpers.TrackUiHelpers
import app.track.TrackState
import app.units.UnitFormatter
import app.collections2.ListUtils

import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import locus.api.objects.extra.Location
import locus.api.objects.extra.c_2
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import locus.api.objects.styles.GeoDataStyle
import locus.api.objects.styles.LineStyle
import app.map.layer.RepaintReason as ClickSource

/**
 * Map item for one Track; a non-null startStyle or endStyle is assigned to the matching marker
 * point, otherwise that marker keeps the default Point style.
 */
class TrackItem(
    @JvmField
    val track: Track,
    startStyle: GeoDataStyle?,
    endStyle: GeoDataStyle?
) : MapItem() {

    /**
     * With showEndMarker true, the start style comes from GisUtils and the end style is the shared
     * finish style; with false, both are null.
     */
    constructor(track: Track, showEndMarker: Boolean) : this(
        track,
        if (showEndMarker) GisUtils.getStartStyle(track) else null,
        endStyleFor(showEndMarker)
    )
    /**
     * Builds the item with no start or end marker style.
     */
    constructor(track: Track) : this(track, false)

    /**
     * Built from track.points on first access and kept afterwards, because lazy evaluates only
     * once. Later changes to the points do not rebuild it, and it is used for snap searches and
     * area tap hits.
     */
    val areaGeometry: LineNode? by lazy { GeometryConverter.toLineString(track.points) }
    /**
     * Holds the state of an empty Track at first; reset, drawContent and initContent compare it
     * with a fresh TrackState(track) to decide whether the cached projection and path must be
     * rebuilt.
     */
    var trackSnapshot = TrackState(Track())
    val pathHelper = TrackChartBuilder()
    /**
     * Its d list is read as RouteWarningPath segments when drawing, and it is refilled by z from
     * screenPoints in initContent.
     */
    val segmentHolder = c1_2(this, track)
    /**
     * Both flags come from boolean resources; allowTrackRecord gates isRecordingTrack and
     * allowGuidingTrack gates the terrain lookup.
     */
    val allowTrackRecord: Boolean = ResourceStrings.getBoolean(com.dradenia.gis.t4gis.R.bool.param_allow_track_record, true)
    var allowGuidingTrack: Boolean = ResourceStrings.getBoolean(com.dradenia.gis.t4gis.R.bool.param_allow_guiding_track, true)
    /**
     * A negative value means styleType falls back to the track-icon preference.
     */
    var trackStyleType: Int = -1
    /**
     * A negative value means the popup mode comes from Prefs.mapTrackPopup.labelsMode; otherwise
     * this value is used as the mode.
     */
    var tapAction: Int = -1
    /**
     * Index into track.points of the selected point, or -1; reads go through tapIndex, which maps
     * out-of-range values to -1.
     */
    var tapPointIndex: Int = -1

    /** Level the item manager draws this item at: its zoomLevel. */
    val preferredZoomLevel: Int
        get() = zoomLevel

    /**
     * Waypoint layer that uses the icon chosen in preferences. Its points are reloaded in
     * initContent, and it is drawn, moved and tapped only while hasRecordItem is true.
     */
    val innerItem: PointLayer = PointLayer(
        (PrefsExpert.trackIconSelection.value as PrefIconSelection).icon
    ).apply {
        setPoints(track.waypoints)
    }

    /**
     * Start and end markers carry an empty Location; drawPointMarker and collectPointsIfVisible
     * find them by identity and place them from screenPoints, not from the location.
     */
    val startPoint: Point = Point(track.name, Location()).also { point ->
        if (startStyle != null) {
            point.f = startStyle
        }
    }
    val endPoint: Point = Point(track.name, Location()).also { point ->
        if (endStyle != null) {
            point.f = endStyle
        }
    }
    /**
     * Scratch rectangle reused on each tap test around the nearest screen point.
     */
    val hitRect = GeocacheIcons()
    @JvmField
    var directionPermission: DirectionPermission = DirectionPermission.ALLOWED_FORWARD
    @JvmField
    var routeMode: RouteMode = RouteMode.BASIC

    /**
     * Warning layer, created in initContent only when TrackPoiLoader returns items. drawContent
     * sets it to null before a re-init so it gets rebuilt.
     */
    var secondaryItem: RouteWarningLayer? = null
    /**
     * Assigned by initStyle, which the init block calls, so it is set before any draw or tap
     * handling.
     */
    lateinit var styleHelper: LineStylePainter
    /**
     * Line style override; when null, initStyle uses the track's own draw style from GisUtils.
     */
    var lineStyle: LineStyle? = null
    @JvmField
    var selected: Boolean = false
    /**
     * Guidance state seen by the last drawContent; a change forces initStyle and a full re-init.
     */
    var wasOnTerrain: Boolean = false
    /**
     * True only after innerItem had at least one point and initialized; it gates waypoint drawing,
     * moving, label mode and tap collection.
     */
    var hasRecordItem: Boolean = false
    /**
     * When set, it overrides the label filter that drawContent would otherwise choose for
     * innerItem.
     */
    var drawMode: LayerFilter? = null
    /**
     * First track point index passed to initPoints; recording profiles can raise it so only the
     * newest points are drawn.
     */
    var startIndex: Int = 0
    @JvmField
    var drawOnMap: Boolean = false
    /**
     * Draw level before selection, restored when the item is deselected.
     */
    var savedIndex: Int = 0
    var measure: TrackDistanceLayer? = null

    /**
     * Property initializers run before this block in declaration order, so innerItem and measure
     * already exist when initStyle calls reset.
     */
    init {
        setLevel(20)
        initStyle()
        initialize()
    }

    /**
     * A track with id 0 is never visible, and each such check also resets its caches softly.
     */
    override fun isVisible(): Boolean {
        val hasId = track.id != 0L
        if (!hasId) {
            reset(false)
        }
        return visible && hasId
    }

    /**
     * A recording track is always treated as inside the view rectangle, whatever bounds it last
     * stored.
     */
    override fun isInBounds(rect: Geometry2): Boolean {
        if (isRecordingTrack) {
            return true
        }
        return super.isInBounds(rect)
    }

    /**
     * Panning shifts cached screen bounds and child layers by the delta instead of reprojecting;
     * innerItem is shifted only when it was initialized.
     */
    override fun applyMove(dx: Float, dy: Float, clearPath: Boolean) {
        screenBounds?.offset(dx, dy)
        if (hasRecordItem) {
            innerItem.move(dx, dy, clearPath)
        }
        measure?.move(dx, dy, clearPath)
        secondaryItem?.move(dx, dy, clearPath)
    }

    /**
     * The result is passed as the isMid flag to marker drawing and tap tests for both markers.
     */
    fun hasStartMarker(): Boolean {
        return styleType != SettingsKeys.trackIconsDot && isActive()
    }

    /**
     * Shows a label with the track name at the given screen point. tapAction overrides the
     * preference mode, and mode 2 adds one line with total length, positive and negative elevation
     * change, each formatted in the user's units.
     */
    fun showTrackInfo(
        isMid: Boolean,
        screenX: Float,
        screenY: Float,
        location: Location?
    ) {
        val popupMode = if (tapAction < 0) {
            Prefs.mapTrackPopup.labelsMode
        } else {
            tapAction
        }
        // popup mode 2 adds length and elevation gain/loss lines
        val lines = if (popupMode == 2) {
            arrayOf<CharSequence>(
                StringBuilder("⟷ ")
                    .append(UnitFormatter.formatWithDefaults(AppFormatter.distanceUnits(), track.stats.totalLength.toDouble(), true, 4))
                    .append("  ↑ ")
                    .append(UnitFormatter.formatWithDefaults(AppFormatter.altitudeUnits(), track.stats.elePositiveHeight.toDouble(), true, 4))
                    .append("  ↓ ")
                    .append(UnitFormatter.formatWithDefaults(AppFormatter.altitudeUnits(), track.stats.eleNegativeHeight.toDouble(), true, 4))
            )
        } else {
            null
        }
        LabelRenderer.addLabel(
            MapItem.mapView!!,
            null,
            isMid,
            screenX,
            screenY,
            track.name,
            lines,
            location,
            true,
            null,
            -1,
            1.0f
        )
    }

    fun drawPointMarker(canvas: Canvas, coords: FloatArray, point: Point) {
        if (styleType != SettingsKeys.trackIconsNone) {
            val isMid = hasStartMarker()
            MARKER_DRAWER.setRenderState(canvas, isMid, null)
            MARKER_DRAWER.updateScale(MapItem.mapView!!)
            val state = if (point.f()) {
                LabelState.ON_HOVER
            } else {
                if (!point.g()) {
                    return
                }
                LabelState.NORMAL
            }

            // The shared MARKER_DRAWER has its render state, scale and icon set on every call,
            // because all track items use the same instance.
            if (point !== startPoint) {
                if (point === endPoint) {
                    MARKER_DRAWER.iconHolder = END_MARKER_STYLE
                    MARKER_DRAWER.drawPoint(point, state, coords[0], coords[1])
                }
            } else {
                MARKER_DRAWER.iconHolder = START_MARKER_STYLE
                MARKER_DRAWER.drawPoint(point, state, coords[0], coords[1])
            }
        }

        // For a hovered marker with a nonzero popup mode, the popup is anchored at the selected
        // track point as a mid label. Both branches return, so the start-point summary below is
        // skipped.
        if (point.f()) {
            val popupMode = if (tapAction < 0) {
                Prefs.mapTrackPopup.labelsMode
            } else {
                tapAction
            }
            if (popupMode != 0) {
                val tapIndex = tapIndex
                if (tapIndex != -1) {
                    showTrackInfo(true, coords[0], coords[1], track.points[tapIndex])
                    return
                }
                return
            }
        }
        // The start marker shows a summary popup (isMid false) when popups are on, but not for the
        // recording track.
        if (point === startPoint) {
            val popupMode = if (tapAction < 0) {
                Prefs.mapTrackPopup.labelsMode
            } else {
                tapAction
            }
            if (popupMode != 0 && !isRecordingTrack) {
                showTrackInfo(false, coords[0], coords[1], null)
            }
        }
    }

    /**
     * Paints a guided track in base line mode per visible segment with four dashed layers: passed,
     * ahead (border and fill), remaining, plus arrows. The ahead stretch is capped by
     * MAX_LINE_WIDTH summed over all segments through usedLength.
     */
    fun drawTrackTerrain(canvas: Canvas, guidance: GuidanceTrack) {
        val alternate = MapItem.mapView!!.alternateStyle
        val terrainStyle = MapItem.mapView!!.terrainStyle
        val paintSet = if (alternate) {
            terrainStyle.alternatePaints as TerrainPaintSet
        } else {
            terrainStyle.paints as TerrainPaintSet
        }
        val size = (segmentHolder.d as ArrayList<*>).size
        var usedLength = 0.0f
        for (i in 0 until size) {
            val segment = (segmentHolder.d as ArrayList<*>)[i] as RouteWarningPath
            val path = segment.path
            if (isInClip(segment.pathBounds.toFloatRect(), true)) {
                val length = segment.getLength()
                // distance already travelled along the guided track
                val distance = (guidance.track.stats.totalLength -
                    (if (guidance.bestRoutePosition != null) guidance.remainingDistance else -1.0)).toFloat()
                val points = segment.points
                // Converts travelled distance to map length by linear interpolation between the
                // surrounding measured points. Example: previous at 100 m with mapLength 40, next
                // at 200 m with mapLength 80, distance 150 gives fraction 0.5 and 60; minus the
                // first point's mapLength 10, that makes 50 passed.
                val passedLength: Float = if (points != null && points.size > 1) {
                    if (distance <= 0.0f) {
                        0.0f
                    } else if (distance > (points[points.size - 1] as MeasuredPoint).distance) {
                        segment.getLength()
                    } else {
                        var previous: MeasuredPoint? = null
                        var next: MeasuredPoint? = null
                        val iterator = points.iterator()
                        while (iterator.hasNext()) {
                            val candidate = iterator.next() as MeasuredPoint
                            if (candidate.distance > distance) {
                                next = candidate
                                break
                            }
                            previous = candidate
                        }
                        if (previous != null && next != null) {
                            val fraction = (distance - previous.distance) / (next.distance - previous.distance)
                            (next.mapLength - previous.mapLength) * fraction + previous.mapLength -
                                (points[0] as MeasuredPoint).mapLength
                        } else {
                            0.0f
                        }
                    }
                } else {
                    // Segments with fewer than two measured points log an error and are treated as
                    // having nothing passed.
                    Logger.e("getLengthMapForDistanceGeo($distance), attempt to get length for invalid object")
                    0.0f
                }
                val passed = passedLength / length * length
                val remaining = length - passed
                // Example: remaining 700, MAX_LINE_WIDTH 800 and usedLength 0 give ahead 700 and
                // rest 0; if usedLength were already 300, ahead would be 500 and rest 200, drawn
                // with the remaining paint.
                val ahead = min(remaining, MAX_LINE_WIDTH - usedLength)
                usedLength += ahead
                val rest = remaining - ahead
                val alternateColors = MapItem.mapView!!.isAlternateColors()
                val style = paintSet.style as TerrainStyle
                val arrowPaint = paintSet.arrowPaint as Paint
                val remainingPaint = paintSet.remainingPaint as Paint
                val aheadPaint = paintSet.aheadPaint as Paint
                val aheadBorderPaint = paintSet.aheadBorderPaint as Paint
                val passedPaint = paintSet.passedPaint as Paint
                if (!alternateColors) {
                    paintSet.setColors(style.color, style.borderColor)
                } else {
                    paintSet.setColors(style.highlightColor, style.highlightBorderColor)
                }
                // Dash intervals alternate on and off: passed draws only the first stretch, the
                // ahead arrays skip passed then draw ahead, and remaining skips passed plus ahead
                // then draws rest.
                passedPaint.pathEffect = DashPathEffect(floatArrayOf(passed, ahead + rest), 0.0f)
                val aheadEffect = DashPathEffect(floatArrayOf(0.0f, passed, ahead, rest), 0.0f)
                aheadBorderPaint.pathEffect = aheadEffect
                aheadPaint.pathEffect = aheadEffect
                remainingPaint.pathEffect = DashPathEffect(floatArrayOf(0.0f, passed + ahead, rest, 0.0f), 0.0f)
                // Arrows repeat every 50 map units times the style scale, with a phase from passed
                // modulo that step. Example: step 50 and passed 120 give phase 30.
                val arrowStep = style.scale * 50.0f
                arrowPaint.pathEffect = PathDashPathEffect(
                    paintSet.arrowPath as Path,
                    arrowStep,
                    arrowStep - passed % arrowStep,
                    PathDashPathEffect.Style.ROTATE
                )
                // Draw order puts the ahead border under its fill and the arrows on top of all
                // line layers.
                canvas.drawPath(path, passedPaint)
                canvas.drawPath(path, aheadBorderPaint)
                canvas.drawPath(path, aheadPaint)
                canvas.drawPath(path, remainingPaint)
                canvas.drawPath(path, arrowPaint)
            }
        }
    }

    /** Position of a track point index among the screen points, as [toFilteredIndex] gives it. */
    fun toScreenIndex(index: Int, nearest: Boolean): Int = toFilteredIndex(index, nearest)

    /**
     * The per-item override wins when it is zero or more; otherwise the preference value is read
     * on each access.
     */
    val styleType: Int
        get() = if (trackStyleType < 0) {
            Prefs.mapTrackItemIcons.getInt()
        } else {
            trackStyleType
        }

    /**
     * Any stored index outside track.points, including the -1 default, reads as -1.
     */
    val tapIndex: Int
        get() = if (tapPointIndex < 0 || tapPointIndex >= track.points.size) -1
        else tapPointIndex

    /**
     * Returns the current guidance only when guiding is allowed and that guidance reports it is
     * for this track's id; otherwise null.
     */
    val terrain: GuidanceTrack?
        get() {
            if (allowGuidingTrack) {
                val terrainTrack = ServiceHelpers.getBillingManager().getGuidance()
                if (terrainTrack != null && terrainTrack.isForTrack(track.id)) {
                    return terrainTrack
                }
            }
            return null
        }

    /**
     * A recording profile that limits points on map draws only the newest limitPointsCount points
     * and uses at least 100 as the reduction. Example: 5000 points with limit 1000 gives
     * startIndex 4000, and a requested 20 becomes 100.
     */
    fun updateSegments(reductionEpsilon: Int): Boolean {
        var reduction = reductionEpsilon
        var plainTrack = false
        startIndex = 0
        val endIndex = track.points.size
        val limitedReduction: Int
        // recorded tracks draw only the last points allowed by the recording profile
        val profile = if (isRecordingTrack) TrackUiHelpers.loadRecordingProfile() else null
        if (profile != null && profile.limitPointsOnMap) {
            val limit = profile.limitPointsCount
            startIndex = if (endIndex >= limit) endIndex - limit else 0
            limitedReduction = max(reduction, 100)
        } else {
            limitedReduction = 0
            plainTrack = true
        }

        if (plainTrack && reduction > 0 && endIndex > 2) {
            startIndex = endIndex - 1
        } else {
            reduction = limitedReduction
        }
        // Returns initPoints' result over startIndex to the last index, passing the track breaks
        // along.
        return initPoints(startIndex, endIndex - 1, track.breaks.toIntArray(), reduction)
    }

    /**
     * True only for a maneuver guidance track whose guidance style is set to the BASE line mode;
     * drawContent then uses drawTrackTerrain.
     */
    val isBaseTerrain: Boolean
        get() = terrain is ManeuverGuidanceTrack &&
            Prefs.getGuidanceStyle().lineMode == LineMode.BASE

    /**
     * Recording is recognized only by a fixed track id, and only when track recording is allowed
     * by resources.
     */
    val isRecordingTrack: Boolean
        get() = allowTrackRecord && track.id == 999899899L

    /**
     * Maneuver guidance in CUSTOM line mode uses the guidance's advanced style; otherwise the
     * override or the track's draw style is used. It then refreshes the distance-mark style and
     * soft-resets the caches so the new style takes effect.
     */
    fun initStyle() {
        if (terrain is ManeuverGuidanceTrack &&
            Prefs.getGuidanceStyle().lineMode == LineMode.CUSTOM
        ) {
            styleHelper = LineStylePainter(Prefs.getGuidanceStyle().advancedLineStyle)
        } else {
            val style = lineStyle ?: GisUtils.getStyleForDraw(track).lineStyle
            styleHelper = LineStylePainter(style)
        }
        val marks = measure
        if (marks != null) {
            marks.renderer.setStyle(marks.createStyle())
        }
        reset(false)
    }

    /**
     * savedIndex is captured only when moving from unselected, so repeated selection never lowers
     * the level twice. Example: level 20 becomes 19 when selected and returns to 20 on deselect.
     */
    fun setTapState(selected: Boolean, pointIndex: Int, clickSource: ClickSource) {
        if (!this.selected) {
            savedIndex = zoomLevel
        }
        this.selected = selected
        tapPointIndex = pointIndex
        setLevel(
            if (selected) {
                savedIndex - 1
            } else {
                savedIndex
            }
        )
    }

    /**
     * Records a hit and selects the point after converting the screen index to a track index.
     * Index 0 flags the start marker and the last screen point flags the end marker, both through
     * l(2, true).
     */
    fun addHit(hits: ArrayList<Any>, clickSource: ClickSource, pointIndex: Int) {
        hits.add(LabelTarget(maxLevel, track, this))
        setTapState(true, toSourceIndex(pointIndex), clickSource)
        if (pointIndex == 0) {
            startPoint.l(2, true)
            return
        }
        if (pointIndex == screenPoints!!.size / 2 - 1) {
            endPoint.l(2, true)
        }
    }

    /**
     * Cascades to child layers. It drops the cached path only when the track no longer matches the
     * snapshot, and a hard reset of the recording track clears the snapshot so the next
     * initContent reprojects everything.
     */
    override fun reset(hard: Boolean) {
        super.reset(hard)
        innerItem.reset(hard)
        measure?.reset(hard)
        secondaryItem?.reset(hard)
        if (trackSnapshot != TrackState(track)) {
            cachedPath = null
            cachedPathBounds = null
        }
        if (hard && isRecordingTrack) {
            trackSnapshot = TrackState(Track())
        }
    }

    /**
     * Re-initialization is skipped only when screen points exist, the snapshot matches, and the
     * guidance state is unchanged. In base terrain mode it also needs no extra segments and a
     * first segment with measured points, which drawTrackTerrain relies on.
     */
    override fun drawContent(canvas: Canvas, width: Int, height: Int) {
        if (!track.e() || !track.g()) {
            return
        }

        var needsRefresh = true
        if (screenPoints != null) {
            if (trackSnapshot == TrackState(track) && (
                    !isBaseTerrain ||
                        (segmentHolder.f as ArrayList<*>).isEmpty() &&
                        !(segmentHolder.d as ArrayList<*>).isEmpty() &&
                        ((segmentHolder.d as ArrayList<*>)[0] as RouteWarningPath).points != null
                    )
            ) {
                // If only the guidance state flipped, initStyle runs and needsRefresh stays true,
                // so a full re-init follows as well.
                if ((terrain is ManeuverGuidanceTrack) == wasOnTerrain) {
                    needsRefresh = false
                } else {
                    initStyle()
                }
            }
        }
        wasOnTerrain = terrain is ManeuverGuidanceTrack

        if (needsRefresh) {
            val startedAt = System.currentTimeMillis()
            measure?.reset(false)
            secondaryItem = null
            initialize()
            val category = LogCategory.DEFAULT
            // The debug timing is built and logged only when the default category allows priority
            // 3 messages.
            if (category.minPriority.value <= 3) {
                val logger: ILogger = com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault
                logger.logDebug(
                    com.dradenia.kmp.logger.Logger.buildTag(category, null),
                    "drawItemOnTerrain($canvas, $width, $height), item: ${track.name}, " +
                        "re-init needed, done in ${System.currentTimeMillis() - startedAt}")
            }
            // If initialize fails, nothing is drawn this frame, child layers included.
            if (!initialized) {
                return
            }
        }

        // Paths are built in item coordinates, so the canvas is shifted by the pan offset; the
        // finally block restores it even if a draw throws.
        canvas.save()
        canvas.translate(offset[0], offset[1])
        val currentTerrain = terrain
        try {
            if (isBaseTerrain) {
                drawTrackTerrain(canvas, currentTerrain!!)
            } else {
                val extraSegments = segmentHolder.f as ArrayList<*>
                styleHelper.draw(
                    canvas,
                    this,
                    segmentHolder.d as ArrayList<*>,
                    if (!extraSegments.isEmpty()) extraSegments else null,
                    currentTerrain
                )
            }
        } finally {
            canvas.restore()
        }

        // Label filter: an explicit drawMode wins; guidance or the waypoints preference set to off
        // limits labels to BASIC_ONLY; otherwise ALL.
        if (hasRecordItem) {
            val mode = drawMode
            if (mode != null) {
                innerItem.labelMode = mode
            } else if (currentTerrain is ManeuverGuidanceTrack ||
                !((Prefs.trackWaypointsShowAll.value as PrefBoolean).getCurrent() as Boolean)
            ) {
                innerItem.labelMode = LayerFilter.BASIC_ONLY
            } else {
                innerItem.labelMode = LayerFilter.ALL
            }
        }
        measure?.draw(canvas, width, height)
        secondaryItem?.draw(canvas, width, height)
    }

    /**
     * screenPoints holds x,y pairs, so the last point sits at size/2 - 1. The start marker is
     * hidden during maneuver guidance and otherwise follows the end marker's condition.
     */
    override fun drawWithTransform(canvas: Canvas, transform: MapTransform) {
        val points = screenPoints ?: return
        if (!track.e() || !track.g() || points.isEmpty()) {
            return
        }

        val showEndPoint = isRecordingTrack || !styleHelper.lineStyle.H
        val showStartPoint = if (terrain is ManeuverGuidanceTrack) false else showEndPoint

        measure?.drawOnMap(canvas, transform)
        if (hasRecordItem) {
            innerItem.drawWithTransform(canvas, transform)
        }
        secondaryItem?.drawOnMap(canvas, transform)

        val endIndex = points.size / 2 - 1
        val endMarkerPoint = endPoint
        val shift = offset
        if (showEndPoint) {
            drawPointMarker(
                canvas,
                transform.mapToScreen(points[endIndex * 2] + shift[0], points[endIndex * 2 + 1] + shift[1]),
                endMarkerPoint
            )
        }

        val startMarkerPoint = startPoint
        if (showStartPoint) {
            drawPointMarker(canvas, transform.mapToScreen(points[0] + shift[0], points[1] + shift[1]), startMarkerPoint)
        }

        // The halo marks the selected track point with a 5 dp circle, using a 3 dp stroke in the
        // line colour. It is drawn only when drawOnMap is set, drawTime is 0 or at least 50, and
        // both markers pass the e() check.
        val lastDrawTime = drawTime
        if ((lastDrawTime == 0L || lastDrawTime >= 50L) && drawOnMap) {
            val selectedIndex = tapIndex
            var selectedPointIndex = -1
            if (selectedIndex != -1) {
                selectedPointIndex = toFilteredIndex(selectedIndex, false)
            }
            if (selectedPointIndex >= 0 && startMarkerPoint.e() && endMarkerPoint.e()) {
                val onTrack = transform.mapToScreen(
                    points[selectedPointIndex * 2] + shift[0],
                    points[selectedPointIndex * 2 + 1] + shift[1]
                )
                val halo = MapPaints.haloPaint
                halo.color = ColorUtils.resolveColor(styleHelper.lineStyle.b)
                halo.strokeWidth = ScreenMetrics.dpToPixels(3.0f)
                halo.pathEffect = null
                canvas.drawCircle(
                    onTrack[0],
                    onTrack[1],
                    ScreenMetrics.dpToPixels(5.0f),
                    halo
                )
            }
        }
    }

    /**
     * Snap searches use the whole-track line, but only once the item has initialized.
     */
    override fun collectItems(sink: ItemCollector) {
        if (initialized) {
            if (areaGeometry != null) {
                sink.findNearest(areaGeometry!!)
            }
        }
    }

    /**
     * Order of tests: waypoints, then, for user taps only, warnings, start marker, end marker,
     * nearest screen point, line geometry, and area geometry. The first match records a hit and
     * stops the search.
     */
    override fun collectPointsIfVisible(
        points: ArrayList<Any>,
        tapArea: GeocacheIcons,
        clickSource: ClickSource,
        touchRequest: Boolean
    ) {
        if (!track.e()) {
            return
        }

        val currentTerrain = terrain
        drawOnMap = if (currentTerrain != null) {
            currentTerrain !is ManeuverGuidanceTrack && !MapItem.mapView!!.isAnimating()
        } else {
            true
        }
        // Marker flags are cleared on every pass so a marker stays highlighted only if this tap
        // hits it again.
        startPoint.l(0, true)
        endPoint.l(0, true)
        if (hasRecordItem) {
            innerItem.collectPoints(points, tapArea, clickSource)
        }
        val currentPoints = screenPoints
        if (currentPoints == null || currentPoints.isEmpty() || clickSource != ClickSource.USER_TAP) {
            return
        }

        // The old selection's screen index is kept before clearing the selection, so the search
        // below can prefer a different point at the same distance.
        val selectedBefore = tapIndex
        val lastSelectedMapIndex = if (selectedBefore != -1) {
            toFilteredIndex(selectedBefore, false)
        } else {
            -1
        }
        setTapState(false, -1, ClickSource.UNDEFINED)
        val mapView = MapItem.mapView
        // Taps are ignored with no map view, with an active circuit, or for non-touch requests.
        // They are also ignored on the recording track while recording, when resources disable
        // clicks on it.
        if (mapView == null || mapView.isCircuit.active || !touchRequest ||
            isRecordingTrack &&
            TrackUiHelpers.isTrackRecording &&
            !ResourceStrings.getBoolean(com.dradenia.gis.t4gis.R.bool.param_track_rec_clickable_track_on_map, true)
        ) {
            return
        }
        secondaryItem?.collectPoints(points, tapArea, clickSource)

        val markerDrawer = MARKER_DRAWER
        val mapOffset = offset
        if (styleType != SettingsKeys.trackIconsNone) {
            val startX = screenPoints!![0] + mapOffset[0]
            val startY = screenPoints!![1] + mapOffset[1]
            if (PointHelper.onTap2(startPoint, tapArea, startX, startY, markerDrawer.scale, hasStartMarker())) {
                addHit(points, clickSource, 0)
                return
            }
        }

        val endPointCount = screenPoints!!.size / 2
        if (styleType != SettingsKeys.trackIconsNone) {
            val endIndex = endPointCount - 1
            val endX = mapOffset[0] + screenPoints!![endIndex * 2]
            val endY = screenPoints!![endIndex * 2 + 1] + mapOffset[1]
            if (PointHelper.onTap2(endPoint, tapArea, endX, endY, markerDrawer.scale, hasStartMarker())) {
                addHit(points, clickSource, endIndex)
                return
            }
        }

        // Distances are compared squared, which avoids square roots and keeps the same order.
        val tapX = tapArea.centerX()
        val tapY = tapArea.centerY()
        var closestDist: Float
        val minSelectedDist: Float
        if (lastSelectedMapIndex != -1) {
            val dx = screenPoints!![lastSelectedMapIndex * 2] + mapOffset[0] - tapX
            val dy = screenPoints!![lastSelectedMapIndex * 2 + 1] + mapOffset[1] - tapY
            closestDist = dy * dy + dx * dx
            minSelectedDist = closestDist
        } else {
            closestDist = Float.MAX_VALUE
            minSelectedDist = 0.0f
        }

        // nearest screen point, preferring another point than the selected one on a tie
        var i = screenPoints!!.size / 2 - 1
        var closestIndex = lastSelectedMapIndex
        var lastPoints: FloatArray?
        while (true) {
            lastPoints = screenPoints
            if (-1 >= i) {
                break
            }
            val dx = lastPoints!![i * 2] + mapOffset[0] - tapX
            val dy = screenPoints!![i * 2 + 1] + mapOffset[1] - tapY
            val dist = dy * dy + dx * dx
            if (dist < closestDist ||
                dist == closestDist && closestDist == minSelectedDist &&
                lastSelectedMapIndex != -1 && i != lastSelectedMapIndex
            ) {
                closestIndex = i
                closestDist = dist
            }
            i--
        }

        if (lastPoints != null && lastPoints.isNotEmpty() &&
            closestIndex >= 0 && closestIndex < lastPoints.size / 2
        ) {
            // Hit test box is a square of 2 × MARKER_OFFSET around the nearest screen point,
            // intersected with the tap area.
            val hitRadius = MARKER_OFFSET.toFloat()
            val hitX = lastPoints[closestIndex * 2] + mapOffset[0]
            hitRect.set(
                hitX - hitRadius,
                screenPoints!![closestIndex * 2 + 1] + mapOffset[1] - hitRadius,
                screenPoints!![closestIndex * 2] + mapOffset[0] + hitRadius,
                screenPoints!![closestIndex * 2 + 1] + mapOffset[1] + hitRadius
            )
            if (tapArea.intersects(hitRect)) {
                addHit(points, clickSource, closestIndex)
                return
            }
        }

        // While unselected, a line style with H set is hit-tested against a line built fresh from
        // track.points, with -1 as the point index.
        if (styleHelper.lineStyle.H && !selected) {
            if (GeometryUtils.intersects(
                    GeometryConverter.toLineString(track.points),
                    MapItem.boundsToPolygon(tapArea)
                )
            ) {
                addHit(points, clickSource, -1)
                return
            }
        }

        // While unselected, a tap crossing the cached line geometry selects the nearest screen
        // point found above.
        if (!selected) {
            if (areaGeometry != null) {
                if (GeometryUtils.intersects(areaGeometry!!, MapItem.boundsToPolygon(tapArea))) {
                    addHit(points, clickSource, closestIndex)
                }
                return
            }
        }
    }

    /**
     * Holds the track's monitor while copying and projecting points. A track with fewer than two
     * points fails, and projection is redone only when the snapshot, the cached locations or the
     * cached path no longer match.
     */
    override fun initContent(): Boolean {
        synchronized(track) {
            if (track.e()) {
                val trackPoints = track.points.toTypedArray()
                if (trackPoints.size < 2) {
                    return false
                }
                val cached = projectedLocations
                if (
                    trackSnapshot != TrackState(track) ||
                    cached == null ||
                    cached.size != trackPoints.size ||
                    cachedPath == null ||
                    cachedPathBounds == null
                ) {
                    reset(true)
                    projectedLocations = trackPoints
                    projectPoints()
                    trackSnapshot = TrackState(track)
                }

                // Points per getDimension unit choose the reduction: under 1.5 none, then 10, 20,
                // 50, 100, or 500. Example: 6000 points over 1000 gives 6, so 50. A nonzero
                // simplify-zoom preference below the screen width minus 8 turns reduction off.
                val stepRatio = trackPoints.size * 1.0f / getDimension(MapItem.mapView!!)
                // simplification grows with the number of points per screen unit
                val segmentsReady = if (filterEnabled) {
                    if ((PrefsExpert.trackSimplifyZoom.value as PrefString).getInt() != 0) {
                        if (MapItem.screenWidth - 8 > (PrefsExpert.trackSimplifyZoom.value as PrefString).getInt()) {
                            updateSegments(0)
                        } else if (stepRatio < 1.5f) {
                            updateSegments(0)
                        } else if (stepRatio < 2.5f) {
                            updateSegments(10)
                        } else if (stepRatio < 5.0f) {
                            updateSegments(20)
                        } else if (stepRatio < 20.0f) {
                            updateSegments(50)
                        } else if (stepRatio < 100.0f) {
                            updateSegments(100)
                        } else {
                            updateSegments(500)
                        }
                    } else {
                        updateSegments(0)
                    }
                } else {
                    updateSegments(0)
                }

                // Runs only after initPoints succeeded and left at least one x,y pair. It builds
                // the segments, reloads waypoints, extends bounds by the waypoint layer, and sets
                // up distance marks, warnings and drawOnMap.
                if (segmentsReady) {
                    val readyPoints = screenPoints
                    if (readyPoints != null && readyPoints.size >= 2) {
                        segmentHolder.z(styleHelper, screenPoints!!, startIndex, track.breaks.toIntArray())
                        val hasNavigationPoints = track.waypoints.any { point ->
                            GisUtils.getPointIndex(point) >= 0 && NavigationUtils.isManeuverPoint(point)
                        }
                        innerItem.setPoints(track.waypoints)
                        // Range rings are disabled when any waypoint with a valid track index is a
                        // maneuver point.
                        innerItem.ringVisibility = if (hasNavigationPoints) {
                            RingVisibility.DISABLE
                        } else {
                            RingVisibility.DEFAULT
                        }
                        innerItem.stateChanged = true
                        hasRecordItem = innerItem.points.size >= 1 && innerItem.initialize()
                        if (hasRecordItem) {
                            extendBounds(innerItem.bounds)
                        }
                        // An existing distance-mark layer is kept across re-inits when marks are
                        // allowed; it is dropped when they are declined or the preference is off.
                        measure = if (directionPermission != DirectionPermission.DECLINED &&
                            (Prefs.sensorsOptionLazy.value as PrefBoolean).getCurrent() as Boolean
                        ) {
                            var marks = measure
                            if (marks == null) {
                                val category = LogCategory.DEFAULT
                                if (category.minPriority.value <= 3) {
                                    val logger: ILogger = com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault
                                    logger.logDebug(
                                        com.dradenia.kmp.logger.Logger.buildTag(category, null),
                                        "initializeItem(), item: " + track.name + ", creating 'TrackMarks'")
                                }
                                marks = TrackDistanceLayer(track, directionPermission == DirectionPermission.ALLOWED_FORWARD)
                            }
                            marks
                        } else {
                            null
                        }
                        // The warning layer is built once and kept until drawContent clears it; no
                        // layer is kept when the loader finds no items.
                        if (secondaryItem == null) {
                            val route = TrackPoiLoader(
                                Objects.requireNonNull(track),
                                126,
                                true,
                                1
                            )
                            secondaryItem = if ((route.items as ArrayList<*>).size > 0) {
                                RouteWarningLayer(this, route)
                            } else {
                                null
                            }
                        }
                        val currentTerrain = terrain
                        drawOnMap = if (currentTerrain != null) {
                            currentTerrain !is ManeuverGuidanceTrack && !MapItem.mapView!!.isAnimating()
                        } else {
                            true
                        }
                        return true
                    }
                }

                // Reached when segment setup failed or produced no screen points; it logs the
                // outcome and reports failure.
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = com.dradenia.kmp.logger.Logger.logger ?: LoggerDefault
                    logger.logDebug(
                        com.dradenia.kmp.logger.Logger.buildTag(category, null),
                        "initializeItem(), init failed: " + segmentsReady + ", screen: " +
                            (screenPoints?.size?.toString() ?: "null"))
                }
                return false
            }
        }
        return false
    }

    override fun isFilterEnabled(): Boolean {
        return filterEnabled
    }

    /**
     * Marker drawer and styles are shared by every track item, so per-item drawing state is set
     * again on each drawPointMarker call.
     */
    companion object {
        val MARKER_OFFSET = ScreenMetrics.dpToPixels(2.0f).toInt()
        val START_MARKER_STYLE = MarkerIcon(
            ColorPalette.startColor(),
            LabelShape.CIRCLE
        )
        val END_MARKER_STYLE = MarkerIcon(
            ColorPalette.endColor(),
            LabelShape.CIRCLE
        )
        @JvmField
        val MARKER_DRAWER = PointRenderer()
        /**
         * The larger screen dimension, used in drawTrackTerrain as the total ahead length across
         * all segments.
         */
        val MAX_LINE_WIDTH = max(
            ScreenMetrics.screenWidth,
            ScreenMetrics.screenHeight
        )

        /**
         * Builds the finish style once from the drawable name, stores it in GisUtils.finishStyle,
         * and returns that shared instance on every later call.
         */
        private fun endStyleFor(showEndMarker: Boolean): GeoDataStyle? {
            if (!showEndMarker) {
                return null
            }
            if (GisUtils.finishStyle == null) {
                GisUtils.finishStyle = c_2.b(
                    ResourceStrings.getDrawableName(com.dradenia.gis.t4gis.R.drawable.ic_track_finish),
                    true
                )
            }
            return GisUtils.finishStyle
        }
    }
}
