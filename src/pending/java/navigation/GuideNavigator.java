/*
 * Holds the one active guidance, either a track or a point navigation, and registers as a location
 * consumer while it runs. startNavigation stops any earlier guidance and installs the new one. It
 * then adds a map overlay under the key "mapNavigationItem", subscribes to GNSS, and notifies
 * listeners, the event bus and the notification worker. Each location fix goes first to the active
 * navigation's onLocationChanged and then to updateRoute. updateRoute sends distances to
 * listeners, posts GuidanceStateChanged and redraws the overlay line from the current position to
 * the active point. stopNavigation undoes those steps in turn and deletes certain stored tracks,
 * with the stopping flag guarding that stretch.
 */
package navigation;

import app.common.AppContext;
import app.coordinate.ServiceHelpers;
import app.db.tracks.DbTracksProvider;
import app.dialog.SidePanelActivity;
import app.geo4.PointHelper;
import app.gis.actions.EmptyHolder;
import app.guidance.GuidanceNotification;
import app.holder.GuidanceStateChanged;
import app.holder.GuidanceStopped;
import app.holder.ValueHolder;
import app.location2.ExecutionMode;
import app.location2.GnssManager;
import app.location2.LocationConsumer;
import location.LocationState;
import app.location2.Priority;
import app.map.layer.LabelPlacement;
import app.map.layer.MapItemManager;
import app.map.layer.NavigationOverlay;
import app.map.layer.RouteOverlay;
import app.map.view.MapContent;
import app.mapmanager.SwitchingCallback;
import app.navigation2.ChannelHolder;
import app.navigation2.PointNavigation;
import app.navigation2.TrackNavigator;
import app.navigation3.GuidanceMode;
import app.navigation3.PositionMode;
import app.veldevan.LongArrayList;
import app.tasks.SwitchLambda2;
import app.track.TrackOps;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.ui4.UiThread;
import app.util.android.GenericCallbackHandler;
import app.util3.AppHelpers;
import app.util4.AppUtils;
import app.worker3.WorkerRegistry;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn;

import java.util.ArrayList;
import java.util.Objects;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Main central class for navigation.
 */
public final class GuideNavigator implements LocationConsumer {

    /**
     * Set while the active track navigation is being stopped.
     */
    public boolean stopping;

    /**
     * List with all registered listeners.
     */
    public final ArrayList<NavigationListener> listeners = new ArrayList<>();

    /**
     * Active navigation... null if instance not active. This could backed
     * by guide track or point
     */
    @Nullable
    public ChannelHolder activeNavigation;

    /**
     * Written by updateRoute from the active navigation's route distance, or 0 when nothing runs
     * or no location is given, and handed to every listener as its bearing argument.
     */
    public float bearing;

    /**
     * Active overlay for guide navigation.
     */
    public NavigationOverlay navigationItem;

    /**
     * Name of the track of the last started track navigation.
     */
    public String lastTrackName = "";

    /**
     * Reset progress of given track navigation and start it again.
     */
    public static final void restartTrackNavigation(TrackNavigator navigation) {
        // Rewind progress to its initial state (index 0, -1 markers, no cached stats index) before
        // recomputing it from the start location.
        navigation.currentIndex = 0;
        navigation.maxIndexReached = -1;
        navigation.prevIndex = -1;
        navigation.cachedStatsIndex = null;
        // The navigation's own location is used both to retarget it over the full range from index
        // 0 to lastIndex and to refresh the published route.
        Location location = navigation.getNavigationLocation();
        navigation.initializeTarget2(0, navigation.lastIndex, location);
        ServiceHelpers.getGuideNavigator().updateRoute(location);
        // Forced, so no question dialog appears. startNavigation first stops whatever guidance is
        // active, which may be this same navigation, and then starts it again.
        ServiceHelpers.getGuideNavigator().startNavigation(navigation, null, true);
        // Overlays are refreshed on the current map, or on the main task queue when no map is
        // shown.
        MapContent mapContent = MapContent.getCurrentMap();
        if (mapContent == null) {
            mapContent = ServiceHelpers.getMainTaskQueue();
        }
        mapContent.refreshOverlays();
    }

    /**
     * Schedule a task for given point if it is the target of active point navigation.
     *
     * @return <code>true</code> if point is the currently navigated point
     */
    public static final boolean updateNavigatedPoint(Point point) {
        ChannelHolder navigation = ServiceHelpers.getGuideNavigator().activeNavigation;
        // Only a PointNavigation whose point has the same a value counts. A track navigation, no
        // navigation or a different point returns false and schedules nothing.
        if (!(navigation instanceof PointNavigation) || ((PointNavigation) navigation).point.a != point.a) {
            return false;
        }
        UiThread.postDelayed(0L, new SwitchLambda2(16, navigation, point));
        return true;
    }

