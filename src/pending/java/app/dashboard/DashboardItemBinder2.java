/*
 * Pushes the current track and navigation state into one dashboard item view, and the integer id
 * given at construction chooses which item. Each call to invoke takes a view and a TrackState,
 * throws NullPointerException if either is null, and reads the state's InfoContainer. It then
 * hands one chosen value either to a DashboardHelper setter or straight to the view's setValues.
 * Most branches leave the view untouched when the container is null, and show the "-" placeholder
 * when the particular value is missing. Ids 0 to 28 each select their own branch, every other id
 * falls to the last one, and each call returns Unit.INSTANCE.
 */
package app.dashboard;

import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;

import app.common.AppFormatter;
import app.dashboard3.DashboardMetrics;
import app.units.UnitPercentage;
import app.units.UnitSlope;

import kotlin.jvm.functions.Function2;

import app.info.InfoContainer;
import app.info.NavState;
import app.info.NextWaypoint;

import kotlin.Unit;

/**
 * Binders for basic dashboard items.
 */
public final class DashboardItemBinder2 implements Function2 {

    // selects which dashboard item this binder updates
    public final int id;

    /**
     * The id is fixed for the binder's whole life, so one instance serves one kind of item and is
     * reused on every update. No range check is done: any id outside 0 to 28 binds the default
     * branch.
     */
    public DashboardItemBinder2(int id) {
        this.id = id;
    }

