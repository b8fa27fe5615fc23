/*
 * Builds a Track from decoded activity messages. Position records become points through a shared
 * stats updater. Event messages record break times. Sport, device and waypoint messages set the
 * track's type value and style, and add waypoints. Records that lack both coordinate fields are
 * held back and, with the collected event times, are applied only in finalize, which therefore
 * runs after every message has been delivered and ends by recomputing the statistics once.
 */
package app.gpx

import app.dispatch3.ChartRenderState
import app.dispatch3.ColumnUtil
import app.dispatch3.ErrorState
import app.dispatch3.FullyDrawnReporter
import app.dispatch3.Message2
import app.dispatch3.RecordListener
import app.dispatch3.RecordMessage
import app.dispatch3.SportMessage
import app.dispatch3.StoreFragment
import app.dispatch3.TrackOverviewLoader
import app.dispatch3.ViewUtils
import app.enums.DownloadStateUtils
import app.fittypes.MessageBuilder
import app.flags.ConfigFlag
import app.gis.GisUtils
import app.map.ordinal.OrdinalMaps
import app.track.TrackStatsUpdater
import locus.ui.helpers.TrackUiHelpers
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track

/**
 * Holds the state of one import. Points, pending records and event times only accumulate and are
 * never cleared, so each import needs its own instance.
 */
class TrackImporter() : RecordListener {

    @JvmField
    val track: Track

    val trackProcessor: TrackStatsUpdater

    /**
     * Times of events of type 2, gathered by onEvent and turned into track breaks in finalize.
     */
    val timestamps = arrayListOf<Long>()

    /**
     * Records missing field 0 or 1. Finalize merges each one into the point whose time matches its
     * field 253.
     */
    val pendingRecords = arrayListOf<Message2>()

    init {
        track = Track()
        track.c = 0L
        // The processor wraps this same track instance, so points it adds are what finalize later
        // reads through track.points.
        trackProcessor = TrackStatsUpdater(track, null)
    }

    /**
     * Only records with both coordinate fields create a point. The time is set only when field 253
     * is present; otherwise the location keeps its default time.
     */
    override fun onRecord(record: RecordMessage) {
        if (!record.has(0) || !record.has(1)) {
            pendingRecords.add(record)
            return
        }
        val location = Location()
        if (record.has(253)) {
            location.time = record.getTimestamp(record.getLong(253)).getDate().time
        }
        // positions are stored in semicircles
        location.latitude = record.getNumber(0).toInt() * 180.0 / 2147483648.0
        // Uses the same scaling as latitude: a raw 1073741824 gives 1073741824 * 180 / 2147483648
        // = 90.0 degrees, and negative raw values give negative degrees.
        location.longitude = record.getNumber(1).toInt() * 180.0 / 2147483648.0
        applyLocationFields(location, record)
        // Points are appended in arrival order, and the break search in finalize compares their
        // times in that list order.
        trackProcessor.addPoint3(location, false)
    }

    /**
     * Sets the name from field 5, which throws if that field is null, then derives the value
     * stored in track.L from the short in field 4.
     */
    fun readTrackInfo(sport: FullyDrawnReporter) {
        ConfigFlag.logRecordMessage(sport)
        track.name = sport.getString(5)!!
        val subSport = sport.getShort(4)
        val trackType: Int
        if (subSport == null) {
            trackType = 0
        } else {
            // The short is compared with each candidate's sport value. With no match the fallback
            // 70 is used, while a missing field yields 0, which maps to -1 and so to 0 below.
            trackType = DownloadStateUtils.values(70)
                .find { subSport.toInt() == MessageBuilder.sportValue(it).toInt() } ?: 70
        }
        // For example, if sportMapping gives 3 for the chosen ordinal, track.L becomes 20; a
        // mapping of 5 or any value not listed falls through to 0.
        track.L = when (if (trackType == 0) -1 else OrdinalMaps.sportMapping[DownloadStateUtils.ordinal(trackType)]) {
            1 -> 2
            2 -> 1
            3 -> 20
            4 -> 12
            6 -> 33
            7 -> 15
            8 -> 24
            9 -> 17
            10 -> 6
            11 -> 13
            12 -> 18
            13 -> 5
            14 -> 26
            15 -> 36
            16 -> 37
            17 -> 3
            18 -> 4
            19 -> 30
            20 -> 19
            else -> 0
        }
    }

