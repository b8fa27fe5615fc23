/*
 * Handles maneuver-based navigation along a computed route. Each update places the previous,
 * start, target and next waypoints around the projected route position. It then refreshes voice
 * state when off track, asks routeTracker for a recalculation when the target is too far away, and
 * can stop the service near the end of the route. Recalculation is also requested from event-bus
 * events: a no-go place whose circle crosses the track, and track events. initialize adds start
 * and end points before the base setup and then speaks a message chosen by trackType.
 */
package app.navigation2;

import app.navigation3.GuidanceMode;
import app.navigation3.NavigationType;
import app.export2.VoiceEvent;
import app.holder.NoGoPlaceHolder;
import app.holder.RouteEvent;
import app.holder.TrackEvent;
import app.location2.GnssManager;
import location.LocationState;
import app.support4.DelegatingHandler;
import app.voice.VoiceNavigator;
import app.coordinate.ServiceHelpers;
import app.route.VectorResult;
import app.gis.GisUtils;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.data.directions.nogo.NoGoPlace;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefNavigationRecalculate;

import app.errors.ErrorReporter;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import navigation.NavigationUtils;

import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;

import org.locationtech.jts.geom.Coordinate;

import app.geo.StreamCloser;

import org.greenrobot.eventbus.ThreadMode;

public final class ManeuverGuidanceTrack extends TrackNavigator {

    /**
     * Handler passed to every DelegatingHandler.recalculate call.
     */
    public DelegatingHandler routeTracker;

    @Override
    public final boolean useRouteSnapping() {
        return (Boolean) Prefs.navigationRouteStrict.get() ||
                this.currentIndex == this.prevIndex;
    }