    /**
     * Both arguments arrive as Object because Function2 is used raw. Each branch casts them, so
     * anything other than a DashboardItemBasicView and a TrackState throws ClassCastException
     * before the view is changed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The switch runs on every call, but id never changes, so a given binder always takes the
        // same branch.
        switch (this.id) {
            case 0:
                DashboardItemBasicView viewTemp = (DashboardItemBasicView) obj;
                TrackState state = (TrackState) obj2;
                // getClass() is called only for its side effect: it throws NullPointerException on
                // a null reference. This makes the branch fail fast before any state is read, and
                // the same pair of calls opens every case below.
                viewTemp.getClass();
                state.getClass();
                InfoContainer item = state.item;
                // When the container is null the branch returns without touching the view, which
                // keeps whatever it last showed. Every branch except 6 to 8 follows this rule.
                if (item != null) {
                    // This reads a field of the container directly instead of a keyed getValue
                    // lookup, so there is no placeholder path here.
                    DashboardHelper.setValue(viewTemp, AppFormatter.getTemperatureFormats(), (double) item.scale);
                }
                return Unit.INSTANCE;
            case 1:
                DashboardItemBasicView viewDurationFwd = (DashboardItemBasicView) obj;
                TrackState state3 = (TrackState) obj2;
                viewDurationFwd.getClass();
                state3.getClass();
                InfoContainer item3 = state3.item;
                if (item3 != null) {
                    // nextWaypoint takes priority over navState. When both are set, the waypoint
                    // duration is shown and the navigation elapsed time is ignored.
                    if (item3.nextWaypoint != null) {
                        NextWaypoint w = item3.nextWaypoint;
                        // Every setDuration call in this class passes true as the last argument.
                        DashboardHelper.setDuration(viewDurationFwd, w.duration, true);
                    } else if (item3.navState != null) {
                        NavState nav = item3.navState;
                        DashboardHelper.setDuration(viewDurationFwd, nav.elapsedTime, true);
                    } else {
                        // setValues takes a number followed by three strings. The 0.0 with "-" and
                        // an empty last string is the placeholder used across this class for a
                        // value that cannot be shown.
                        viewDurationFwd.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 2:
                DashboardItemBasicView viewTimeOfArrival = (DashboardItemBasicView) obj;
                TrackState state5 = (TrackState) obj2;
                viewTimeOfArrival.getClass();
                state5.getClass();
                InfoContainer item5 = state5.item;
                if (item5 != null) {
                    if (item5.nextWaypoint != null) {
                        // The duration is added directly to the current epoch milliseconds, so it
                        // must be in milliseconds for the result to be right. For example, now =
                        // 1,000,000 and duration = 600,000 give 1,600,000, ten minutes ahead.
                        long roundTimeMillis = System.currentTimeMillis() +
                                item5.nextWaypoint.duration;
                        // The date-time helper gets false here, unlike the true flag passed to
                        // every duration call.
                        DashboardHelper.setDateTime(viewTimeOfArrival, roundTimeMillis, false);
                    } else if (item5.navState != null) {
                        // Same fallback order as case 1: the navigation elapsed time is used only
                        // when there is no next waypoint.
                        long roundTimeMillis2 = System.currentTimeMillis() +
                                item5.navState.elapsedTime;
                        DashboardHelper.setDateTime(viewTimeOfArrival, roundTimeMillis2, false);
                    } else {
                        viewTimeOfArrival.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 3:
                DashboardItemBasicView viewNavAscent = (DashboardItemBasicView) obj;
                TrackState state7 = (TrackState) obj2;
                viewNavAscent.getClass();
                state7.getClass();
                InfoContainer item7 = state7.item;
                if (item7 != null) {
                    // Unlike the duration branches, nextWaypoint is not used as a fallback here. If only
                    // nextWaypoint is present, neither branch runs and the view keeps its earlier
                    // ascent.
                    if (item7.navState != null) {
                        DashboardHelper.setElevation(viewNavAscent, item7.navState.ascent);
                    } else if (item7.nextWaypoint == null) {
                        viewNavAscent.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 4:
                DashboardItemBasicView viewNavHeading = (DashboardItemBasicView) obj;
                TrackState state9 = (TrackState) obj2;
                viewNavHeading.getClass();
                state9.getClass();
                InfoContainer item9 = state9.item;
                if (item9 != null) {
                    // Parameter 13 is read even without a position fix, but it is passed on only
                    // when hasLocation is true. Otherwise null goes to the helper so no stale
                    // heading is shown.
                    Float heading = item9.location.c((byte) 13);
                    DashboardHelper.setFloatValue(viewNavHeading,
                            item9.hasLocation ? heading : null);
                }
                return Unit.INSTANCE;
            case 5:
                DashboardItemBasicView viewNavDescent = (DashboardItemBasicView) obj;
                TrackState state11 = (TrackState) obj2;
                viewNavDescent.getClass();
                state11.getClass();
                InfoContainer item11 = state11.item;
                if (item11 != null) {
                    // Same rule as ascent: the view shows "-" only when both navState and nextWaypoint
                    // are null. With only nextWaypoint present, the view is left unchanged.
                    if (item11.navState != null) {
                        DashboardHelper.setElevation(viewNavDescent,
                                item11.navState.descent);
                    } else if (item11.nextWaypoint == null) {
                        viewNavDescent.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 6:
                DashboardItemBasicView viewNavAddress = (DashboardItemBasicView) obj;
                TrackState state14 = (TrackState) obj2;
                viewNavAddress.getClass();
                state14.getClass();
                InfoContainer item14 = state14.item;
                // Branches 6 to 8 treat a missing item and a missing navState the same way, and
                // both show "-".
                NavState rNavState = item14 == null ? null : item14.navState;
                if (rNavState != null) {
                    // destination is dereferenced without a check, so a non-null navState must
                    // carry a destination or this throws NullPointerException. Cases 7 and 8 rely
                    // on the same rule.
                    String titleText = rNavState.destination.name;
                    // A null name becomes an empty string, so the item shows blank text rather
                    // than "-". The same text fills both of the first two string slots.
                    if (titleText == null) {
                        titleText = "";
                    }
                    viewNavAddress.setValues(0.0, titleText, titleText, "");
                } else {
                    viewNavAddress.setValues(0.0, "-", "-", "");
                }
                return Unit.INSTANCE;
            case 7:
                DashboardItemBasicView viewNavAddress2 = (DashboardItemBasicView) obj;
                TrackState state16 = (TrackState) obj2;
                viewNavAddress2.getClass();
                state16.getClass();
                InfoContainer item16 = state16.item;
                NavState rNavState2 = item16 == null ? null : item16.navState;
                if (rNavState2 != null) {
                    // The destination distance is passed as is. Unlike case 19, there is no
                    // Float-to-Double conversion in this branch.
                    DashboardHelper.setDistance(viewNavAddress2, rNavState2.destination.distance);
                } else {
                    viewNavAddress2.setValues(0.0, "-", "-", "");
                }
                return Unit.INSTANCE;
            case 8:
                DashboardItemBasicView viewNavDuration = (DashboardItemBasicView) obj;
                TrackState state18 = (TrackState) obj2;
                viewNavDuration.getClass();
                state18.getClass();
                InfoContainer item18 = state18.item;
                NavState rNavState3 = item18 == null ? null : item18.navState;
                if (rNavState3 != null) {
                    // This shows destination.time, not navState.elapsedTime, which case 1 uses for
                    // its fallback.
                    DashboardHelper.setDuration(viewNavDuration, rNavState3.destination.time, true);
                } else {
                    viewNavDuration.setValues(0.0, "-", "-", "");
                }
                return Unit.INSTANCE;
            case 9:
                DashboardItemBasicView viewAssistMode = (DashboardItemBasicView) obj;
                TrackState state20 = (TrackState) obj2;
                viewAssistMode.getClass();
                state20.getClass();
                InfoContainer item20 = state20.item;
                if (item20 != null) {
                    // getValue returns Object looked up by metric key, and the String cast throws
                    // ClassCastException if that key holds another type. A null result maps to
                    // "-".
                    String assist = (String) item20.getValue(DashboardMetrics.ASSIST_MODE);
                    if (assist != null) {
                        viewAssistMode.setValues(0.0, assist, assist, "");
                    } else {
                        viewAssistMode.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 10:
                DashboardItemBasicView viewBicycleBattery = (DashboardItemBasicView) obj;
                TrackState state22 = (TrackState) obj2;
                viewBicycleBattery.getClass();
                state22.getClass();
                InfoContainer item22 = state22.item;
                if (item22 != null) {
                    Integer battery = (Integer) item22.getValue(DashboardMetrics.BICYCLE_BATTERY);
                    // The Integer becomes a boxed Double while null stays null, so the helper, not
                    // this branch, decides how a missing value looks. For example, 87 becomes
                    // 87.0.
                    DashboardHelper.setValue(viewBicycleBattery,
                            AppFormatter.getSpeedFormats(),
                            battery == null ? null : Double.valueOf(battery.intValue()));
                }
                return Unit.INSTANCE;
            case 11:
                DashboardItemBasicView viewBicycleGear = (DashboardItemBasicView) obj;
                TrackState state24 = (TrackState) obj2;
                viewBicycleGear.getClass();
                state24.getClass();
                InfoContainer item24 = state24.item;
                if (item24 != null) {
                    // Gear is read as Integer. A missing value shows "-" here, instead of a null
                    // being passed to the helper.
                    Integer value = (Integer) item24.getValue(DashboardMetrics.BICYCLE_GEAR);
                    if (value != null) {
                        // The count goes to the helper both as a number and as its decimal text,
                        // so gear 5 arrives as 5 and "5".
                        DashboardHelper.setCount(viewBicycleGear, value.intValue(), String.valueOf(value.intValue()));
                    } else {
                        viewBicycleGear.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 12:
                DashboardItemBasicView viewPowerSlope = (DashboardItemBasicView) obj;
                TrackState state26 = (TrackState) obj2;
                viewPowerSlope.getClass();
                state26.getClass();
                InfoContainer item26 = state26.item;
                if (item26 != null) {
                    // power is read as a container field rather than through getValue, so this
                    // branch has no null path and updates the view whenever the container exists.
                    DashboardHelper.setValue(
                            viewPowerSlope,
                            (UnitSlope) AppFormatter.getSlopeFormats(),
                            (double) item26.power);
                }
                return Unit.INSTANCE;
            case 13:
                DashboardItemBasicView viewCadence = (DashboardItemBasicView) obj;
                TrackState state28 = (TrackState) obj2;
                viewCadence.getClass();
                state28.getClass();
                InfoContainer item28 = state28.item;
                if (item28 != null) {
                    // Same null-keeping Integer-to-Double conversion as the battery branch, with a
                    // different formatter.
                    Integer intValue = (Integer) item28.getValue(DashboardMetrics.CADENCE);
                    DashboardHelper.setValue(viewCadence, AppFormatter.getAreaFormats(),
                            intValue == null ? null : Double.valueOf(intValue.intValue()));
                }
                return Unit.INSTANCE;
            case 14:
                DashboardItemBasicView viewHeartRate = (DashboardItemBasicView) obj;
                TrackState state30 = (TrackState) obj2;
                viewHeartRate.getClass();
                state30.getClass();
                InfoContainer item30 = state30.item;
                if (item30 != null) {
                    Integer intValue = (Integer) item30.getValue(DashboardMetrics.HEART_RATE);
                    DashboardHelper.setValue(viewHeartRate, AppFormatter.getPressureFormats(),
                            intValue == null ? null : Double.valueOf(intValue.intValue()));
                }
                return Unit.INSTANCE;
            case 15:
                DashboardItemBasicView viewSpeedHeading = (DashboardItemBasicView) obj;
                TrackState state32 = (TrackState) obj2;
                viewSpeedHeading.getClass();
                state32.getClass();
                InfoContainer item32 = state32.item;
                if (item32 != null) {
                    // As with branch 4, parameter 14 is forwarded only when hasLocation is true,
                    // and null is passed otherwise.
                    Float speedHeading = item32.location.c((byte) 14);
                    DashboardHelper.setFloatValue(viewSpeedHeading,
                            item32.hasLocation ? speedHeading : null);
                }
                return Unit.INSTANCE;
            case 16:
                DashboardItemBasicView viewHumidity = (DashboardItemBasicView) obj;
                TrackState state34 = (TrackState) obj2;
                viewHumidity.getClass();
                state34.getClass();
                InfoContainer item34 = state34.item;
                if (item34 != null) {
                    UnitPercentage humidityFormats = (UnitPercentage) AppFormatter.getVolumeFlowFormats();
                    // Float widens to double exactly, so float rounding carries over. For example,
                    // 45.5f becomes 45.5, but 0.1f becomes 0.10000000149011612.
                    Float floatValue = (Float) item34.getValue(DashboardMetrics.HUMIDITY);
                    DashboardHelper.setValue(viewHumidity, humidityFormats,
                            floatValue == null ? null : Double.valueOf(floatValue.floatValue()));
                }
                return Unit.INSTANCE;
            case 17:
                DashboardItemBasicView viewPowerZ = (DashboardItemBasicView) obj;
                TrackState state36 = (TrackState) obj2;
                viewPowerZ.getClass();
                state36.getClass();
                InfoContainer item36 = state36.item;
                if (item36 != null) {
                    // Cases 17 and 18 use the same formatter and conversion and differ only in the
                    // metric key they read.
                    Integer intValue = (Integer) item36.getValue(DashboardMetrics.POWER);
                    DashboardHelper.setValue(viewPowerZ, AppFormatter.getAngleFormats(),
                            intValue == null ? null : Double.valueOf(intValue.intValue()));
                }
                return Unit.INSTANCE;
            case 18:
                DashboardItemBasicView viewPower3s = (DashboardItemBasicView) obj;
                TrackState state38 = (TrackState) obj2;
                viewPower3s.getClass();
                state38.getClass();
                InfoContainer item38 = state38.item;
                if (item38 != null) {
                    Integer intValue = (Integer) item38.getValue(DashboardMetrics.POWER_3SEC);
                    DashboardHelper.setValue(viewPower3s, AppFormatter.getAngleFormats(),
                            intValue == null ? null : Double.valueOf(intValue.intValue()));
                }
                return Unit.INSTANCE;
            case 19:
                DashboardItemBasicView viewRange = (DashboardItemBasicView) obj;
                TrackState state40 = (TrackState) obj2;
                viewRange.getClass();
                state40.getClass();
                InfoContainer item40 = state40.item;
                if (item40 != null) {
                    // A missing range passes null to setDistance rather than showing "-" here.
                    Float floatValue = (Float) item40.getValue(DashboardMetrics.RANGE);
                    DashboardHelper.setDistance(viewRange,
                            floatValue == null ? null : Double.valueOf(floatValue.floatValue()));
                }
                return Unit.INSTANCE;
            case 20:
                DashboardItemBasicView viewSpeed2 = (DashboardItemBasicView) obj;
                TrackState state42 = (TrackState) obj2;
                viewSpeed2.getClass();
                state42.getClass();
                InfoContainer item42 = state42.item;
                if (item42 != null) {
                    // The Float goes to setSpeed unconverted, null included. Unlike the other
                    // float metrics, it is not widened to Double.
                    DashboardHelper.setSpeed(viewSpeed2, (Float) item42.getValue(DashboardMetrics.SPEED_ALTERNATE));
                }
                return Unit.INSTANCE;
            case 21:
                DashboardItemBasicView viewStrides = (DashboardItemBasicView) obj;
                TrackState state44 = (TrackState) obj2;
                viewStrides.getClass();
                state44.getClass();
                InfoContainer item44 = state44.item;
                if (item44 != null) {
                    // Strides are cast to Long. Boxed types do not convert, so the cast throws
                    // ClassCastException if the metric stores an Integer.
                    Long value2 = (Long) item44.getValue(DashboardMetrics.STRIDES_ALTERNATE);
                    if (value2 != null) {
                        long strides = value2.longValue();
                        // The long is sent as a number and as text, so 1234 strides arrive as 1234
                        // and "1234".
                        DashboardHelper.setCount(viewStrides, strides, String.valueOf(strides));
                    } else {
                        viewStrides.setValues(0.0, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 22:
                DashboardItemBasicView viewTemperature = (DashboardItemBasicView) obj;
                TrackState state46 = (TrackState) obj2;
                viewTemperature.getClass();
                state46.getClass();
                InfoContainer item46 = state46.item;
                if (item46 != null) {
                    Float floatValue = (Float) item46.getValue(DashboardMetrics.TEMPERATURE);
                    DashboardHelper.setValue(viewTemperature, AppFormatter.getDensityFormats(),
                            floatValue == null ? null : Double.valueOf(floatValue.floatValue()));
                }
                return Unit.INSTANCE;
            case 23:
                DashboardItemBasicView viewTrackSave = (DashboardItemBasicView) obj;
                TrackState state48 = (TrackState) obj2;
                viewTrackSave.getClass();
                state48.getClass();
                InfoContainer item48 = state48.item;
                if (item48 != null) {
                    // Save is enabled when not recording or when paused. It is always the exact
                    // opposite of the pause item in case 27. Recording and paused gives save on,
                    // pause off; recording and not paused gives save off, pause on.
                    viewTrackSave.setEnabled(!item48.trackRecording
                            || item48.trackPaused);
                    // invalidate() runs after setEnabled in every button branch so the view
                    // redraws with the new state.
                    viewTrackSave.invalidate();
                }
                return Unit.INSTANCE;
            case 24:
                DashboardItemBasicView viewTrackCount = (DashboardItemBasicView) obj;
                TrackState state50 = (TrackState) obj2;
                viewTrackCount.getClass();
                state50.getClass();
                InfoContainer item50 = state50.item;
                if (item50 != null) {
                    // valueMajor has no placeholder path, so 0 shows as "0" rather than "-".
                    int i2 = item50.valueMajor;
                    DashboardHelper.setCount(viewTrackCount, i2, String.valueOf(i2));
                }
                return Unit.INSTANCE;
            case 25:
                DashboardItemBasicView viewTrackStop = (DashboardItemBasicView) obj;
                TrackState state52 = (TrackState) obj2;
                viewTrackStop.getClass();
                state52.getClass();
                InfoContainer item52 = state52.item;
                if (item52 != null) {
                    // Stop and new (case 28) share one rule: enabled exactly while recording,
                    // whatever the pause flag says.
                    viewTrackStop.setEnabled(item52.trackRecording);
                    viewTrackStop.invalidate();
                }
                return Unit.INSTANCE;
            case 26:
                DashboardItemBasicView viewTrackStatus = (DashboardItemBasicView) obj;
                TrackState state54 = (TrackState) obj2;
                viewTrackStatus.getClass();
                state54.getClass();
                InfoContainer item54 = state54.item;
                if (item54 != null) {
                    // The status helper receives parameter 52 together with hasLocation, so it can
                    // tell a missing fix apart from a missing value.
                    DashboardHelper.setStatus(viewTrackStatus, item54.location.getParameter((byte) 52),
                            item54.hasLocation);
                }
                return Unit.INSTANCE;
            case 27:
                DashboardItemBasicView viewTrackPause = (DashboardItemBasicView) obj;
                TrackState state56 = (TrackState) obj2;
                viewTrackPause.getClass();
                state56.getClass();
                InfoContainer item56 = state56.item;
                if (item56 != null) {
                    // Not recording disables pause even if trackPaused is still true, since both
                    // flags must agree.
                    viewTrackPause.setEnabled(item56.trackRecording
                            && !item56.trackPaused);
                    viewTrackPause.invalidate();
                }
                return Unit.INSTANCE;
            case 28:
                DashboardItemBasicView viewTrackNew = (DashboardItemBasicView) obj;
                TrackState state58 = (TrackState) obj2;
                viewTrackNew.getClass();
                state58.getClass();
                InfoContainer item58 = state58.item;
                if (item58 != null) {
                    viewTrackNew.setEnabled(item58.trackRecording);
                    viewTrackNew.invalidate();
                }
                return Unit.INSTANCE;
            // Reached by id 29 and by every other id outside 0 to 28, including negative ones.
            default:
                DashboardItemBasicView viewTrackAlt = (DashboardItemBasicView) obj;
                TrackState state60 = (TrackState) obj2;
                viewTrackAlt.getClass();
                state60.getClass();
                InfoContainer item60 = state60.item;
                if (item60 != null) {
                    // valueMinor is shown as a count the same way case 24 shows valueMajor, with
                    // no placeholder for zero.
                    int i3 = item60.valueMinor;
                    DashboardHelper.setCount(viewTrackAlt, i3, String.valueOf(i3));
                }
                return Unit.INSTANCE;
        }
    }
}