    /**
     * Adds a point only when both coordinate fields 2 and 3 exist. The name defaults to an empty
     * string, and the time is set only if field 1 is present.
     */
    fun readWaypoint(event: ChartRenderState) {
        ConfigFlag.logRecordMessage(event)
        if (event.has(2) && event.has(3)) {
            val point = Point()
            point.name = event.getString(6) ?: ""
            if (event.has(1)) {
                point.c = event.getTimestamp(event.getLong(1)).getDate().time
            }
            val location = Location()
            location.latitude = event.getNumber(2).toInt() * 180.0 / 2147483648.0
            location.longitude = event.getNumber(3).toInt() * 180.0 / 2147483648.0
            point.location = location
            val wptIcon = event.getShort(5)
            val icon: Int
            if (wptIcon == null) {
                icon = 0
            } else {
                // A missing icon field gives 0, which skips the whole mapping below; a value with
                // no matching waypoint type falls back to 54.
                icon = DownloadStateUtils.values(54)
                    .find { wptIcon.toInt() == MessageBuilder.waypointTypeValue(it).toInt() } ?: 54
            }
            if (icon != 0) {
                // Ordinals 0 to 15 set a maneuver type plus a text under key 5. Ordinals 16 to 25
                // and 53 set only the maneuver. Any other ordinal leaves the point without either.
                when (DownloadStateUtils.ordinal(icon)) {
                    0 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Flag")
                    }

                    1 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Summit")
                    }

                    2 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Dropoff")
                    }

                    3 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Drinking Water")
                    }