    /*******************************************
     * Listeners
     *******************************************/

    public final void addListener(@NotNull NavigationListener listener) {
        // Duplicate registrations are ignored, so each listener gets one onProgressChanged per
        // update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Calling updateRoute at once gives the new listener, and every other registered one, the
        // current progress from the last known location.
        updateRoute(LocationState.getLastLocation(true));
    }

    /*******************************************
     * Route
     *******************************************/

    public final void updateRoute(@Nullable Location location) {
        // Both distances stay 0 when no guidance runs or the location is null, the value
        // NavigationListener documents for an inactive navigation.
        float routeDistance = 0f;
        float straightDistance = 0f;
        if ((activeNavigation != null) && (location != null)) {
            activeNavigation.getTargetName();

            straightDistance = activeNavigation.getStraightDistance();
            routeDistance = activeNavigation.getRouteDistance();
        }
        // Listeners receive this route distance as their bearing argument and the straight
        // distance as distanceTo.
        this.bearing = routeDistance;

        // Stays NaN unless a point navigation runs, in which case it holds that navigation's
        // distance; only the GuidanceStateChanged event carries it.
        double someValue = Double.NaN;
        ChannelHolder channelHolder = this.activeNavigation;
        if (channelHolder instanceof PointNavigation) {
            PointNavigation pointNavigation = (PointNavigation) channelHolder;
            someValue = pointNavigation.distance;
        }

        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            this.listeners.get(i).onProgressChanged(this.bearing, straightDistance);
        }

        // Checking for a subscriber first means the event is built only when guidance is active
        // and someone listens for it.
        if (this.activeNavigation != null && org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(GuidanceStateChanged.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new GuidanceStateChanged(Objects.requireNonNull(this.activeNavigation), this.bearing, straightDistance, someValue));
        }

