package app.navigation2

import app.common.AppFormatter
import app.common.ResourceStrings
import devicecontrol.ScreenOnReason
import app.event.AppEvent
import app.export2.RouteVersion
import app.jsonutil.FragmentHelper
import app.gis.GisUtils
import app.geo4.PointHelper
import app.geo.StreamCloser
import app.json4.JsonParsing
import app.location2.GnssManager
import app.location2.LocationState
import app.navigation3.GuidanceMode
import app.navigation3.NavigationType
import app.points.PointChecks
import app.result.base.AppHelpers
import app.route.RelativePosition
import app.route.RouteProjector
import app.route.VectorResult
import app.speech.SpeechOutput
import app.track.TrackCopier
import app.track.TrackOps
import app.track.TrackStatsUpdater
import app.track2.TrackPoiLoader
import app.track2.Warning
import locus.ui.helpers.TrackUiHelpers
import app.util5.AppHelper
import app.voice.VoiceNavigator
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import geo.projection.ProjectionMath
import kotlin.math.abs
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction as d_2
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import navigation.NavigationUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main interface for navigation on the track. Used for guiding and navigation objects.
 *
 * @param track			track to navigate on.
 * @param settings		navigation settings.
 * @param speedType		type of speed filter used for duration estimates.
 * @param trackType		type of current track.
 */