                    4 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Restaurant")
                    }

                    5 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Danger Area")
                    }

                    6 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.LEFT)
                        point.a(5, "Navaid, White/Red")
                    }

                    7 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.RIGHT)
                        point.a(5, "Navaid, White/Green")
                    }

                    8 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.CONTINUE_STRAIGHT)
                        point.a(5, "Navaid, White")
                    }

                    9 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Medical Facility")
                    }

                    10 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Number 4, Red")
                    }

                    11 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Number 3, Red")
                    }

                    12 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Number 2, Red")
                    }

                    13 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Number 1, Red")
                    }

                    14 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Number 0, Red")
                    }

                    15 -> {
                        GisUtils.setPointMnvType(point, PointRteAction.PASS_PLACE)
                        point.a(5, "Civil")
                    }

                    16 -> GisUtils.setPointMnvType(point, PointRteAction.STAY_LEFT)
                    17 -> GisUtils.setPointMnvType(point, PointRteAction.STAY_RIGHT)
                    18 -> GisUtils.setPointMnvType(point, PointRteAction.CONTINUE_STRAIGHT)
                    19 -> GisUtils.setPointMnvType(point, PointRteAction.LEFT_SLIGHT)
                    20 -> GisUtils.setPointMnvType(point, PointRteAction.LEFT_SHARP)
                    21 -> GisUtils.setPointMnvType(point, PointRteAction.RIGHT_SLIGHT)
                    22 -> GisUtils.setPointMnvType(point, PointRteAction.RIGHT_SHARP)
                    23 -> GisUtils.setPointMnvType(point, PointRteAction.U_TURN)
                    24, 25 -> GisUtils.setPointMnvType(point, PointRteAction.UNDEFINED)
                    53 -> GisUtils.setPointMnvType(point, PointRteAction.UNDEFINED)
                }
            }
            // Each waypoint is handed to the same processor that receives the record points.
            trackProcessor.insertPoint(point, false, false)
        }
    }

    /**
     * Selects style index 2 only when field 27 equals one exact product string; a missing field or
     * any other name leaves the style unchanged.
     */
    fun onDeviceInfo(localTimestamp: ColumnUtil) {
        val product = localTimestamp.getString(27)
        if (product == "ELEMNT BOLT") {
            TrackUiHelpers.setStyleIndex(track, 2)
        }
    }

    /**
     * Runs after all messages have arrived. It first merges pending records, then inserts breaks,
     * then doubles a per-point value for some track types, and finally refreshes the statistics,
     * so the stats see every earlier change.
     */
    override fun finalize() {
        // records without a position only extend the point with the same time
        for (m in pendingRecords) {
            if (m is RecordMessage) {
                // A pending record updates only the first point with exactly the same time; when
                // no such point exists, the record is dropped.
                val location = track.points.find { it.time == m.getTimestamp(m.getLong(253)).getDate().time }
                if (location != null) {
                    applyLocationFields(location, m)
                }
            }
        }
        if (timestamps.size >= 1) {
            for (t in timestamps) {
                // l1 stays the first point, so for event time t the break lands before the first
                // point whose time exceeds t, provided t is not earlier than the first point.
                // Example: with times 10, 20, 30 and t = 25, index 2 matches and the break goes at
                // index 1.
                var l1: Location? = null
                for (i in 0 until track.points.size) {
                    if (i == 0) {
                        l1 = track.points[0]
                        continue
                    }
                    val l2 = track.points[i]
                    if (l1!!.time <= t && l2.time > t) {
                        TrackUiHelpers.insertBreakPoint2(trackProcessor.track, i - 1)
                        break
                    }
                }
            }
        }
        // For track.L values 15, 18 or 19, the value read by f(21) on every point is doubled, so
        // 42 becomes 84; points without it are skipped.
        when (track.L) {
            15, 18, 19 -> {
                for (p in track.points) {
                    val cadence = p.f(21)
                    if (cadence != null) {
                        p.C((cadence.toShort() * 2).toShort())
                    }
                }
            }

            else -> {}
        }
        // Statistics are recomputed last so they include the merged fields and the inserted
        // breaks.
        trackProcessor.refreshStats2()
    }

    /**
     * Only event type 2 is kept. Its time is used in finalize, so these events may arrive before
     * or after the records they split.
     */
    fun onEvent(event: ViewUtils) {
        if (event.getEventType() == 2) {
            val timestamp = event.getEventTime().getDate().time
            timestamps.add(timestamp)
        }
    }

    /**
     * Applies the same mapping as readTrackInfo but reads field 0, so whichever of the two runs
     * later decides the value in track.L.
     */
    fun readSportType(sport: SportMessage) {
        ConfigFlag.logRecordMessage(sport)
        val sportType = sport.getShort(0)
        val trackType: Int
        if (sportType == null) {
            trackType = 0
        } else {
            trackType = DownloadStateUtils.values(70)
                .find { sportType.toInt() == MessageBuilder.sportValue(it).toInt() } ?: 70
        }
        track.L = when (if (trackType == 0) -1 else OrdinalMaps.sportMapping[DownloadStateUtils.ordinal(trackType)]) {
            1 -> 2
            2 -> 1
            3 -> 20
            4 -> 12
            6 -> 33
            7 -> 15
            8 -> 24
            9 -> 17
            10 -> 6
            11 -> 13
            12 -> 18
            13 -> 5
            14 -> 26
            15 -> 36
            16 -> 37
            17 -> 3
            18 -> 4
            19 -> 30
            20 -> 19
            else -> 0
        }
    }

    companion object {

        /**
         * Copies optional fields onto a location, preferring field 78 over 2 and 73 over 6. Absent
         * fields leave the existing values in place, which lets finalize fill in an already stored
         * point.
         */
        fun applyLocationFields(location: Location, record: RecordMessage) {
            if (record.has(78)) {
                location.l(record.getInt(78).toDouble())
            } else if (record.has(2)) {
                location.l(record.getInt(2).toDouble())
            }
            if (record.has(73)) {
                location.I(record.getInt(73))
            } else if (record.has(6)) {
                location.I(record.getInt(6))
            }
            if (record.has(4)) {
                location.C(record.getShort(4))
            }
            if (record.has(3)) {
                location.D(record.getShort(3))
            }
            if (record.has(7)) {
                location.E(record.getNumber(7).toInt().toFloat())
            }
            if (record.has(13)) {
                location.H(record.getByte(13).toFloat())
            }
        }

        /**
         * Each validateMessage overload only passes its message to the logging helper and leaves
         * the track untouched.
         */
        fun validateMessage(m: StoreFragment) {
            ConfigFlag.logRecordMessage(m)
        }

        fun validateMessage(m: ErrorState) {
            ConfigFlag.logRecordMessage(m)
        }

        fun validateMessage(m: TrackOverviewLoader) {
            ConfigFlag.logRecordMessage(m)
        }
    }
}