    /**
     * Off track, the first update stores currentIndex in the shared static pendingCount. A later
     * update at a different index resets routeRow to 0. Back on track, -1 marks that nothing is
     * pending.
     */
    @Override
    public final void updateTarget(Location location, boolean isRegularTrack) {
        if (this.isOffTrack) {
            if (DelegatingHandler.pendingCount == -1) {
                DelegatingHandler.pendingCount = this.currentIndex;
            } else if (DelegatingHandler.pendingCount != this.currentIndex) {
                DelegatingHandler.routeRow = 0;
            }
        } else {
            DelegatingHandler.pendingCount = -1;
        }
        // Positions here are compared with bestRoutePosition.pointIndex. Non-maneuver points are
        // tracked apart: the first one ahead becomes previousPoint, and those behind become
        // endWaypoint. For maneuvers, those behind become startWaypoint. The first one ahead
        // becomes the target. Once a target exists, the next one ahead becomes nextWaypoint and
        // the scan stops.
        Iterator it = this.waypoints.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Point wpt = (Point) next;
            int wptIndex = GisUtils.getPointStyleIndex(wpt);
            if (wptIndex >= 0) {
                PointRteAction maneuver = GisUtils.getPointExtraType(wpt);
                // Unnamed, no-maneuver, name-change and ENTER_STATE points count as plain points,
                // not maneuvers.
                boolean isManeuver = !(maneuver == PointRteAction.UNDEFINED) &&
                        !(maneuver == PointRteAction.NO_MANEUVER) &&
                        !(maneuver == PointRteAction.NO_MANEUVER_NAME_CHANGE) &&
                        !(maneuver == PointRteAction.ENTER_STATE);
                VectorResult v = this.bestRoutePosition;
                if (!isManeuver) {
                    if (wptIndex >= v.pointIndex) {
                        if (this.previousPoint == null) {
                            this.previousPoint = wpt;
                        }
                    } else {
                        this.endWaypoint = wpt;
                    }
                } else if (wptIndex < v.pointIndex) {
                    this.startWaypoint = wpt;
                } else if (this.targetPoint != null) {
                    this.nextWaypoint = wpt;
                    break;
                } else {
                    setTarget(location, wpt);
                }
            }
        }
        computeNavStatsFromStart(location);
        // Voice state is refreshed only when off track, and only if GNSS is enabled or a positive
        // repeat interval is set.
        if ((this.voiceHelper != null) &&
                this.isOffTrack && (GnssManager.isEnabled() ||
                ((PrefString) PrefsExpert.guidanceRepeatInterval.getValue()).getFloat() > 0.0f)) {
            VoiceNavigator voiceHelper = this.voiceHelper;
            if (voiceHelper != null) {
                voiceHelper.updateState();
            }
        }
        PrefNavigationRecalculate navRecalculate =
                Prefs.navigationRecalculate;
        // The mode counts only while auto-recalculation is enabled. Otherwise 0 disables it.
        boolean autoRecalculateMode =
                (navRecalculate.autoRecalculate.isEnabled() ?
                        navRecalculate.autoRecalculateMode : 0) != 0;
        // A non-forced recalculation runs only in navigation mode, once targetDistance exceeds the
        // configured distance.
        if ((this.targetDistance > navRecalculate.autoRecalculateDistance) &&
                (this.settings == NavigationType.TYPE_NAVIGATION) &&
                autoRecalculateMode) {
            DelegatingHandler.recalculate(this.routeTracker, false);
        }
        // Auto-finish needs an off-track state with a nonzero accumulated distance below 25. It
        // also needs a location for flag 2, the preference enabled, and either no lastIndex or at
        // least 75% progress. For example, 80 of 100 gives 0.8, which stops the service.
        if (this.isOffTrack && (this.accumulatedDistance != 0) && (this.accumulatedDistance < 25)) {
            if ((LocationState.getLocationByFlags(2) != null) &&
                    (Boolean) ((PrefBoolean) Prefs.navigationAutoFinish.getValue()).get()) {
                if ((this.lastIndex <= 0) || (((float) this.currentIndex / (float) this.lastIndex) >= 0.75f)) {
                    ServiceHelpers.getBillingManager().stopIfActive();
                }
            }
        }
    }

    /**
     * Unlike the distance variant, the reset flag is passed through unchanged.
     */
    @Override
    public final boolean searchBestRoutePosition(int fromIndex,
                                                 int toIndex, Location location,
                                                 boolean wasPositionReset) {
        return updateRoutePosition(
                fromIndex, toIndex, location, wasPositionReset);
    }

    @Override
    public final boolean isRecalculating() {
        if (!(Boolean) Prefs.navigationRecalcEnabled.get()) {
            return false;
        }
        if (!this.isOffTrack) {
            return false;
        }
        // With no last location, the distance is MAX_VALUE, so the near-start check below cannot
        // return false.
        double distancePlaceStart = (this.lastLocation != null) ?
                (StreamCloser.distance((Location)
                        this.track.H.get(0),
                        this.lastLocation)) : Double.MAX_VALUE;
        // In BASIC mode, no recalculation happens within 50 m of the track's first point.
        if (distancePlaceStart < 50 && trackType == GuidanceMode.BASIC) {
            return false;
        }
        // Speed types 6, 0, 1 and 7 always recalculate. Every other type recalculates only while
        // moving.
        if (!((this.speedType == 6) || (this.speedType == 0) ||
                (this.speedType == 1) || (this.speedType == 7))) {
            return LocationState.isMoving();
        }
        return true;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(NoGoPlaceHolder event) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null), "onEvent(" + event + ')', null);
        }
        NoGoPlace place = event.place;
        Location center = place.location;
        Coordinate posCenter = GeometryConverter.toCoordinate(center);
        // The no-go circle is approximated as a ring with 8 points per quadrant and tested against
        // the whole track line. A hit forces a recalculation.
        int numPointsPerQuadrant = 8;
        Coordinate[] circlePoints = GeometryUtils.createCirclePoints(place.radius, numPointsPerQuadrant, posCenter);
        boolean intersects = GeometryUtils.intersects(
                GeometryConverter.factory.createLinearRing(circlePoints),
                GeometryConverter.toLineString(this.track.H));
        if (intersects) {
            DelegatingHandler.recalculate(
                    this.routeTracker, true);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(RouteEvent event) {
        throw null;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(TrackEvent event) {
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logDebug(Logger.buildTag(category, null), "onEvent(" + event + ')', null);
        }
        // Any track event forces a recalculation.
        DelegatingHandler.recalculate(this.routeTracker, true);
    }

    /**
     * The off-route threshold comes from the navigation invalid-distance preference.
     */
    @Override
    public final float getMaxDistance() {
        return Prefs.navigationInvalidDistance.getFloat();
    }

    @Override
    public final void initialize() {
        // Start and end points are ensured before the base initialization, so the base setup sees
        // them.
        NavigationUtils.ensureStartEndPoints(this.track);
        super.initialize();
        switch (this.trackType.ordinal()) {
            case 0:
                if (this.voiceHelper != null) {
                    VoiceNavigator voiceHelper = this.voiceHelper;
                    VoiceEvent type = VoiceEvent.NAVIGATION_START_CAR;
                    // The car message is the default. Speed types 6, 0, 1 and 7 keep it, the two
                    // listed groups switch to bicycle or foot, and any other type also stays car.
                    if (!((this.speedType == 6) || (this.speedType == 0) ||
                            (this.speedType == 1) || (this.speedType == 7))) {
                        if ((this.speedType == 2) || (this.speedType == 4) ||
                                (this.speedType == 9) || (this.speedType == 5) ||
                                (this.speedType == 13) || (this.speedType == 8)) {
                            type = VoiceEvent.NAVIGATION_START_BICYCLE;
                        } else if ((this.speedType == 3) || (this.speedType == 10) ||
                                (this.speedType == 11)) {
                            type = VoiceEvent.NAVIGATION_START_FOOT;
                        }
                    }
                    voiceHelper.speak(type);
                }
                break;
            // Ordinal 1 announces a recalculated route and ordinal 2 stays silent. Any other
            // ordinal is reported as an error.
            case 1:
                if (this.voiceHelper != null) {
                    VoiceNavigator voiceHelper = this.voiceHelper;
                    voiceHelper.speak(VoiceEvent.RECALCULATED);
                }
                break;
            case 2:
                break;
            default:
                ErrorReporter.report();
        }
    }

    public ManeuverGuidanceTrack(Track track, NavigationType settings, int routeIndex, GuidanceMode trackType) {
        super(track, settings, routeIndex, trackType);
    }
}
