/*
 * Supplies the content of the notification shown while guidance or navigation runs. Each request
 * for the icon, title or sub text reads the active target from
 * ServiceHelpers.getBillingManager().activeNavigation. For a TrackNavigator with a target point,
 * the point's maneuver type picks the icon through ManeuverTypeMapping, and picks the text through
 * DirectionTypeMapping and a TtsVoice phrase set. Two static fields are shared across calls:
 * guidanceHelper, built on the first TrackNavigator sub text request and then reused, and
 * locationThrottle, which onUpdate uses to remember a position and a time and which onDestroy
 * clears.
 */
package app.guidance;


import kotlin.text.StringsKt;
import app.async2.LongBitSet;
import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.TimeFormat;
import app.coordinate.ServiceHelpers;
import app.geo.StreamCloser;
import app.gis.GisUtils;
import location.LocationState;
import navigation.ManeuverTypeMapping;
import app.navigation2.ChannelHolder;
import app.navigation2.PointNavigation;
import app.navigation2.DistanceGuidanceTrack;
import app.navigation2.ManeuverGuidanceTrack;
import app.navigation2.TrackNavigator;
import app.navigation3.PositionMode;
import app.notification.NotificationBase;
import androidx.core.app.NotificationCompat;
import priority.Level2;
import app.request.VoidValue;
import app.ui4.UiThread;
import app.units.UnitFormatter;
import app.util.android.AndroidUtils;
import app.voice.TtsVoice;
import app.worker3.WorkerRegistry;

import android.content.Intent;

import com.dradenia.android.library.androidCore.settings.values.PrefList;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.globalService.ServiceWorkerActionReceiver;
import com.dradenia.locus.settings.Prefs;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.Point;

/**
 * Notification of the running guidance or navigation.
 */
public final class GuidanceNotification extends NotificationBase {

    /**
     * Holds the anchor position in value and the time it was stored in time. Both are cleared when
     * the interval is off and in onDestroy.
     */
    public static final LongBitSet locationThrottle = new LongBitSet(1);
    /**
     * Created lazily from the first TrackNavigator seen in getSubText and kept afterwards, so
     * later navigators reuse its phrases. onDestroy does not reset it.
     */
    public static TtsVoice guidanceHelper;
    public static final GuidanceNotification INSTANCE = new GuidanceNotification();

    /** Same as {@link #INSTANCE}. */
    public static final GuidanceNotification instance = INSTANCE;

    /**
     * Adds the default actions, then a stop button. Its broadcast carries the guidance worker id
     * as work_id, and the same id is passed to the pending-intent helper.
     */
    @Override
    public final void addActions(NotificationCompat.Builder builder) {
        addDefaultActions(builder);
        String stopText = ResourceStrings.getString(R.string.stop);
        Intent intent = new Intent(AppContext.getApp(), ServiceWorkerActionReceiver.class)
                .setAction("com.dradenia.locus.action.STOP_SERVICE_WORKER")
                .putExtra("work_id", ResourceStrings.getInteger(R.integer.service_worker_guidance));
        builder.addAction(R.drawable.ic_stop, stopText,
                AndroidUtils.getBroadcastPendingIntent(intent, null,
                        ResourceStrings.getInteger(R.integer.service_worker_guidance), 1));
    }

