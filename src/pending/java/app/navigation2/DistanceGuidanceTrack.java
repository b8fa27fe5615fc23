/*
 * Gives distance-based guidance along a track. Each location update picks the start and target
 * waypoints around the current route index and may build a spoken notice, which goes out through
 * the track-switch notification preference. On tracks with navigation points, the notice is built
 * from the start waypoint's maneuver and a distance. On other tracks, a turn direction is taken
 * from the route geometry by comparing the incoming and outgoing bearings at one route point. The
 * fields turnLocked, lastManeuver and lastTurnLocation carry turn-announcement state between
 * updates so that the same instruction is not repeated.
 */
package app.navigation2;

import app.navigation3.GuidanceMode;
import app.navigation3.NavigationType;
import app.route.RouteProjector;
import app.route.VectorResult;
import app.export2.RouteVersion;
import app.export2.TtsGenerator;
import location.LocationState;
import app.gis.GisUtils;
import app.actions.AppHelpers;

import audio.SoundPlayer;

import devicecontrol.ScreenOnReason;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import util.StringFormatter;

import speech.SpeechOutput;

import app.geo.StreamCloser;

public final class DistanceGuidanceTrack extends TrackNavigator {

    /**
     * Set when a turn is announced while approaching the route and cleared when a new waypoint is
     * reached. While it is set, no further approach announcement is chosen.
     */
    public boolean turnLocked;
    /**
     * Last maneuver that was announced or recorded. It is compared with each new result to
     * suppress repeats.
     */
    public PointRteAction lastManeuver;
    /**
     * Position where lastManeuver was last announced or confirmed. Announcements closer than 50 m
     * to it are suppressed.
     */
    public Location lastTurnLocation;

    /**
     * Snaps to the route when strict guidance is on, or when the index has not advanced since the
     * previous update.
     */
    @Override
    public final boolean useRouteSnapping() {
        return (Boolean) Prefs.guidanceRouteStrict.get() ||
                this.currentIndex == this.prevIndex;
    }