abstract class TrackNavigator(
	track: Track,
	@JvmField
	protected val settings: NavigationType,
	@JvmField
	val speedType: Int,
	@JvmField
	val trackType: GuidanceMode
) : ChannelHolder(0) {

	// ROUTING PARAMETERS

	/***
	 * Current track (for statistics the input track, otherwise its copy).
	 */
	@JvmField
	val track: Track

	/**
	 * Normal route waypoints list. Placemarks are not included here.
	 */
	@JvmField
	protected val waypoints = ArrayList<Point>()

	/**
	 * List of waypoints which have been removed as they don't contain
	 * maneuver information.
	 */
	protected val removedWaypoints = ArrayList<Point>()

	/**
	 * Maximum distance away from route when location is still considered to be
	 * on the route ([m]).
	 */
	protected abstract val maxDistance: Float

	/**
	 * Index of the last route point.
	 */
	@JvmField
	var lastIndex: Int = -1

	/**
	 * Index of current route point.
	 */
	@JvmField
	var currentIndex: Int = -1

	/**
	 * Index of the furthest track point that has been reached.
	 */
	@JvmField
	var maxIndexReached: Int = -1

	/**
	 * Previous route index.
	 */
	@JvmField
	var prevIndex: Int = -1

	/**
	 * Location on the route which is the closest to current position.
	 */
	var snappedLocation = Location()

	/**
	 * Object with actual information about statistics from current start point
	 * position until current position on the track.
	 */
	@JvmField
	var statsTrack = TrackStatsUpdater(Track(), null)

	// ROUTING VARIABLES

	/**
	 * Result of searching closest location on the track. Includes
	 * point before, after, and index of that point.
	 */
	@JvmField
	var bestRoutePosition: VectorResult? = null

	/**
	 * Last processed location.
	 */
	@JvmField
	var lastLocation: Location? = null

	/**
	 * Current heading of movement.
	 */
	var heading: Float = 0f

	/**
	 * Distance from current location to the snapped location on the route.
	 */
	@JvmField
	var targetDistance: Double = 0.0

	/**
	 * Currently set guidance destination point.
	 */
	override val currentPoint: Point?
		get() {
			// With no waypoint at this location, a new Point is returned on each call, named with
			// a 1-based index, e.g. index 4 gives "... 5".
			if (currentIndex == -1 || currentIndex > lastIndex) return null
			val l = routePoints[currentIndex]
			var wpt = findWaypointAt(l)
			if (wpt == null) {
				val name = ResourceStrings.getString(R.string.point) + " " + (currentIndex + 1)
				wpt = Point(name, l)
				PointHelper.updateLocation(wpt, l, true, false)
			}
			return wpt
		}

	/**
	 * Bearing to target (used in conjunction with target point).
	 */
	private var straightDistanceToTarget = 0.0

	/**
	 * Bearing to target point, or to the route if no target is set.
	 */
	override val straightDistance: Float
		get() {
			return if (targetPoint != null) {
				straightDistanceToTarget.toFloat()
			} else {
				straightDistanceToRoute.toFloat()
			}
		}

	/**
	 * Real distance to target.
	 */
	@JvmField var distanceToTarget: Double = 0.0

	/**
	 * Real distance to target.
	 */
	override val routeDistance: Float
		get() {
			return if (targetPoint != null) {
				distanceToTarget.toFloat()
			} else {
				distanceToRoute.toFloat()
			}
		}

	/**
	 * Name of current target.
	 */
	override val targetName: String
		get() {
			if (targetPoint != null) {
				return targetPoint!!.b
			}
			return currentPoint?.b ?: ResourceStrings.getString(R.string.no_point_selected)
		}

	/**
	 * Remaining distance to target, calculated from current position.
	 */
	var remainingDistance: Double = 0.0

	/**
	 * Remaining distance to the end of the route.
	 */
	val distanceRemaining: Double
		get() {
			// Without a target, this is the track length minus the distance up to currentIndex,
			// plus the distance from the location to that route point.
			return if (targetPoint != null) {
				accumulatedDistance
			} else track.M.d - TrackOps.computeDistanceAtIndex(track, currentIndex) + distanceToRoute
		}

	/**
	 * Real duration to target.
	 */
	@JvmField
	var durationToTarget: Long = 0

	/**
	 * Alternative duration to target.
	 */
	@JvmField
	var durationToTargetAverage: Long = 0

	/**
	 * Remaining duration to target.
	 */
	val durationRemaining: Long
		get() {
			return if (targetPoint != null) {
				accumulatedDuration
			} else {
				val speed = LocationState.getSpeedFilter(speedType)
				// Below 0.5 the speed is treated as standing still and the duration is 0.
				if (speed >= 0.5f) (distanceRemaining / speed * 1000.0).toLong() else 0
			}
		}

	/** [distanceRemaining] in the form the guidance notification reads. */
	fun getDistanceToFinish(): Double = distanceRemaining

	/** [durationRemaining] (ms) in the form the guidance notification reads as the ETA. */
	fun getEta(): Long = durationRemaining

	/**
	 * Current target navigation point.
	 */
	@JvmField
	var targetPoint: Point? = null

	/**
	 * Point before target navigation point.
	 */
	@JvmField
	protected var previousPoint: Point? = null

	/**
	 * Get a waypoint at the specified location.
	 *
	 * @param l Location to find waypoint.
	 * @return required waypoint or `null` if waypoint for that location can't be found.
	 */
	private fun findWaypointAt(l: Location): Point? {
		for (wpt in waypoints) {
			// Tolerant comparison, where the first matching waypoint wins.
			if (ProjectionMath.equalsWithTolerance(wpt.H, l, false)) {
				return wpt
			}
		}
		return null
	}

	/**
	 * Waypoint used for the start label and for the speed of the current segment.
	 */
	@JvmField
	var startWaypoint: Point? = null

	/**
	 * Waypoint used together with [startWaypoint] for the start label.
	 */
	@JvmField
	var endWaypoint: Point? = null

	/**
	 * Waypoint which follows currently active waypoint.
	 */
	@JvmField
	var nextWaypoint: Point? = null

	/**
	 * If route contains any maneuver point located on the route.
	 */
	val isOriented: Boolean

	/**
	 * Locations of the track used for navigation.
	 */
	@JvmField
	val routePoints: List<Location>

	/**
	 * Distance from the route to current location.
	 */
	@JvmField
	protected var distanceToRoute: Double = 0.0

	/**
	 * Bearing from current location to the route.
	 */
	protected var straightDistanceToRoute: Double = 0.0

	/**
	 * Index of the last route point added to [statsTrack].
	 */
	@JvmField var cachedStatsIndex: Int? = null

	/**
	 * Accumulated distance for calculation from future waypoint positions,
	 * including the remaining distance from last position to waypoint.
	 * And duration has similar meaning.
	 */
	@JvmField var accumulatedDistance: Double = 0.0

	private var accumulatedRemainingDistance: Double = 0.0

	private var accumulatedDuration: Long = 0

	private var targetBearing: Double = 0.0

	// HELPER VARIABLES

	/**
	 * Duration to the next waypoint.
	 */
	@JvmField
	var nextPointDuration: Long = 0

	/**
	 * Distance to the next waypoint.
	 */
	@JvmField
	var nextPointDistance: Double = 0.0

	/**
	 * Helper field for holding distance from start point to next point.
	 */
	@JvmField
	var nextPointRouteDistance: Double = 0.0

	/**
	 * Helper field for holding duration from start point to next point.
	 */
	@JvmField
	var nextPointRouteDuration: Long = 0

	/**
	 * Helper field for holding next pass place point name.
	 */
	@JvmField
	var nextPointName: String? = null

	/**
	 * Voice helper.
	 */
	@JvmField
	protected var voiceHelper: VoiceNavigator? = null

	/**
	 * Last time when the off-track notification was triggered.
	 */
	private var lastNotifyTime: Long = 0

	/**
	 * Name of start label.
	 */
	@JvmField
	var startLabel: String? = null

	/**
	 * Name of end label.
	 */
	@JvmField
	var endLabel: String? = null

	@JvmField
	var isOffTrack: Boolean = false

	init {
		// check if we're performing reverse
		val isReverse = settings.reverse

		// correct current track
		val routeTrack = if (trackType == GuidanceMode.STATS && !isReverse) {
			track
		} else {
			// or create copy always to prevent about external track modifications
			TrackCopier.copyTrack(track, 0L, 7)
		}
		this.track = routeTrack

		// if reverse, we must reverse track (before we will correct start index)
		if (isReverse) {

			// check input values
			val trackPoints = ArrayList(routeTrack.H)
			val pointBreaks = ArrayList(routeTrack.I)
			val wayPoints = ArrayList(routeTrack.J)

			// create reversed value
			val lastPointIndex = trackPoints.size - 1
			// The points, breaks and waypoints were copied first because the track is reset before
			// being rebuilt in reverse.
			TrackUiHelpers.resetTrack(routeTrack, false)
			for (a in lastPointIndex downTo 0) {
				routeTrack.H.add(trackPoints[a])
			}

			// recreate track breaks
			for (pos in pointBreaks) {
				// Mirrors the break position, e.g. 10 points with a break at 3 give 5.
				TrackUiHelpers.run { routeTrack.insertBreakPoint2(trackPoints.size - 2 - pos) }
			}

			// recreate waypoints & statistics
			val statsTrackTmp = TrackStatsUpdater(routeTrack, null)
			// Iterated from the end so the waypoints are appended in reversed order.
			for (a in wayPoints.size - 1 downTo 0) {
				val wp = wayPoints[a]

				// update style index and main location position
				val idx = GisUtils.getPointStyleIndex(wp)
				if (idx >= 0) {
					GisUtils.setPointStyleIndex(wp, lastPointIndex - idx)
				}

				// get original guidance point type
				val oType = GisUtils.getPointExtraType(wp)
				// Waypoints without a guidance type are kept unchanged.
				if (oType == d_2.UNDEFINED) {
					statsTrackTmp.appendPoint(wp)
					continue
				}

				// set new guidance point type, selected by position of the original type
				val nType = when (oType.ordinal) {
					2 -> d_2.CONTINUE_STRAIGHT
					4 -> d_2.RIGHT_SLIGHT
					5 -> d_2.RIGHT
					6 -> d_2.RIGHT_SHARP
					7 -> d_2.LEFT_SLIGHT
					8 -> d_2.LEFT
					9 -> d_2.LEFT_SHARP
					10 -> d_2.STAY_RIGHT
					11 -> d_2.STAY_LEFT
					16 -> d_2.EXIT_RIGHT
					17 -> d_2.EXIT_LEFT
					18 -> d_2.RAMP_ON_RIGHT
					19 -> d_2.RAMP_ON_LEFT
					21 -> d_2.MERGE_RIGHT
					22 -> d_2.MERGE_LEFT
					36 -> d_2.PASS_PLACE
					else -> d_2.UNDEFINED
				}

				// add waypoint
				if (nType != d_2.UNDEFINED) {
					// Only a name equal to the generated maneuver text is replaced. Any other name
					// is kept.
					if (wp.b == NavigationUtils.getManeuverText(oType)) {
						wp.b = NavigationUtils.getManeuverText(nType)
					}
					GisUtils.setPointExtraType(wp, nType)
					statsTrackTmp.appendPoint(wp)
				}
			}

			// recreate via points
			val viaLabelsCore = routeTrack.b(122)
			val viaPoints = ArrayList<SelectionPoint>()
			if (!viaLabelsCore.isNullOrBlank()) {
				val array = JsonParsing.parseArray(viaLabelsCore)
				val count = array?.size ?: 0
				for (a in 0 until count) {
					val obj = SelectionPoint()
					val p = array!![a] as net.minidev.json.JSONObject
					obj.timestamp = FragmentHelper.getLong(p, "id", 0L)
					obj.selected = FragmentHelper.getBoolean(p, "active", false)
					val l = Location()
					// Coordinates are read only when both keys exist. Otherwise the via point
					// keeps an empty Location.
					if (p.containsKey("lon") && p.containsKey("lat")) {
						l.A(FragmentHelper.getDouble(p, "lon", 0.0))
						l.z(FragmentHelper.getDouble(p, "lat", 0.0))
					}
					obj.location = l
					obj.name = FragmentHelper.getString(p, "name", "")
					obj.marked = FragmentHelper.getBoolean(p, "isNameUserDefined", false)
					obj.iconName = FragmentHelper.getString(p, "icon", "")
					obj.note = FragmentHelper.getString(p, "comment", "")
					obj.hidden = FragmentHelper.getBoolean(p, "isVia", false)
					obj.showLabel = FragmentHelper.getBoolean(p, "isViaNotify", obj.showLabel)
					obj.iconSize = FragmentHelper.getInt(p, "extraRouteType", obj.iconSize)
					viaPoints.add(obj)
				}
			}

			// add via points in the case of reverse
			if (viaPoints.isNotEmpty()) {

				// Written back reversed with the same keys that are parsed above, so both key sets
				// must stay in sync.
				val viaPointsNew = viaPoints.reversed()
				val array = net.minidev.json.JSONArray()
				for (vp in viaPointsNew) {
					val p = net.minidev.json.JSONObject()
					p["id"] = vp.timestamp
					p["active"] = vp.selected
					if (StreamCloser.isValid(vp.location)) {
						p["lon"] = vp.location.F
						p["lat"] = vp.location.E
					}
					p["name"] = vp.name
					p["isNameUserDefined"] = vp.marked
					p["icon"] = vp.iconName
					p["comment"] = vp.note
					p["isVia"] = vp.hidden
					p["isViaNotify"] = vp.showLabel
					p["extraRouteType"] = vp.iconSize
					array.add(p)
				}

				// save via points
				val viaLabelSave = array.toJSONString(net.minidev.json.JSONStyle.NO_COMPRESS)
				routeTrack.a(122, viaLabelSave)
			}

			// save track
			TrackOps.saveTrack(routeTrack)
		}

		// finalize route object
		routePoints = routeTrack.H
		// An empty route leaves every index at -1, and onLocationChanged then ignores all fixes.
		if (!routePoints.isEmpty()) {
			currentIndex = 0
			lastIndex = routePoints.size - 1
		}

		// check if we have any point which is from actual route
		var isOriented = false
		for (wpt in routeTrack.J) {
			// Waypoints with a negative style index are skipped when deciding isOriented.
			if (GisUtils.getPointStyleIndex(wpt) < 0) {
				continue
			} else if (NavigationUtils.isManeuverPoint(wpt)) {
				isOriented = true
				break
			}
		}
		this.isOriented = isOriented

		// lastly black list warnings and locations where not to show
		TrackPoiLoader<Warning>(routeTrack, 123, false, 0)
		val locData = TrackPoiLoader<Point>(routeTrack, 126, true, 1)
		val warnings = ArrayList<Any?>()
		for (loc in locData.items as ArrayList<*>) {
			val w = (loc as Pair<*, *>).second as Warning
			if (w.zoomLevelTo == 50) {
				warnings.add(loc)
			}
		}
	}

	/**
	 * Check whether it's OK to use the location for calculation.
	 *
	 * @param l given input location.
	 * @return `true` if it's ok to use that location.
	 */
	protected fun isLocationUsable(l: Location?): Boolean {

		// check if location is valid
		if (!StreamCloser.isValid(l)) {
			return false
		}

		// if this is the statistic track, then no more test is relevant
		if (trackType == GuidanceMode.STATS) return true

		// check if GPS location is available
		return if (GnssManager.isGnssSource) {
			GisUtils.isGpsProvider(l!!)
		} else {
			true
		}
	}

	/**
	 * Check if this track has the given ID.
	 *
	 * @param trackID Track ID to compare.
	 * @return `true` if the track with the provided ID is the same as current one.
	 */
	fun isSameTrack(trackID: Long): Boolean {
		return track.a == trackID
	}

	/**
	 * This is main navigation method. It computes next guidance position.
	 */
	override fun onLocationChanged(l: Location) {
		if (lastIndex == -1 || !isLocationUsable(l)) {
			val category = LogCategory.NAVIGATION
			if (category.minPriority.value <= 5) {
				(Logger.instance ?: LoggerDefault)
					.logWarning(Logger.buildTag(category, null), "actualizeState($l), not a valid track", null)
			}
			return
		}

		// calculate heading to sequential location
		if (!GnssManager.isGnssSource) {

			// calculate orientation from sequent points if oriented
			val tmpLast = lastLocation
			if (tmpLast != null) {
				val tmpTab = doubleArrayOf(StreamCloser.distance(tmpLast, l), StreamCloser.bearing(tmpLast, l))
				if (tmpTab[0] > 0.0) {
					heading = tmpTab[1].toFloat()
				}
			}
		} else {
			heading = LocationState.navState.bearing
		}
		lastLocation = l

		// process location on route
		val fromIdx = bestRoutePosition?.pointIndex ?: 0
		// Searches a window of 100 points from the previous best index, e.g. 250..350.
		// initializeTarget2 clips the end to lastIndex.
		initializeTarget2(fromIdx, fromIdx + 100, l)
	}

	/**
	 * Analyze given location and update route position.
	 *
	 * @param f             starting index of the search.
	 * @param t             end index of the search (inclusive).
	 * @param l             Location to process.
	 * @param considerSpeed
	 * `true` if the end index should be limited to points within [maxDistance].
	 */
	protected fun updateRoutePosition(f: Int, t: Int, l: Location, considerSpeed: Boolean): Boolean {
		var from = f
		var to = t
		val filterRadius = maxDistance
		if (considerSpeed) {
			to = advanceIndexWithinRange(from, to, l)
		}
		val tmpLast = lastIndex
		val routePointsTmp = routePoints

		if (from <= to) {
			var bestD1 = Double.MAX_VALUE
			// The miss counter stays at -1 until some candidate lies within filterRadius. Each
			// later index that is not accepted raises it, and any acceptance resets it. So the
			// scan stops after 16 misses in a row, e.g. accepted at 40, stops before projecting
			// 57.
			var countWrongResults = -1
			var bestD2 = Double.MAX_VALUE
			while (true) {

				// after accuracy required to filter route we found good value
				if (bestD1 < filterRadius) {
					countWrongResults++
				}

				// if rejected more than 15 positions, break out of this loop
				if (countWrongResults > 15) {
					break
				}

				// get information about location
				val vr = RouteProjector.INSTANCE.projectOntoRoute(routePointsTmp, from, tmpLast, l)
				val bearing = vr.bear12

				// get distance between position and projection
				val distToProjection = when (vr.position) {
					RelativePosition.BEFORE -> {
						StreamCloser.distance(l, vr.loc1)
					}
					RelativePosition.INSIDE -> {
						vr.distActualNew
					}
					RelativePosition.AFTER -> {
						StreamCloser.distance(l, vr.loc2)
					}
				}

				// compute additional factor due to bearing difference, at most 50 m
				val bearingFactor = if (LocationState.getFilterRadius() < 1.0f) {
					0.0
				} else {
					abs(AppFormatter.wrapAngle((heading - bearing).toFloat(), -180.0f, 180.0f)) / 180.0 * 50.0
				}
				val decisionDistance = distToProjection + bearingFactor

				// verify distance and heading
				var accepted = true
				if (bestRoutePosition != null) {
					// A negative or NaN decisionDistance fails the `>= 0.0` test, and an infinite
					// projection distance fails the last test. A candidate must be strictly closer
					// than the best so far.
					if (!(decisionDistance >= 0.0) || !(decisionDistance < bestD2) || distToProjection > Double.MAX_VALUE) {
						accepted = false
					} else {
						val locationBearing = l.c(12.toByte())
						val bearingDiff = if (locationBearing != null) {
							(locationBearing.toFloat() - bearing).toFloat()
						} else {
							0.0f
						}
						// The fix's own bearing may differ from the segment bearing by at most
						// 90°. Without that value the difference counts as 0, so only the distance
						// test applies.
						if (abs(AppFormatter.wrapAngle(bearingDiff, -180.0f, 180.0f)) > 90.0) {
							accepted = false
						}
					}
				}

				// check current results
				if (accepted) {
					bestRoutePosition = vr
					bestD2 = decisionDistance
					bestD1 = distToProjection
					countWrongResults = -1
				}
				if (from == to) {
					break
				}
				from++
			}
		}

		// if current location fits somewhere on track mark as on track
		var bestVR = bestRoutePosition ?: return false

		// move index forward over points within the filter radius
		var d = StreamCloser.distance(l, routePointsTmp[bestVR.pointIndex])
		var maxFoundIndex = bestVR.pointIndex
		var i = bestVR.pointIndex
		while (i < tmpLast && !(d > filterRadius)) {
			val loc = routePointsTmp[i]
			i++
			d += StreamCloser.distance(loc, routePointsTmp[i])
			maxFoundIndex = i
		}
		// currentIndex only moves forward here. It drops back to 0 only when initializeTarget2
		// finds no position.
		if (maxFoundIndex >= currentIndex) {
			currentIndex = maxFoundIndex
		}

		// if we have been moving further than first position try to re-measure
		if (bestVR.position == RelativePosition.AFTER) {
			if (bestVR.pointIndex < tmpLast) {
				val newBestVR = RouteProjector.INSTANCE.projectOntoRoute(routePointsTmp, bestVR.pointIndex + 1, tmpLast, l)
				if (newBestVR.position == RelativePosition.BEFORE) bestRoutePosition = newBestVR
			}
		}
		return true
	}

	/**
	 * Sets target navigation point.
	 *
	 * @param loc
	 * Current track position.
	 * @param navPoint
	 * Point to which navigation should be computed.
	 */
	protected fun setTarget(loc: Location, navPoint: Point) {

		// set target point
		targetPoint = navPoint
		val pointRouteIndex = GisUtils.getPointStyleIndex(navPoint)

		// initialize distances
		val previousIndex = bestRoutePosition!!

		// add distance to next route point
		distanceToTarget = StreamCloser.distance(loc, previousIndex.loc2)
		remainingDistance = when (previousIndex.position) {
			RelativePosition.BEFORE -> {
				previousIndex.dist12
			}
			RelativePosition.INSIDE -> {
				previousIndex.dist12 - previousIndex.dist1New
			}
			RelativePosition.AFTER -> {
				0.0
			}
		}

		// add distance between all points
		// go from last known point index all the way to destination point index
		var curIndex: Location
		var nextRej: Location
		// Sums segment lengths from the current segment to the target's style index. The loop is
		// empty when that index is not ahead.
		for (i in previousIndex.pointIndex until pointRouteIndex) {
			curIndex = routePoints[i]
			nextRej = routePoints[i + 1]
			val d = StreamCloser.distance(curIndex, nextRej)
			distanceToTarget += d
			remainingDistance += d
		}

		// compute duration
		var speed = LocationState.getSpeedFilter(speedType)
		// The start waypoint's radius divided by its order value, or its scale, replaces the
		// filtered speed.
		startWaypoint?.let { startWpt ->
			if (startWpt.d(101) && startWpt.d(102)) {
				val speedDist = GisUtils.getPointRadius(startWpt)
				val speedDur = GisUtils.getPointOrder(startWpt)
				speed = speedDist / speedDur
			} else if (startWpt.d(103)) {
				speed = GisUtils.getPointScale(startWpt)
			}
		}
		// Distance over speed times 1000, e.g. 1500 / 5 gives 300000. A speed of 0 or less gives
		// 0.
		durationToTarget = if (speed <= 0) 0 else (distanceToTarget / speed * 1000.0).toLong()

		// compute alternative duration
		val speedAverage = LocationState.getFilterRadius().toDouble()
		durationToTargetAverage = if (speedAverage <= 0) 0 else (distanceToTarget / speedAverage * 1000.0).toLong()

		// update bearing to target
		val targetLoc = navPoint.H
		// Holds the bearing to the target, which straightDistance returns while a target is set.
		straightDistanceToTarget = StreamCloser.bearing(loc, targetLoc).toFloat().toDouble()
	}

	/**
	 * Returns true when notification is shown and recalculation is happening.
	 */
	open val isRecalculating: Boolean
		get() = false

	/**
	 * Computes statistics from the target point to the end of the route and the
	 * labels of the current waypoints.
	 */
	fun computeNavStatsFromStart(l: Location) {
		nextPointName = null
		nextPointRouteDistance = 0.0
		nextPointRouteDuration = 0
		// Falls back to index 0 when there is no target or it is not in waypoints.
		var index = waypoints.indexOf(targetPoint).takeIf { it >= 0 } ?: 0
		if (targetPoint != null) {
			accumulatedDistance = distanceToTarget
			accumulatedRemainingDistance = remainingDistance
			accumulatedDuration = durationToTarget
			val speed = LocationState.getSpeedFilter(speedType)
			val size = waypoints.size
			while (index < size) {
				val wpt = waypoints[index]

				// remember first pass place
				if (nextPointName == null && PointChecks.isPassPlace(wpt)) {
					nextPointName = wpt.b
					nextPointRouteDistance = accumulatedDistance
					nextPointRouteDuration = accumulatedDuration
				}
				val dist = GisUtils.getPointRadius(wpt)
				val distD = dist.toDouble()
				accumulatedDistance += distD
				accumulatedRemainingDistance += distD
				// The waypoint's order value times 1000 is the leg duration. When it is not
				// positive, the duration comes from distance and speed.
				val dur = GisUtils.getPointOrder(wpt) * 1000
				if (dur > 0.0) {
					accumulatedDuration += dur.toLong()
				} else if (distD > 0.0 && speed > 0.0) {
					accumulatedDuration = (dist / speed * 1000.0f + accumulatedDuration).toLong()
				}
				index++
			}
		} else {
			accumulatedDistance = 0.0
			accumulatedRemainingDistance = 0.0
			accumulatedDuration = 0
		}

		// check if we're close to the route and heading fits
		isOffTrack = if (bestRoutePosition != null && !(targetDistance > maxDistance)) {
			val headingDiff = if (heading == 0.0f) {
				0.0
			} else {
				abs(AppFormatter.wrapAngle((heading - bestRoutePosition!!.bear12).toFloat(), -180.0f, 180.0f)).toDouble()
			}
			val target = targetPoint
			headingDiff < 80.0 || target == null ||
					GisUtils.getPointExtraType(target) == d_2.UNDEFINED ||
					GisUtils.getPointStyleIndex(target) != 0
		} else {
			false
		}

		// labels
		startLabel = NavigationUtils.findNamedPointName(startWaypoint, endWaypoint, true)
		endLabel = NavigationUtils.findNamedPointName(targetPoint, previousPoint, false)

		// next point values
		val target = targetPoint
		nextPointDistance = if (target != null && nextWaypoint != null) {
			GisUtils.getPointRadius(target).toDouble()
		} else {
			0.0
		}
		var duration = 0L
		val next = nextWaypoint
		if (next != null) {
			duration = if (target != null) GisUtils.getPointOrder(target) * 1000L else 0L
			if (duration <= 0L) {
				val speed = LocationState.getSpeedFilter(speedType)
				duration = if (speed > 0) (nextPointDistance / speed * 1000.0).toLong() else 0L
			}
		}
		nextPointDuration = duration

		// update statistics from start of the route
		val currentIdx = bestRoutePosition!!.pointIndex
		var startIdx = 0
		val cached = cachedStatsIndex
		// Stats are built incrementally. If the index moved forward, points from the cached index
		// are added, e.g. cached 10 and now 15 adds indexes 10..15. If it moved back, or nothing
		// is cached, a fresh track is built from index 0.
		if (cached == null || cached != currentIdx) {
			if (cached != null && cached <= currentIdx) {
				startIdx = cached
			} else {
				cachedStatsIndex = startIdx
				val trackTmp = Track()
				trackTmp.L = track.L
				TrackUiHelpers.setTrackInfo(trackTmp, TrackUiHelpers.getTrackInfo(track))
				statsTrack = TrackStatsUpdater(trackTmp, null)
			}
			val category = LogCategory.NAVIGATION
			if (category.minPriority.value <= 3) {
				(Logger.instance ?: LoggerDefault)
					.logDebug(Logger.buildTag(category, null), "computeNavStatsFromStart(), adding $startIdx to $currentIdx")
			}
			for (i in startIdx..currentIdx) {
				statsTrack.addPoint3(routePoints[i], false)
			}
			cachedStatsIndex = currentIdx
		}
	}

	/**
	 * Get location used for navigation, preferably the current usable location.
	 */
	fun getNavigationLocation(): Location {
		// Falls back to the route point at currentIndex, and then to the last known location.
		if (GnssManager.isGnssSource) {
			val location = LocationState.getCurrentLocation()
			if (isLocationUsable(location)) {
				return location!!
			}
			if (currentIndex >= 0) {
				return track.H[currentIndex]
			}
		}
		return LocationState.getLastLocation(true)
	}

	/**
	 * Computes initial data, such as waypoints and voice helper.
	 */
	open fun initialize() {

		// validate track
		TrackOps.validateTrack(track)

		// initialize waypoints
		waypoints.addAll(track.J)
		// Iterated backwards so removeAt does not shift indexes that are still to be visited.
		for (i in waypoints.indices.reversed()) {
			val wpt = waypoints[i]

			// ensure waypoint has maneuver point
			val action: d_2 = GisUtils.getPointExtraType(wpt)
			if (action == d_2.UNDEFINED ||
				action == d_2.NO_MANEUVER ||
				action == d_2.NO_MANEUVER_NAME_CHANGE ||
				action == d_2.ENTER_STATE
			) {
				val category = LogCategory.NAVIGATION
				if (category.minPriority.value <= 3) {
					val targetAction = targetPoint?.run {
						GisUtils.getPointExtraType(this)
					}
					(Logger.logger ?: LoggerDefault).logDebug(
						Logger.buildTag(category, null),
						"validateWaypoints(), excluding: $i, ${wpt.b}, action: $targetAction"
					)
				}
				removedWaypoints.add(waypoints.removeAt(i))
			}
		}

		// warn if there is any point which is weird
		if (waypoints.size > 2) {
			// Only inner waypoints are checked, and logging stops at the first hit.
			for (wpt in waypoints.subList(1, waypoints.size - 1)) {
				if (AppHelper.hasText(NavigationUtils.getPointName(wpt))) {
					val category = LogCategory.NAVIGATION
					if (category.minPriority.value <= 3) {
						(Logger.logger ?: LoggerDefault).logDebug(
							Logger.buildTag(category, null),
							"initialize(), wpt ${wpt.b} has street name: ${NavigationUtils.getPointName(wpt)}"
						)
					}
					break
				}
				val wptDesc = wpt.b(30) ?: ""
				if (AppHelper.hasText(wptDesc)) {
					val category = LogCategory.NAVIGATION
					if (category.minPriority.value <= 3) {
						(Logger.logger ?: LoggerDefault).logDebug(
							Logger.buildTag(category, null),
							"initialize(), wpt ${wpt.b} has description: ${wpt.b(30) ?: ""}"
						)
					}
					break
				}
			}
		}

		// initialize voice sub system
		when (trackType) {
			GuidanceMode.BASIC, GuidanceMode.REFRESH -> {
				voiceHelper = VoiceNavigator(this)
			}
			GuidanceMode.STATS -> {
				// nothing to initialize
			}
		}

		// final log
		val category = LogCategory.NAVIGATION
		if (category.minPriority.value <= 3) {
			(Logger.logger ?: LoggerDefault).logDebug(
				Logger.buildTag(category, null),
				"initialize(), done, wpts: " + waypoints.size + ", free: " + removedWaypoints.size
			)
		}
	}

	/**
	 * Search the best route position within [fromIndex, toIndex].
	 *
	 * @param fromIndex The search window start index.
	 * @param toIndex The search window end index (inclusive).
	 * @param l input position.
	 * @param considerSpeed whether to limit the search to points within [maxDistance].
	 * @return return if routing position was found or not.
	 */
	protected abstract fun searchBestRoutePosition(fromIndex: Int, toIndex: Int, l: Location, considerSpeed: Boolean): Boolean

	/**
	 * Initializes all guidance object variables usage.
	 *
	 * @param f
	 * Start index of range.
	 * @param t
	 * End index of range.
	 * @param l
	 * Input location to use for calculations.
	 */
	fun initializeTarget2(f: Int, t: Int, l: Location) {
		var to = t
		if (to > lastIndex) to = lastIndex

		// data are not yet ready, then do nothing
		if (f == 0 && to == 0) {
			val category = LogCategory.NAVIGATION
			if (category.minPriority.value <= 3) {
				(Logger.logger ?: LoggerDefault).logDebug(
					Logger.buildTag(category, null),
					"initializeTarget(0, 0), data not yet ready, bestVR: $bestRoutePosition"
				)
			}
			return
		}

		// The lock lives in the companion, so all navigator instances share it with
		// notifyIfOffTrack.
		synchronized(lock) {

			// copy last valid location as it's lost during clear of data
			snappedLocation = LocationState.getLastLocation(true)

			// clear target values & navigation data
			targetDistance = 0.0
			targetPoint = null
			previousPoint = null
			startWaypoint = null
			endWaypoint = null
			nextWaypoint = null

			// clear distances
			distanceToTarget = 0.0
			durationToTarget = 0
			durationToTargetAverage = 0

			// clear previous route position
			bestRoutePosition = null

			// search for best position
			val allowSpeedToInfluenceHeading = f != 0 && useRouteSnapping()
			if (searchBestRoutePosition(f, to, l, allowSpeedToInfluenceHeading)) {
				val position = bestRoutePosition!!
				snappedLocation = when (position.position) {
					RelativePosition.BEFORE -> {
						position.loc1
					}
					RelativePosition.INSIDE -> {
						position.result
					}
					RelativePosition.AFTER -> {
						position.loc2
					}
				}
				targetDistance = StreamCloser.distance(l, snappedLocation)
				targetBearing = StreamCloser.bearing(l, snappedLocation)
				// Compared before updateTarget so it receives whether this fix reached a new
				// furthest index.
				val newMaxIndex = currentIndex > maxIndexReached
				if (newMaxIndex) {
					maxIndexReached = currentIndex
				}

				// update distance & bearing to the route
				val locationClosestToGps = routePoints[currentIndex]
				val distance = StreamCloser.distance(l, locationClosestToGps).toFloat().toDouble()
				val bearing = StreamCloser.bearing(l, locationClosestToGps).toFloat().toDouble()
				distanceToRoute = distance
				straightDistanceToRoute = bearing
				updateTarget(l, newMaxIndex)
			} else {
				currentIndex = 0
			}
		}
	}

	/**
	 * Assign value to general info value, such as next waypoint etc.
	 * @param l
	 * Input location to use for calculations.
	 * @param forceUpdate
	 * `true` if a new furthest route index was reached.
	 */
	protected abstract fun updateTarget(l: Location, forceUpdate: Boolean)

	/**
	 * Determine whether the search of the route position may be limited to points within [maxDistance].
	 */
	protected abstract fun useRouteSnapping(): Boolean

	/**
	 * Calculate location index up until the location is further than [maxDistance].
	 */
	fun advanceIndexWithinRange(from: Int, to: Int, l: Location): Int {

		// check new indexes
		var index = from
		// Returns the first index farther than maxDistance, or `to`. E.g. from 5 to 10 with point
		// 8 too far returns 8. If from > to, it returns from.
		while (index <= to) {

			// check if current route point is still acceptable
			val distance = StreamCloser.distance(l, routePoints[index])
			if (distance > maxDistance) {
				break
			}

			// terminate if maximum position reached by acceptable position
			if (index == to) {
				break
			}

			index++
		}
		return index
	}

	/**
	 * Turn on screen if required and notify if needed.
	 * @param distance diff to reach route
	 */
	override fun notifyIfOffTrack(distance: Double) {

		synchronized(lock) {

			// initialize objects
			var isEnabled = false
			var isVoiceEnabled = false
			var distToCheck = 0.0
			var minDist = 0f
			var minTime = 0
			var item: SpeechOutput? = null
			var heading = 0.0

			// check if notifications are enabled
			if (this is ManeuverGuidanceTrack) {
				val pref = Prefs.notifyNavigateTooFar
				isEnabled = pref.enabled
				isVoiceEnabled = isEnabled && (Prefs.navigationPlayVoiceCommands.value2 as Boolean)
				item = pref.item
				minDist = pref.distance
				minTime = pref.repeatSec
				distToCheck = targetDistance
				heading = targetBearing - this.heading
			} else if (this is DistanceGuidanceTrack) {
				val pref = Prefs.notifyGuidanceTrackTooFar
				isEnabled = pref.enabled
				isVoiceEnabled = isEnabled
				item = pref.item
				minDist = pref.distance
				minTime = pref.repeatSec
				distToCheck = distanceToRoute
				heading = straightDistanceToRoute - this.heading
			}

			// first of all define if we should play notification
			val now = System.currentTimeMillis()
			val diff = now - lastNotifyTime
			// Repeats only when repeatSec > 0 and at least that many seconds have passed. The
			// first alert needs only the distance condition.
			val showNotify = (isEnabled && targetDistance > minDist && (lastNotifyTime == 0L || minTime > 0) && diff / 1000 >= minTime)
			if (showNotify) {

				// save
				lastNotifyTime = now

				// check voice notification
				if (isVoiceEnabled) {
					// Only an item in mode 3 (text to speech) gets a generated phrase. Other items play with null.
					val phrase = if (item!!.mode == 3) {
						val generator = AppHelpers.getOrCreateGenerator(RouteVersion.VERSION_2)
						generator.createPhrase(distToCheck, heading.toFloat())
					} else null
					item.notifyOnEvent(phrase)
				}

				// notify on screen
				// check what reason we should use
				if (this is ManeuverGuidanceTrack) {
					Prefs.screenOnOff.trigger(ScreenOnReason.NAVIGATION)
				} else {
					Prefs.screenOnOff.trigger(ScreenOnReason.GUIDANCE_TRACK)
				}

			} else if (targetDistance < minDist) {
				lastNotifyTime = 0
			}
		}

	}

	override fun onStart() {
		super.onStart()
		// Registration is paired with the unregister in onStop.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		if (voiceHelper != null) voiceHelper!!.releaseVoice()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: AppEvent) {
		throw NullPointerException()
	}

	companion object {

		/**
		 * Lock for computing of the navigation state.
		 */
		@JvmField
		val lock = Any()

		/** The same lock, under the name other callers use. */
		@JvmField
		val LOCK = lock
	}
}
