/*
 * Copies tracks, prepares copies for export, builds IDs and waypoints from locations, and ties
 * waypoints to location indexes. createCopyForExport chains most of the rest. It runs copyTrack,
 * optional time filling, TrackOps.validateTrack, assignPointIndexes and
 * NavigationUtils.ensureStartEndPoints, then copies point times from their locations.
 * updateTrackHash writes key 12, which getStoredNumber reads back.
 */
package app.track;


import kotlin.collections.CollectionsKt;
import activity.ActivityRegistry;
import app.common.ResourceStrings;
import app.compare.ComparatorAdapter;
import app.filter.TrackFilter;
import app.functions.KeySelector;
import app.geo.GeoUtils;
import app.gis.GisUtils;
import app.geo.StreamCloser;
import app.parse.ValueParser;
import app.geo4.PointHelper;
import serialization.SerializableObject;
import locus.ui.helpers.TrackUiHelpers;
import app.math.MathUtils;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import navigation.NavigationUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class TrackUtils {

    /**
     * Stores GeoUtils.polygonArea of the locations as a string under key 12 and returns true; with
     * under three locations nothing is stored and false is returned.
     */
    public static final boolean updateTrackHash(Track track) {
        ArrayList<Location> points;
        int locationCount = track.H.size();
        if (locationCount < 3) {
            return false;
        } else {
            points = new ArrayList<>(track.H);
            // check if we have to add first point
            double dist = StreamCloser.distance(track.H.get(0), track.H.get(locationCount - 1));
            // The ring is closed by repeating the first location only when it lies more than 1
            // from the last; otherwise the list is used as is.
            if (dist > 1) {
                points.add(track.H.get(0));
            }
            // store value
            double computedArea = GeoUtils.polygonArea(points);
            String storedArea = String.valueOf(computedArea);
            track.a(12, storedArea);
            return true;
        }
    }


    /**
     * Deep-copies the track and its points, then copies extra tags and recomputes statistics. Bit
     * 1 of flags keeps the source ID in a, otherwise a becomes -1, and bit 4 discards the id
     * argument. Example: flags 6 clears a and, because id becomes -1, leaves d as copied.
     */
    public static Track copyTrack(Track track, long id, int flags) {
        // convert flags to clear variables
        boolean keepId = (flags & 1) != 0;
        if ((flags & 4) != 0) {
            id = -1;
        }
        // create basic track content
        SerializableObject copygd = track.getCopy();
        Track track2 = (Track) copygd;
        if (!keepId) {
            // remove track ID of the copy
            track2.a = -1;
        }
        // copy points
        track2.J.clear();
        for (Point mp : track.J) {
            SerializableObject copygd2 = mp.getCopy();
            Point wptCopy = (Point) copygd2;
            wptCopy.n(mp.c("default"));
            PointHelper.copyIconStyle(mp.f, wptCopy.f);
            PointHelper.copyIconStyle(mp.C, wptCopy.C);
            wptCopy.j(14);
            track2.J.add(wptCopy);
        }
        // copy also extra tags
        Hashtable<String, String> extraTags = track.G;
        Set<String> keys;
        String[] tags;
        // A missing tag table or key set yields an empty array, so no tags are copied.
        if (extraTags == null || (keys = extraTags.keySet()) == null
                || (tags = keys.toArray(new String[0])) == null) {
            tags = new String[0];
        }
        for (int i = 0; i < tags.length; i++) {
            String newKey = tags[i];
            // Each tag is written with its value first and its key second.
            track2.o(track.c(newKey), newKey);
        }
        track2.j(14);
        if (id >= 0L) {
            track2.d = id;
        }

        // compute track statistics
        new TrackStatsUpdater(track2, new TrackFilter(2));

        return track2;
    }

    public static final Track createCopyForExport(Track track, ExportMode exportMode) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                    "TrackUtils.createCopyForExport(" + exportMode + ")");
        }

        // keep original track when it has no navigation orders
        if (exportMode == ExportMode.TRACK_WITH_NAVIGATION) {
            // In TRACK_WITH_NAVIGATION mode the original is returned unless some waypoint has a
            // non-negative index and is a maneuver point; ALL_TRACKS skips this test.
            ArrayList<Point> mWpts = track.J;
            boolean hasNavData = false;
            for (Point wpt : mWpts) {
                if (GisUtils.getPointStyleIndex(wpt) >= 0 && NavigationUtils.isManeuverPoint(wpt)) {
                    hasNavData = true;
                    break;
                }
            }
            if (!hasNavData) {
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null),
                            "createCopyForExport(" + exportMode + "), request to optimize track without nav orders");
                }
                return track;
            }
        }

        // do not optimize in trivial cases
        if (track.H.size() < 2) {
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null),
                        "createCopyForExport(" + exportMode + "), unable to optimize too short track");
            }
            return track;
        }

        // create working copy
        Track workingCopy = copyTrack(track, 0L, 6);
        // Flags 6 have set the copy's a to -1 and turned the 0 argument into -1, leaving d as
        // copied; a copy that still has under two locations also returns the original.
        if (workingCopy.H.size() < 2) {
            return track;
        }

        // update time of track if missing
        long totalTime = workingCopy.M.f;
        // Times are filled in only when M.f is below 1000.
        boolean isTimeMissing = totalTime < 1000L;
        if (isTimeMissing) {
            // get correct speed
            double averageSpeed = ActivityRegistry.getActivity(workingCopy.L).getAverageSpeed();
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "  using avg. speed: " + averageSpeed + ", points: " + workingCopy.H.size());
            }
            Location curr = workingCopy.H.get(0);
            // Example: M.d of 3600 at average speed 2 gives an estimate of 1,800,000 ms.
            long estimatedTimeInMilis = (long) (workingCopy.M.d / averageSpeed * 1000.0);
            // update time
            long currentTime = System.currentTimeMillis();
            long timeStamp = curr.D;
            if (timeStamp == 0) {
                timeStamp = workingCopy.c;
            }
            // The first location keeps its own time, or the copy's c when its own is 0. If that
            // value is 0 or later than now minus the estimate, now minus the estimate is used
            // instead. Example: estimate 1,800,000 and no stored time give now - 1,800,000.
            curr.D = timeStamp == 0 || currentTime - estimatedTimeInMilis < timeStamp
                    ? currentTime - estimatedTimeInMilis : timeStamp;
            // move to next point at specific location and add point time
            Location prev = curr;
            int iEnd = workingCopy.H.size();
            for (int i = 1; i < iEnd; i++) {
                // use speed defined on waypoint of the original track
                Point point = TrackUiHelpers.getWaypointWithIndex(track, i);
                // A positive scale on the original track's waypoint at index i replaces the speed
                // for this and all later segments.
                if (point != null) {
                    float speedNew = GisUtils.getPointScale(point);
                    if (speedNew > 0.0F) {
                        LogCategory speedCategory = LogCategory.DEFAULT;
                        if (speedCategory.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = defaultLogger;
                            }
                            logger.logDebug(Logger.buildTag(speedCategory, null),
                                    "  using new speed for index " + i + ", speed: " + speedNew);
                        }
                        averageSpeed = speedNew;
                    }
                }

                // get next location and update its time
                curr = workingCopy.H.get(i);
                // Each time is the previous one plus distance over speed in ms: distance 50 at
                // speed 2 adds 25,000.
                curr.D = (long) (StreamCloser.distance(prev, curr) / averageSpeed * 1000.0 + prev.D);
                prev = curr;
            }
        }

        // validate track
        TrackOps.validateTrack(workingCopy);
        // Indexes are reassigned after validation, so each matched point takes its location's
        // time.
        assignPointIndexes(workingCopy);
        NavigationUtils.ensureStartEndPoints(workingCopy);

        // align points timing based on location
        Iterator<Point> it = workingCopy.J.iterator();

        while (it.hasNext()) {
            // load waypoint
            Point wpt = it.next();
            // get location index
            int idx = GisUtils.getPointStyleIndex(wpt);
            // Points whose index falls outside the location list keep their existing time.
            if (idx >= 0 && idx < workingCopy.H.size()) {
                Location loc = workingCopy.H.get(idx);
                // update point time
                wpt.c = loc.D;
            }
        }
        // finish
        return workingCopy;
    }

    /**
     * Generate track ID from the middle location of the track and hash of its name. Result is
     * offset by 10^9.
     */
    public static final void generateTrackId(Track track) {
        // An empty location list leaves a unchanged.
        if (track.H.isEmpty()) {
            return;
        }

        // load middle track item as starting point
        int idx = track.H.size() / 2;
        double lat = track.s(idx).E;
        double lon = track.s(idx).F;
        // load track name
        String tName = track.b;

        // build ID
        long latPart = MathUtils.roundToLong((lat + 90.0) * 100000.0) * 1000L;
        // Example: lat 10 and lon 20 give latPart round(100 × 100000) × 1000 = 10,000,000,000 and
        // a lon part of 20,000,000, so a = 10,020,000,000 + |name hash| + 1,000,000,000. The
        // middle index is size / 2, so 5 locations use index 2.
        track.a = Math.abs(MathUtils.roundToLong((lon + 180.0) * 100000.0) + latPart
                + (tName != null ? Math.abs((long) tName.hashCode()) : 0L)) + 1000000000L;
    }

    /**
     * Reads back, as a double, the text stored by updateTrackHash under key 12.
     */
    public static final double getStoredNumber(Track track) {
        String strNumber = track.b(12);
        double doubleOrZero = ValueParser.toDoubleOrZero(strNumber);
        return doubleOrZero;
    }

    /**
     * Builds a new waypoint named after the 1-based position, so index 0 gives the trackpoint
     * string plus " 1", taking that location's data and time. Indexes outside the location list
     * return null.
     */
    public static final Point getPointAsWaypoint(Track track, int index) {
        // validate index
        if (index < 0 || index >= track.H.size()) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null),
                        "getPointAsWaypoint(" + index + "), invalid index");
            }
            return null;
        }

        Point point = new Point(ResourceStrings.getString(R.string.trackpoint) + " " + (index + 1), new Location());
        // update extension
        GisUtils.setGeoDataFlag(point, (byte) 53);
        GisUtils.setPointStyleIndex(point, index);

        PointHelper.updateLocation(point, track.H.get(index), true, true);
        point.c = point.H.D;
        point.n(track);

        return point;
    }

    /**
     * Ties each waypoint to a location with exactly equal E and F. A stored index that still
     * matches is kept. Otherwise all locations are scanned, starting just after the last match and
     * wrapping, so with 10 locations and sIdx 8 the order is 8, 9, 0, 1 and so on. Matched points
     * take the location's time, and J is sorted at the end.
     */
    public static final void assignPointIndexes(Track filestats) {
        int locCount = filestats.H.size();
        int sIdx = 0;

        // match all points to list of locations
        for (Iterator<Point> it = filestats.J.iterator(); it.hasNext(); ) {
            // load waypoint
            Point point = it.next();
            // check if point is on same matching location
            int idx = GisUtils.getPointStyleIndex(point);
            List<Location> locations = filestats.H;
            if (idx >= 0 && idx < locations.size()) {
                Location tLoc = locations.get(idx);
                Location wLoc = point.H;
                boolean sameLocations = tLoc != null && wLoc != null
                        && tLoc.E == wLoc.E && tLoc.F == wLoc.F;
                if (!sameLocations) {
                    // we explicitly don't have any match here
                    idx = -1;
                }
            } else {
                idx = -1;
            }

            // when we have correct location assigned, skip
            if (idx >= 0 && idx < locCount) {
                // Keeping the stored index also moves sIdx past it, so the next point's scan
                // starts from there.
                point.H.D = filestats.H.get(idx).D;
                GisUtils.setPointStyleIndex(point, idx);
                sIdx = idx + 1;
                continue;
            }

            // scan whole list of locations and find the first equal one
            boolean found = false;
            for (int i = 0; i < locCount; i++) {
                int trackIdx = (sIdx + i) % locCount;
                Location tLocCurr = filestats.H.get(trackIdx);
                Location wLoc = point.H;
                if (tLocCurr != null && wLoc != null
                        && tLocCurr.E == wLoc.E && tLocCurr.F == wLoc.F) {
                    // store correct index
                    wLoc.D = tLocCurr.D;
                    GisUtils.setPointStyleIndex(point, trackIdx);
                    sIdx = trackIdx + 1;
                    found = true;
                    break;
                }
            }

            // clear parameter 110 of navigation points without matching location
            if (!found && PointHelper.isNavigationPoint(point)) {
                // Unmatched points keep whatever index they had; only navigation points among them
                // are changed, by j(110).
                point.j(110);
            }
        }
        // sort points again based on indexes
        CollectionsKt.sortWith(filestats.J, new ComparatorAdapter(new KeySelector(10), 14));
    }
}