    @Override
    public final void updateTarget(Location location, boolean isRegularTrack) {
        // Waypoints with a negative index are skipped. The last one behind currentIndex becomes
        // startWaypoint. The first one at or past it becomes the target only if no target is set
        // yet.
        Iterator it = this.waypoints.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Point wpt = (Point) next;
            int wptIndex = GisUtils.getPointStyleIndex(wpt);
            if (wptIndex >= 0) {
                if (wptIndex < this.currentIndex) {
                    this.startWaypoint = wpt;
                } else if (this.targetPoint == null) {
                    setTarget(location, wpt);
                    break;
                }
            }
        }
        computeNavStatsFromStart(location);
        // On regular tracks with navigation points, a new waypoint counts only when currentIndex
        // is exactly one past the start waypoint's index. For example, start waypoint 14 with
        // currentIndex 15 gives true. With no start waypoint the index must be 0.
        boolean newWaypoint = isRegularTrack;
        if (isRegularTrack && this.hasNavigationPoints) {
            Point passed = this.startWaypoint;
            newWaypoint = this.currentIndex == ((passed != null) ?
                    GisUtils.getPointStyleIndex(passed) : -1) + 1;
        }
        // The notice is built and sent under the instance lock. An early return here also skips
        // the screen-on step below.
        synchronized (this) {
            APrefSoundVibrateNotify notify = Prefs.notifyGuidanceTrackSwitch;
            if (!notify.enabled ||
                    this.trackType == GuidanceMode.STATS) {
                return;
            }
            String text = null;
            SpeechOutput speechOutput =
                    notify.getItem();
            // Text is only built for mode 3. Other modes keep a null text and still notify when a
            // new waypoint was reached.
            if (speechOutput.getMode() == 3) {
                if (this.hasNavigationPoints) {
                    text = computeDistanceText(newWaypoint);
                } else {
                    text = computeTurnText(location, newWaypoint);
                }
            }
            // With no waypoint change and nothing to say, no notification is sent.
            if (!newWaypoint && (text == null)) {
                return;
            }
            speechOutput.notifyOnEvent(text);
        }
        if (LocationState.isMoving()) {
            Prefs.screenOnOff.applyForMode(ScreenOnReason.GUIDANCE_TRACK);
        }
    }

    /**
     * After a position reset, the location is projected onto the route from the search start up to
     * lastIndex, and true is returned. Otherwise the base update runs with the reset flag forced
     * to false.
     */
    @Override
    public final boolean searchBestRoutePosition(int fromIndex,
                                                 int toIndex, Location location,
                                                 boolean wasPositionReset) {
        if (wasPositionReset) {
            VectorResult newPos =
                    RouteProjector.INSTANCE.projectOntoRoute(this.routePoints,
                            getSearchStartIndex(fromIndex, toIndex, location), this.lastIndex,
                            location);
            int newIndex = newPos.pointIndex;
            this.bestRoutePosition = newPos;
            // currentIndex only moves forward. For example, current 40 with a projection of 35
            // stays at 40.
            if (newIndex >= this.currentIndex) {
                this.currentIndex = newIndex;
            }
            return true;
        }
        return updateRoutePosition(
                fromIndex, toIndex, location, false);
    }

    /**
     * Returns null unless a new waypoint was reached, currentIndex is above 0, both waypoints are
     * set and the start waypoint carries a defined maneuver.
     */
    public final String computeDistanceText(boolean newWaypoint) {
        Point startWpt;
        Point stopWpt;
        PointRteAction maneuver;
        TtsGenerator generator;
        String result = null;
        if (newWaypoint &&
                this.currentIndex > 0 && this.startWaypoint != null &&
                this.targetPoint != null) {
            startWpt = this.startWaypoint;
            stopWpt = this.targetPoint;
            maneuver = GisUtils.getPointExtraType(startWpt);
            if (!(maneuver == PointRteAction.UNDEFINED)) {
                generator = app.result.base.AppHelpers.getOrCreateGenerator(RouteVersion.VERSION_2);
                double distanceTwo = this.distanceToTarget;
                int wayPointIndex1 = GisUtils.getPointStyleIndex(startWpt);
                int wayPointIndex2 = GisUtils.getPointStyleIndex(stopWpt);
                float dist = 0.0f;
                // If either index is Integer.MIN_VALUE, a warning is logged and the subtracted
                // length stays 0.
                if (wayPointIndex1 == Integer.MIN_VALUE ||
                        wayPointIndex2 == Integer.MIN_VALUE) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logWarning(Logger.buildTag(category, null),
                                        StringFormatter.join(
                                                "computeDistance(), invalid indexes:",
                                                wayPointIndex1, wayPointIndex2,
                                                ", "), null);
                    }
                } else {
                    // Sums the route segment lengths between the two waypoint indices. For
                    // example, indices 3 to 5 add segments 3→4 and 4→5.
                    int i = wayPointIndex1;
                    while (i < wayPointIndex2) {
                        Location startLoc = (Location) this.routePoints.get(i++);
                        dist += (float) StreamCloser.distance(startLoc, (Location)
                                this.routePoints.get(i));
                    }
                }
                ArrayList speeches = new ArrayList();
                // The spoken distance is distanceToTarget minus the route length between the start
                // and target waypoints.
                generator.appendAnnouncement(
                        speeches, true, distanceTwo - dist,
                        generator.turnText(maneuver), null);
                result = SoundPlayer.joinWords(speeches);
            }
        }
        return result;
    }

    /**
     * Picks a route index to announce a turn for and returns its spoken text, or null.
     */
    public final String computeTurnText(Location location, boolean newWaypoint) {
        String result = null;
        int turnIndex;
        if (!newWaypoint) {
            VectorResult v = this.bestRoutePosition;
            // Without a new waypoint, a turn is only chosen when the projection offset is at most
            // half the max distance, no turn is locked, and distanceToRoute lies strictly between
            // 2× and 3× the max distance. For example, with a max of 20 it must lie between 40 and
            // 60. Choosing one sets the lock.
            if (!(v.distActualNew > (getMaxDistance() / 2)) &&
                    !this.turnLocked) {
                if (this.distanceToRoute > 2 * getMaxDistance() &&
                        this.distanceToRoute < 3 * getMaxDistance()) {
                    turnIndex = this.currentIndex;
                    this.turnLocked = true;
                } else {
                    turnIndex = -1;
                }
            } else {
                turnIndex = -1;
            }
        } else {
            // On a new waypoint, the furthest reached index is used and the lock is released.
            turnIndex = this.maxIndexReached;
            this.turnLocked = false;
        }
        // Indices 0 and -1 give no announcement, because a point before the turn is needed.
        if (turnIndex >= 1) {
            // incoming bearing over at most 200 m or 10 points before the turn
            int idx = turnIndex;
            float cLen = 0;
            int cIdx = 0;
            // Walks back until over 200 m or 10 segments are summed. On break, idx stays at the
            // near end of the last segment, so the segment that crossed the limit is excluded.
            while (idx >= 1) {
                cLen += (float) StreamCloser.distance((Location)
                        this.routePoints.get(idx), (Location)
                        this.routePoints.get(idx - 1));
                cIdx++;
                if (cLen > 200.0f || cIdx == 10) {
                    break;
                }
                idx--;
            }
            // If the very first segment was already too long, the previous point is used so that
            // source differs from middle.
            if (idx == turnIndex) {
                idx--;
            }
            Location source = (Location) this.routePoints.get(idx);
            Location middle = (Location) this.routePoints.get(turnIndex);
            float bearingSource = (float) StreamCloser.bearing(source, middle);
            // outgoing bearing over at most 200 m or 10 points after the turn
            idx = turnIndex;
            cLen = 0;
            cIdx = 0;
            // Same walk forward, bounded by lastIndex - 1.
            while (idx < this.lastIndex - 1) {
                cLen += (float) StreamCloser.distance((Location)
                        this.routePoints.get(idx), (Location)
                        this.routePoints.get(idx + 1));
                cIdx++;
                if (cLen > 200.0f || cIdx == 10) {
                    break;
                }
                idx++;
            }
            // Steps one point ahead when still at the turn and room remains.
            if (idx == turnIndex &&
                    idx < this.lastIndex - 1) {
                idx++;
            }
            middle = (Location) this.routePoints.get(turnIndex);
            Location target = (Location) this.routePoints.get(idx);
            float bearingTarget = (float) StreamCloser.bearing(middle,
                    target);
            // The bearing difference is normalized to [0, 360). For example, incoming 350 and
            // outgoing 10 give -340, then 20.
            float bearingSum = bearingTarget - bearingSource;
            if (bearingSum < 0) {
                bearingSum += 360;
            }
            if (bearingSum >= 360) {
                bearingSum -= 360;
            }
            PointRteAction bestType = AppHelpers.getTurnDirection(bearingSum);
            // The last route index is always announced as arrival.
            if (turnIndex == this.lastIndex) {
                bestType = PointRteAction.ARRIVE_DEST;
            }
            // Returns null only when both lastManeuver and bestType are CONTINUE_STRAIGHT, so
            // going straight is not announced twice.
            if (!(this.lastManeuver != PointRteAction.CONTINUE_STRAIGHT ||
                    this.lastManeuver != bestType)) {
                return null;
            }
            double distLast = -1;
            if (this.lastTurnLocation != null) {
                Location locLast = this.lastTurnLocation;
                distLast = StreamCloser.distance(locLast, location);
            }
            // Announces when there is no previous turn location (-1), at distance 0, or at 50 m or
            // more away. The spoken distance is from the current location to the turn point.
            if (!(distLast > 0) || distLast >= 50) {
                this.lastManeuver = bestType;
                this.lastTurnLocation = new Location(location);
                distLast = StreamCloser.distance(location, (Location)
                        this.routePoints.get(turnIndex));
                TtsGenerator generator = app.result.base.AppHelpers.getOrCreateGenerator(RouteVersion.VERSION_2);
                ArrayList speeches = new ArrayList();
                generator.appendAnnouncement(
                        speeches, true, distLast,
                        generator.turnText(bestType), null);
                result = SoundPlayer.joinWords(speeches);
            } else if (this.lastManeuver == bestType) {
                this.lastTurnLocation = new Location(location);
            } else if (this.lastManeuver != PointRteAction.CONTINUE_STRAIGHT &&
                    bestType == PointRteAction.CONTINUE_STRAIGHT) {
                this.lastManeuver = PointRteAction.CONTINUE_STRAIGHT;
            }
        }
        return result;
    }

    /**
     * The passed-waypoint threshold comes from the guidance preference. computeTurnText uses it to
     * scale its distance bands.
     */
    @Override
    public final float getMaxDistance() {
        return Prefs.guidanceSetPassed.getFloat();
    }

    public DistanceGuidanceTrack(Track track, NavigationType settings, int routeIndex, GuidanceMode trackType) {
        super(track, settings, routeIndex, trackType);
    }
}