    @Override
    public final int getIconResId() {
        // With no active target, a PointNavigation, or any type that is not a TrackNavigator, the
        // plain launcher icon is shown.
        ChannelHolder target = ServiceHelpers.getBillingManager().activeNavigation;
        if (target != null) {
            if (target instanceof PointNavigation) {
                return R.drawable.ic_launcher_simple;
            }
            if (target instanceof TrackNavigator) {
                Point targetPoint = ((TrackNavigator) target).targetPoint;
                if (targetPoint != null) {
                    PointRteAction type = GisUtils.getPointExtraType(targetPoint);
                    int drawableId = R.drawable.ic_direction_left_1;
                    // The mapped value, not the ordinal itself, picks the case. Ordinals with no
                    // mapping entry read 0 and fall to the unknown icon. Cases 5 and 19 keep the
                    // initial left_1 icon, while a type whose entry is 6 shows left_2.
                    switch (ManeuverTypeMapping.$SwitchMap$locus$api$objects$extra$PointRteAction[type.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                            drawableId = R.drawable.ic_direction_finish;
                            break;
                        case 4:
                        case 13:
                        case 21:
                        case 24:
                            drawableId = R.drawable.ic_direction_straight;
                            break;
                        case 5:
                        case 19:
                            break;
                        case 6:
                            drawableId = R.drawable.ic_direction_left_2;
                            break;
                        case 7:
                            drawableId = R.drawable.ic_direction_left_3;
                            break;
                        case 8:
                        case 20:
                            drawableId = R.drawable.ic_direction_right_1;
                            break;
                        case 9:
                            drawableId = R.drawable.ic_direction_right_2;
                            break;
                        case 10:
                            drawableId = R.drawable.ic_direction_right_3;
                            break;
                        case 11:
                            drawableId = R.drawable.ic_direction_stay_left;
                            break;
                        case 12:
                            drawableId = R.drawable.ic_direction_stay_right;
                            break;
                        case 14:
                            drawableId = R.drawable.ic_direction_turnaround;
                            break;
                        case 15:
                            drawableId = R.drawable.ic_direction_turnaround_left;
                            break;
                        case 16:
                            drawableId = R.drawable.ic_direction_turnaround_right;
                            break;
                        case 17:
                            drawableId = R.drawable.ic_direction_exit_left;
                            break;
                        case 18:
                            drawableId = R.drawable.ic_direction_exit_right;
                            break;
                        case 22:
                            drawableId = R.drawable.ic_direction_merge_left;
                            break;
                        case 23:
                            drawableId = R.drawable.ic_direction_merge_right;
                            break;
                        case 25:
                            drawableId = R.drawable.ic_direction_roundabout_1;
                            break;
                        case 26:
                            drawableId = R.drawable.ic_direction_roundabout_2;
                            break;
                        case 27:
                            drawableId = R.drawable.ic_direction_roundabout_3;
                            break;
                        case 28:
                            drawableId = R.drawable.ic_direction_roundabout_4;
                            break;
                        case 29:
                            drawableId = R.drawable.ic_direction_roundabout_5;
                            break;
                        case 30:
                            drawableId = R.drawable.ic_direction_roundabout_6;
                            break;
                        case 31:
                            drawableId = R.drawable.ic_direction_roundabout_7;
                            break;
                        case 32:
                            drawableId = R.drawable.ic_direction_roundabout_8;
                            break;
                        case 33:
                            drawableId = R.drawable.ic_direction_waypoint;
                            break;
                        default:
                            drawableId = R.drawable.ic_direction_unknown;
                            break;
                    }
                    return drawableId;
                }
                // A TrackNavigator without a target point also gets the launcher icon.
                return R.drawable.ic_launcher_simple;
            }
        }
        return R.drawable.ic_launcher_simple;
    }

    @Override
    public final Level2 getPriority() {
        return Level2.HIGH;
    }

    @Override
    public final String getSubText() {
        // Returns an empty string unless the target is a TrackNavigator.
        ChannelHolder target = ServiceHelpers.getBillingManager().activeNavigation;
        String text = "";
        if (target != null && !(target instanceof PointNavigation)) {
            if (target instanceof TrackNavigator) {
                if (guidanceHelper == null) {
                    guidanceHelper = new TtsVoice((TrackNavigator) target, false);
                }
                TrackNavigator navigator = (TrackNavigator) target;
                Point targetPoint = navigator.targetPoint;
                if (targetPoint != null) {
                    PointRteAction type = GisUtils.getPointExtraType(targetPoint);
                    String name;
                    // Types whose DirectionTypeMapping entry is 1 show the point's own b field.
                    // Every other type shows the turn phrase for that type.
                    switch (DirectionTypeMapping.directionSwitchMap[type.ordinal()]) {
                        case 1:
                            name = targetPoint.b;
                            break;
                        default:
                            name = guidanceHelper.phrases.turnText(type);
                            break;
                    }
                    // A null name leaves text empty, so the result then starts with a comma.
                    if (name != null) {
                        text = name;
                    }
                }
                // Four parts joined by ", ": the name, the distance to the target point, the
                // distance to the finish, and the ETA as hours and minutes. Both distances use the
                // app's units and the same formatting options.
                return text + ", "
                        + UnitFormatter.formatDistance(AppFormatter.getUnits(), navigator.distanceToTarget, false, 6) + ", "
                        + UnitFormatter.formatDistance(AppFormatter.getUnits(), navigator.getDistanceToFinish(), false, 6) + ", "
                        + AppFormatter.formatDuration(navigator.getEta(), TimeFormat.HH_MM);
            }
        }
        return "";
    }

    @Override
    public final CharSequence getTitle() {
        ChannelHolder target = ServiceHelpers.getBillingManager().activeNavigation;
        if (target instanceof PointNavigation) {
            return ResourceStrings.getString(R.string.guidance);
        }
        if (target instanceof DistanceGuidanceTrack) {
            return ResourceStrings.getString(R.string.guidance);
        }
        // Only a ManeuverGuidanceTrack gets the navigation title. Everything else, null included, gets
        // guidance.
        if (target instanceof ManeuverGuidanceTrack) {
            return ResourceStrings.getString(R.string.navigation);
        }
        return ResourceStrings.getString(R.string.guidance);
    }

    @Override
    public final int getWorkerId() {
        // The same guidance worker id is used for the stop intent in addActions.
        return ResourceStrings.getInteger(R.integer.service_worker_guidance);
    }

    @Override
    public final void setupBuilder(NotificationCompat.Builder builder) {
        super.setupBuilder(builder);
        // Uses getGuideNavigation rather than activeNavigation. Only a ManeuverGuidanceTrack gets
        // the category "navigation", which is the value of NotificationCompat.CATEGORY_NAVIGATION.
        TrackNavigator navigator = ServiceHelpers.getBillingManager().getGuideNavigation();
        if (navigator instanceof ManeuverGuidanceTrack) {
            builder.setCategory("navigation");
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the throttle anchor, so a later run starts without a stored position.
        LongBitSet throttle = locationThrottle;
        throttle.value = null;
        throttle.time = 0L;
        super.onDestroy();
    }

    @Override
    public final void unregisterSelf() {
        // Drops the position mode to BASIC before stopping this worker through WorkerRegistry.
        ServiceHelpers.getBillingManager().setMode(PositionMode.BASIC);
        WorkerRegistry.stop(this);
    }

    @Override
    public final void onUpdate() {
        // The update signal is emitted on every call, before and regardless of the throttle logic
        // below.
        WorkerRegistry.updates.emit(VoidValue.INSTANCE);
        // The preference holds minutes as a string. Text that is not an integer gives null, which
        // is treated as 0 and turns the throttle off.
        Integer interval = StringsKt.toIntOrNull((String) ((PrefList) Prefs.gpsOtherLazy.getValue()).getValue());
        int minutes = interval != null ? interval.intValue() : 0;
        Location location = LocationState.getLocation(3);
        long currentTimeMillis = System.currentTimeMillis();
        // For example, "5" gives 5 * 60 * 1000 = 300000 ms.
        long intervalMs = minutes * 60 * 1000L;
        LongBitSet throttle = locationThrottle;
        // A zero or negative interval clears the anchor, so turning it back on starts over.
        if (intervalMs <= 0L) {
            throttle.value = null;
            throttle.time = 0L;
            return;
        }
        // Without a position, the anchor and its time stay unchanged.
        if (location == null) {
            return;
        }
        // run the task once the position stayed within 100 m for the whole interval
        Location lastLocation = (Location) throttle.value;
        // Within 100 m of the anchor, the code waits until the interval has passed since the
        // anchor time. Then it restarts the anchor at the current position and time and schedules
        // the task with no delay. With 300000 ms and an anchor set at t, a fix at t + 200000 ms
        // still within 100 m returns, while one at t + 310000 ms triggers.
        if (lastLocation != null && !(StreamCloser.distance(lastLocation, location) > 100.0)) {
            if (currentTimeMillis - throttle.time < intervalMs) {
                return;
            }
            throttle.value = location;
            throttle.time = currentTimeMillis;
            views.ViewUtils.runDelayed(0L, new app.logging2.ServiceFactory(7));
            return;
        }
        // With no anchor yet, or after moving more than 100 m, a new anchor starts here, so the
        // interval counts again from now.
        throttle.value = location;
        throttle.time = currentTimeMillis;
    }
}