        MapItemManager mapHandler = ServiceHelpers.getSyncHandler();
        // Looked up by the key startNavigation registers the overlay under. stopNavigation removes
        // that key before its own call to updateRoute.
        NavigationOverlay mapItem = (NavigationOverlay) mapHandler.getItem("mapNavigationItem");
        if (mapItem != null) {
            Point point = this.getActivePoint();
            // The list is used as two slots: index 0 is the position point that the location is
            // copied into, and index 1 is the current target.
            ArrayList points = mapItem.points;

            if (location != null) {
                PointHelper.updateLocation((Point) points.get(0), location, false, true);
            }

            // Slot 1 is replaced rather than appended to, so the list stays at two entries across
            // updates; for example, [pos, oldTarget] becomes [pos, newTarget] and [pos] becomes
            // [pos, newTarget].
            if (point != null) {
                if (points.size() > 1) {
                    points.remove(1);
                }
                points.add(point);
            } else if (points.size() > 1) {
                points.remove(1);
            }

            // A guide line is configured only when both endpoints exist.
            if (points.size() == 2) {
                RouteOverlay layer = mapItem.layer;
                // The route layer is built once per overlay and kept in mapItem.layer, so later
                // updates only restyle and re-anchor it.
                if (layer == null) {
                    layer = new RouteOverlay(null);
                    layer.useCurve = true;
                    layer.reset(true);
                    layer.labelPosition = LabelPlacement.AUTO;
                    if (!layer.hasOutline) {
                        layer.hasOutline = true;
                        layer.reset(false);
                    }
                    // Arrow shape comes from the overlay's track path, width and height.
                    layer.setArrowShape(mapItem.trackPath, mapItem.trackWidth, mapItem.trackHeight);
                }

                // Style is reread from preferences on every update, so a changed width, color,
                // label or arrow setting shows at the next location fix.
                layer.lineWidth = ((Number) Prefs.guideLineWidth.getWrappedValue()).intValue();
                layer.lineColor = ((Number) ((PrefColor) PrefsExpert.guideLineColor.getValue()).getWrappedValue()).intValue();
                layer.showLabelStart = Prefs.guideLabelStart.isEnabled();
                layer.reset(false);
                layer.showLabelEnd = Prefs.guideLabelEnd.isEnabled();
                layer.reset(false);
                layer.showArrows = Prefs.guideArrows.isEnabled();
                layer.firstUse = false;
                // The line runs from slot 0, the position, to slot 1, the target.
                layer.setEndpoints(((Point) points.get(0)).H, ((Point) points.get(1)).H, true);
                mapItem.layer = layer;
            }

            mapItem.reset(true);
        }
    }

    @Nullable
    public final Point getActivePoint() {
        ChannelHolder navigation = this.activeNavigation;
        // Null when no guidance runs; hasActivePoint and updateRoute rely on this.
        if (navigation != null) {
            return navigation.getCurrentPoint();
        }
        return null;
    }

    /*******************************************
     * Support for guide track
     *******************************************/

    @Nullable
    public final TrackNavigator getGuideNavigation() {
        ChannelHolder navigation = this.activeNavigation;
        // A point navigation yields null here as well, so callers that use this method act only on
        // track guidance.
        if (navigation instanceof TrackNavigator) {
            return (TrackNavigator) navigation;
        }
        return null;
    }

    /** Same as getGuideNavigation: the active track navigation, or null. */
    @Nullable
    public final TrackNavigator getNavigator() {
        return this.getGuideNavigation();
    }

    /**
     * The active guidance (navigation) of any kind, or null when none runs.
     */
    @Nullable
    public final ChannelHolder getGuidance() {
        return this.activeNavigation;
    }

    /*******************************************
     * Start and stop
     *******************************************/

    /**
     * Start given navigation. If another navigation (not a point one) is active and
     * start is not forced, the user is asked first.
     */
    public final void startNavigation(ChannelHolder navigation, EmptyHolder context, boolean forceStart) {
        // With this expert preference on, the GNSS source is ensured before anything else, even if
        // the start is then cancelled in the dialog.
        if ((Boolean) ((PrefBoolean) PrefsExpert.ensureGnssOnStart.getValue()).getWrappedValue()) {
            GnssManager.ensureGnssSource();
        }

        // Check if we need to ask the user (Question Flow)
        boolean shouldAsk = !forceStart && (activeNavigation != null) && !(activeNavigation instanceof PointNavigation);

        // A running point navigation is replaced without asking. Any other active guidance needs
        // confirmation unless forceStart is set.
        if (shouldAsk) {
            SidePanelActivity mainActivity = AppContext.currentActivity;
            // Without a current activity no dialog can be shown, so the start is dropped with
            // nothing changed.
            if (mainActivity == null) return;

            // Create the dialog
            DialogBuilder dialog = new DialogBuilder(mainActivity, DialogType.QUESTION, null);
            dialog.setMessageRes(R.string.guidance_active_exists);

            SwitchingCallback confirmAction = new SwitchingCallback(this, navigation, context, 2);
            dialog.positiveTextRes = R.string.start;
            dialog.positiveAction = confirmAction;

            GenericCallbackHandler cancelAction = new GenericCallbackHandler(6);
            dialog.negativeTextRes = R.string.cancel;
            dialog.negativeAction = cancelAction;

            DialogBuilder.show(dialog);
            // Returns without starting; the dialog's buttons decide what happens next.
            return;
        }

        // A track navigation in REFRESH guidance mode stops the old guidance with REFRESH; every
        // other start uses BASIC. stopNavigation returns at once when nothing is active.
        if ((navigation instanceof TrackNavigator) && ((TrackNavigator) navigation).trackType == GuidanceMode.REFRESH) {
            this.stopNavigation(PositionMode.REFRESH);
        } else {
            this.stopNavigation(PositionMode.BASIC);
        }

        // Set before the overlay, GPS registration and callbacks, so onLocation and the listeners
        // already see the new navigation.
        this.activeNavigation = navigation;
        this.navigationItem = new NavigationOverlay();

        MapItemManager handler = ServiceHelpers.getSyncHandler();
        NavigationOverlay item = this.navigationItem;
        // Registered under the key that updateRoute reads and stopNavigation removes.
        handler.addItem2("mapNavigationItem", item, 6);

        // enable GPS
        GnssManager.INSTANCE.addListener2(this);

        ChannelHolder navigation1 = this.activeNavigation;
        if (navigation1 instanceof TrackNavigator) {
            TrackNavigator navigationA = (TrackNavigator) navigation1;
            // Only track navigations update lastTrackName; starting a point navigation keeps the
            // previous value.
            this.lastTrackName = navigationA.track.b;
        }

        for (NavigationListener it : listeners) {
            it.onNavigationStarted(navigation);
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolder(navigation));
        // Paired with unregisterWorker in stopNavigation, so the notification worker lives exactly
        // as long as the guidance.
        WorkerRegistry.registerWorker(GuidanceNotification.instance);

        PrefAlwaysScreenOn.refreshHighlight(Prefs.alwaysScreenOn);
        // The navigation's onStart is the final step, after listeners, the event bus, the worker
        // and the screen-on state have been updated.
        navigation.onStart();
    }

    /**
     * Stop current navigation.
     *
     */
    public final void stopNavigation(PositionMode mode) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // With nothing to stop, or a stop already under way, the method returns before any side
        // effect; this also makes the call from startNavigation harmless when idle.
        if (this.stopping || (this.activeNavigation == null)) {
            return;
        }
        if (this.activeNavigation instanceof PointNavigation) {
            Point point = ((PointNavigation) this.activeNavigation).point;
            // A navigated point whose a field equals this fixed value is deleted when point
            // guidance stops.
            if (point.a == 9223372036854774805L) {
                AppUtils.deletePoint(point, true);
            }
        }

        TrackNavigator navigation = this.getGuideNavigation();
        if (navigation != null) {
            // While set, any nested stopNavigation call returns at once; it is cleared after both
            // track deletions.
            this.stopping = true;
            // Never thrown; it is only passed to the debug log so the entry carries the caller's
            // stack trace.
            Exception exception = new Exception();
            LogCategory category = LogCategory.DEFAULT;
            // Debug output is written only when the category's minimum priority value is at most
            // 3.
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .d(Logger.buildTag(category, null), "onGuideStop(" + mode + "), navigation is active", exception);
            }

            DbTracksProvider tracksDb = AppHelpers.getTracksDb();
            long id = navigation.track.a;
            boolean trackHere = false;
            // Negative ids skip the lookup; otherwise the id is searched linearly among the stored
            // track ids. For example, id 42 found at any position sets trackHere and stops the
            // scan.
            if (id >= 0L) {
                LongArrayList list = tracksDb.getTrackIds(false);
                int n = list.size;
                for (int j = 0; j < n; ++j) {
                    if (list.get(j) == id) {
                        trackHere = true;
                        break;
                    }
                }
            }

            if (trackHere) {
                // Only a track still present in the database is deleted.
                TrackOps.deleteTrack(6, navigation.track.a, false);
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? defaultLogger : logger)
                            .logDebug(Logger.buildTag(category, null), "guideStop(), deleted original computed track");
                }
            }

            GeoData track = navigation.track;
            if (track != null) {
                long trackId = track.a;
                // A track with this fixed id is deleted as well, whether or not the id list
                // contained it.
                if (trackId == 1000000001L) {
                    TrackOps.deleteTrack(6, trackId, false);
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger)
                                .logDebug(Logger.buildTag(category, null), "guideStop(), deleted recomputed track");
                    }
                }
            }
            this.stopping = false;
        }

        if (this.activeNavigation != null) {
            // onStop is called while activeNavigation still points to the navigation; the field is
            // cleared only afterwards.
            this.activeNavigation.onStop();
        }

        this.activeNavigation = null;
        this.navigationItem = null;

        // The overlay and GPS listener are removed first. The following updateRoute then runs with
        // no active navigation and sends 0 distances to every listener.
        ServiceHelpers.getSyncHandler().removeItem("mapNavigationItem");
        GnssManager.INSTANCE.removeListener2(this);

        Location location = LocationState.getLastLocation(true);
        updateRoute(location);

        for (NavigationListener it : listeners) {
            // listeners are only checked, there is no stop callback
            Objects.requireNonNull(it);
        }
        // Posted on every stop that gets this far, unlike GuidanceStateChanged, which depends on
        // subscribers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new GuidanceStopped());

        WorkerRegistry.unregisterWorker(GuidanceNotification.instance);
        PrefAlwaysScreenOn.refreshHighlight(Prefs.alwaysScreenOn);

        MapContent mapContent = MapContent.getCurrentMap();
        if (mapContent == null) {
            mapContent = ServiceHelpers.getMainTaskQueue();
        }
        mapContent.refreshOverlays();
    }

    /** Stops the active guidance for mode, the name that the notification's Stop and TrackOps call. */
    public final void setMode(PositionMode mode) {
        this.stopNavigation(mode);
    }

    public final void stopIfActive() {
        // Only a track navigation is stopped here; a running point navigation is left untouched.
        if (this.getGuideNavigation() == null) {
            return;
        }
        this.stopNavigation(PositionMode.BASIC);
    }

    /**
     * @return  <code>true</code> if point is defined for navigation
     */
    public final boolean hasActivePoint() {
        return this.getActivePoint() != null;
    }

    /*******************************************
     * Abstracts
     *******************************************/

    /** {@inheritDoc} */
    @Override
    @NotNull
    public Priority getPriority() {
        return Priority.HIGH;
    }

    /** {@inheritDoc} */
    @Override
    @NotNull
    public ExecutionMode getRunMode() {
        // The preference is read on each call, not cached: BACKGROUND_FORCE when it is on,
        // FOREGROUND otherwise.
        if ((Boolean) Prefs.gpsKeepOnGuidance.getWrappedValue()) {
            return ExecutionMode.BACKGROUND_FORCE;
        } else {
            return ExecutionMode.FOREGROUND;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLocation(@NotNull Location location) {
        // The active guidance computes its state from the new location, which is then published.
        ChannelHolder navigation = this.activeNavigation;
        if (navigation != null) {
            navigation.onLocationChanged(location);
        }
        // updateRoute runs even when no navigation is active, which then publishes zero distances.
        updateRoute(location);

    }
}
