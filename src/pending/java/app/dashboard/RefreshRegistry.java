/*
 * Builds a static map from each dashboard variable's id to the two-argument callback that
 * refreshes its item, and fills it once when the class is initialized. The callbacks are instances
 * of several selector classes, each picking its body by an integer. Every entry in the static
 * block goes through register, which logs a warning when an id is already present and then
 * replaces the old callback, so the last registration for an id wins. The map is exposed under two
 * public names that refer to one object.
 */
package app.dashboard;

import app.dashboard.ui.DashboardLambda;
import app.dashboard3.DashboardMetrics;
import app.dashboard3.VariableDefinition;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Refresh callbacks of dashboard items, keyed by variable id. */
public abstract class RefreshRegistry {

    /**
     * Declared before the static block so it is already assigned when register runs there; moving
     * the block above this field would make register see null. LinkedHashMap keeps iteration in
     * registration order, and replacing an existing key keeps that key's first position.
     */
    public static final LinkedHashMap refreshers = new LinkedHashMap<>();

    /** The same map as {@link #refreshers}, under the name the type registry reads. */
    public static final LinkedHashMap entries = refreshers;

    static {
        // These calls fix the map's iteration order. DashboardValueUpdater, DashboardItemBinder
        // and DashboardItemBinder2 each use every selector value from 0 to 29 exactly once here.
        // The map is still keyed by variable id, not by callback, so two metrics sharing an id
        // would overwrite each other.
        register(DashboardMetrics.LATITUDE, new DashboardLambda(28));
        register(DashboardMetrics.LONGITUDE, new DashboardValueUpdater(0));
        register(DashboardMetrics.COORDINATES, new DashboardValueUpdater(12));
        register(DashboardMetrics.GPS_FIX, new DashboardValueUpdater(24));
        register(DashboardMetrics.SPEED, new DashboardItemBinder(6));
        register(DashboardMetrics.SPEED_VERTICAL, new DashboardItemBinder(18));
        register(DashboardMetrics.PACE, new DashboardItemBinder2(0));
        register(DashboardMetrics.SLOPE, new DashboardItemBinder2(12));
        register(DashboardMetrics.SATELLITES, new DashboardItemBinder2(24));
        register(DashboardMetrics.SATELLITES_VISIBLE, new DashboardItemBinder2(29));
        register(DashboardMetrics.SATELLITES_ALL, new DashboardValueUpdater(9));
        register(DashboardMetrics.COORDINATES_ONE_LINE, new DashboardValueUpdater(20));
        register(DashboardMetrics.COORDINATES_TWO_LINES, new DashboardItemBinder(1));
        register(DashboardMetrics.ALTITUDE, new DashboardItemBinder(12));
        register(DashboardMetrics.DEPTH, new DashboardItemBinder(23));
        register(DashboardMetrics.ACCURACY_HORIZONTAL, new DashboardItemBinder2(4));
        register(DashboardMetrics.ACCURACY_VERTICAL, new DashboardItemBinder2(15));
        register(DashboardMetrics.HDOP, new DashboardItemBinder2(26));
        // PDOP uses DispatchFunction's case 0, which casts its arguments to a
        // DashboardItemBasicView and a TrackState, so whatever invokes this entry must pass that
        // pair.
        register(DashboardMetrics.PDOP, new DispatchFunction(0));
        register(DashboardMetrics.VDOP, new DashboardLambda(29));
        register(DashboardMetrics.GNSS_QUALITY, new DashboardValueUpdater(1));
        register(DashboardMetrics.DECLINATION, new DashboardValueUpdater(2));
        register(DashboardMetrics.HEADING, new DashboardValueUpdater(3));
        register(DashboardMetrics.COURSE, new DashboardValueUpdater(4));
        register(DashboardMetrics.PITCH, new DashboardValueUpdater(5));
        register(DashboardMetrics.ROLL, new DashboardValueUpdater(6));
        register(DashboardMetrics.CURRENT_TIME, new DashboardValueUpdater(7));
        register(DashboardMetrics.BATTERY_LEVEL, new DashboardValueUpdater(8));
        register(DashboardMetrics.BATTERY_TEMPERATURE, new DashboardValueUpdater(10));
        register(DashboardMetrics.MAP_LATITUDE, new DashboardValueUpdater(11));
        register(DashboardMetrics.MAP_LONGITUDE, new DashboardValueUpdater(13));
        register(DashboardMetrics.MAP_ROTATION, new DashboardValueUpdater(14));
        register(DashboardMetrics.ZOOM, new DashboardValueUpdater(15));
        register(DashboardMetrics.DISTANCE_TO_GPS, new DashboardValueUpdater(16));
        register(DashboardMetrics.CREATED, new DashboardValueUpdater(17));
        register(DashboardMetrics.FINISHED, new DashboardValueUpdater(18));
        register(DashboardMetrics.DISTANCE_ALL, new DashboardValueUpdater(19));
        register(DashboardMetrics.DISTANCE_DOWNHILL, new DashboardValueUpdater(21));
        register(DashboardMetrics.DISTANCE_UPHILL, new DashboardValueUpdater(22));
        register(DashboardMetrics.MIN_ALTITUDE, new DashboardValueUpdater(23));
        register(DashboardMetrics.MAX_ALTITUDE, new DashboardValueUpdater(25));
        register(DashboardMetrics.ELEVATION_DOWNHILL, new DashboardValueUpdater(26));
        register(DashboardMetrics.ELEVATION_UPHILL, new DashboardValueUpdater(27));
        register(DashboardMetrics.TRACK_TIME_ALL, new DashboardValueUpdater(28));
        register(DashboardMetrics.TRACK_TIME_MOVING, new DashboardValueUpdater(29));
        register(DashboardMetrics.AVERAGE_SPEED_ALL, new DashboardItemBinder(0));
        register(DashboardMetrics.AVERAGE_MOVING_SPEED, new DashboardItemBinder(2));
        register(DashboardMetrics.MAX_SPEED, new DashboardItemBinder(3));
        register(DashboardMetrics.POINTS_COUNT, new DashboardItemBinder(4));
        register(DashboardMetrics.AVERAGE_PACE, new DashboardItemBinder(5));
        register(DashboardMetrics.HEART_RATE_AVG, new DashboardItemBinder(7));
        register(DashboardMetrics.HEART_RATE_MAX, new DashboardItemBinder(8));
        register(DashboardMetrics.ENERGY_BURNED, new DashboardItemBinder(9));
        register(DashboardMetrics.CADENCE_AVG, new DashboardItemBinder(10));
        register(DashboardMetrics.CADENCE_MAX, new DashboardItemBinder(11));
        register(DashboardMetrics.STRIDES, new DashboardItemBinder(13));
        register(DashboardMetrics.POWER_AVG, new DashboardItemBinder(14));
        register(DashboardMetrics.POWER_MAX, new DashboardItemBinder(15));
        register(DashboardMetrics.TEMPERATURE_MIN, new DashboardItemBinder(16));
        register(DashboardMetrics.TEMPERATURE_MAX, new DashboardItemBinder(17));
        register(DashboardMetrics.AREA, new DashboardItemBinder(19));
        register(DashboardMetrics.NAME, new DashboardItemBinder(20));
        register(DashboardMetrics.WAYPOINT_LATITUDE, new DashboardItemBinder(21));
        register(DashboardMetrics.WAYPOINT_LONGITUDE, new DashboardItemBinder(22));
        register(DashboardMetrics.WAYPOINT_ALTITUDE, new DashboardItemBinder(24));
        register(DashboardMetrics.WAYPOINT_DISTANCE, new DashboardItemBinder(25));
        register(DashboardMetrics.WAYPOINT_AZIMUTH, new DashboardItemBinder(26));
        register(DashboardMetrics.TIME_TO_NEXT_WAYPOINT, new DashboardItemBinder(27));
        register(DashboardMetrics.DISTANCE_FROM_START, new DashboardItemBinder(28));
        register(DashboardMetrics.DISTANCE_TO_TARGET, new DashboardItemBinder(29));
        register(DashboardMetrics.TIME_TO_TARGET, new DashboardItemBinder2(1));
        register(DashboardMetrics.TIME_OF_ARRIVAL, new DashboardItemBinder2(2));
        register(DashboardMetrics.ELEVATION_DOWN_TO_TARGET, new DashboardItemBinder2(3));
        register(DashboardMetrics.ELEVATION_UP_TO_TARGET, new DashboardItemBinder2(5));
        register(DashboardMetrics.GUIDANCE_NEXT_VIA_NAME, new DashboardItemBinder2(6));
        register(DashboardMetrics.GUIDANCE_NEXT_VIA_DISTANCE, new DashboardItemBinder2(7));
        register(DashboardMetrics.GUIDANCE_NEXT_VIA_TIME, new DashboardItemBinder2(8));
        register(DashboardMetrics.ASSIST_MODE, new DashboardItemBinder2(9));
        register(DashboardMetrics.BICYCLE_BATTERY, new DashboardItemBinder2(10));
        register(DashboardMetrics.BICYCLE_GEAR, new DashboardItemBinder2(11));
        register(DashboardMetrics.CADENCE, new DashboardItemBinder2(13));
        register(DashboardMetrics.HEART_RATE, new DashboardItemBinder2(14));
        register(DashboardMetrics.HUMIDITY, new DashboardItemBinder2(16));
        register(DashboardMetrics.POWER, new DashboardItemBinder2(17));
        register(DashboardMetrics.POWER_3SEC, new DashboardItemBinder2(18));
        register(DashboardMetrics.RANGE, new DashboardItemBinder2(19));
        register(DashboardMetrics.SPEED_ALTERNATE, new DashboardItemBinder2(20));
        register(DashboardMetrics.STRIDES_ALTERNATE, new DashboardItemBinder2(21));
        register(DashboardMetrics.TEMPERATURE, new DashboardItemBinder2(22));
        register(DashboardMetrics.START, new DashboardItemBinder2(23));
        register(DashboardMetrics.STOP, new DashboardItemBinder2(25));
        register(DashboardMetrics.PAUSE, new DashboardItemBinder2(27));
        register(DashboardMetrics.ADD_NEW_POINT, new DashboardItemBinder2(28));
    }

    /**
     * A null variable fails with NullPointerException at the first read of its id, before the map
     * is touched.
     */
    public static void register(VariableDefinition variable, Function2 refresh) {
        Map map = refreshers;
        // A duplicate id is not rejected. The warning is logged only when the default category's
        // minimum priority value is 5 or lower, and the put below replaces the earlier callback
        // either way. For example, registering LATITUDE twice leaves only the second callback in
        // the map, at LATITUDE's original position.
        if (map.containsKey(variable.variableId)) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "register: overwriting refresh for Variable " + variable.variableId, null);
            }
        }
        map.put(variable.variableId, refresh);
    }
}
