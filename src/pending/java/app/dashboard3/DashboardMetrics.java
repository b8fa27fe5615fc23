/*
 * Defines a fixed catalogue of dashboard variables as public static constants, each a
 * VariableDefinition built from a numeric id, a title, an icon and up to three optional extras,
 * followed by a trailing integer. Every constant is created once, during class initialization, in
 * textual order. The abstract class holds only these constants and one static block, so other code
 * reads the constants statically. Titles and icons come from R resource ids wrapped in StyledText
 * and ResourceImage. Several titles are composed with StyledTextUtils.append, and entries that
 * show the same kind of value call the same AppFormatter format getter. No two entries here share
 * an id, so the id is the only field that tells apart entries with identical titles and icons.
 */
package app.dashboard3;

import app.common.AppFormatter;
import app.export7.ActionHandler;
import app.text.StyledTextUtils;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import com.dradenia.gis.t4gis.R;

/**
 * This object holds all variables ID values that are currently available in application.
 */
public abstract class DashboardMetrics {

    // some special variable. Empty cell and text label cell
    public static final VariableDefinition EMPTY_CELL = new VariableDefinition(1,
            new StyledText("", 0),
            new ResourceImage(R.drawable.var_empty, null, 6),
            new StyledText(R.string.dashboard_empty_cell, new StyledText[0], 0L, 252),
            null, null, 112);
    /**
     * Same argument shape as EMPTY_CELL: a blank title, an icon, a label in the fourth position,
     * and no format list or handler. Only id 2 and the icon and label distinguish it from the
     * empty cell, so keep the ids distinct.
     */
    public static final VariableDefinition TEXT_LABEL = new VariableDefinition(2,
            new StyledText("", 0),
            new ResourceImage(R.drawable.ic_symbol_text, null, 6),
            new StyledText(R.string.text_label, new StyledText[0], 0L, 252),
            null, null, 112);

    /**
     * Id 3 closes the small block of special entries (1 to 3). It reuses the var_empty icon of
     * EMPTY_CELL but has a real title and nothing in the fourth position.
     */
    public static final VariableDefinition VARIOUS = new VariableDefinition(3,
            new StyledText(R.string.various, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.var_empty, null, 6),
            null, null, null, 120);

    // basic location informations
    public static final VariableDefinition LATITUDE = new VariableDefinition(1001,
            new StyledText(R.string.latitude, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_latitude, null, 6),
            null, null, null, 120);
    /**
     * Paired with LATITUDE (1001). Like it, this entry passes no format list, unlike ALTITUDE,
     * which passes one from getDistanceFormats().
     */
    public static final VariableDefinition LONGITUDE = new VariableDefinition(1002,
            new StyledText(R.string.longitude, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_longitude, null, 6),
            null, null, null, 120);
    /**
     * Shares R.string.coordinates with COORDINATES_ONE_LINE (1020) and COORDINATES_TWO_LINES
     * (1021). Id 1012 and the var_empty icon keep this entry apart from them.
     */
    public static final VariableDefinition COORDINATES = new VariableDefinition(1012,
            new StyledText(R.string.coordinates, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.var_empty, null, 6),
            null, null, null, 120);
    /**
     * Id 1100 opens a run of motion values (1100 to 1104) inside the location group, which
     * otherwise uses 1001 to 1026.
     */
    public static final VariableDefinition GPS_FIX = new VariableDefinition(1100,
            new StyledText(R.string.gps_fix, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_last_gps_fix, null, 6),
            null, null, null, 120);
    /**
     * The first entry with a format list in the fifth position. getDurationFormats() is called
     * here, and separately by every other speed-like entry: SPEED_VERTICAL, AVERAGE_SPEED_ALL,
     * AVERAGE_MOVING_SPEED, MAX_SPEED, SPEED_ALTERNATE and interval 1262. Whether they end up
     * sharing one list depends on that method.
     */
    public static final VariableDefinition SPEED = new VariableDefinition(1101,
            new StyledText(R.string.speed, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_speed, null, 6),
            null, AppFormatter.getDurationFormats(), null, 104);
    /**
     * The title is built by nesting: the inner append applies " (" to the speed label, .append
     * adds the vertical label, and the outer append applies ")" last. Keep the outer call wrapping
     * the whole chain, or the closing parenthesis lands in the wrong place. The same pattern
     * appears in the MAP_, WAYPOINT_ and DISTANCE_ entries.
     */
    public static final VariableDefinition SPEED_VERTICAL = new VariableDefinition(1102,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.speed, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.vertical, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_speed_ele, null, 6),
            null, AppFormatter.getDurationFormats(), null, 104);
    /**
     * Id 1104 is declared before SLOPE's 1103, so declaration order does not follow id order.
     * Nothing in this class relies on either order. AVERAGE_PACE (1216) and interval 1266 use the
     * same getTemperatureFormats() list.
     */
    public static final VariableDefinition PACE = new VariableDefinition(1104,
            new StyledText(R.string.pace, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_cadence, null, 6),
            null, AppFormatter.getTemperatureFormats(), null, 104);
    /**
     * Uses getSlopeFormats(), which no other entry in this class calls.
     */
    public static final VariableDefinition SLOPE = new VariableDefinition(1103,
            new StyledText(R.string.slope, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_slope, null, 6),
            null, AppFormatter.getSlopeFormats(), null, 104);
    /**
     * The three satellite entries (1005, 1006, 1015) share the title and icon. Only the
     * fourth-position text and the id differ, so changing that text is what tells them apart in
     * the UI.
     */
    public static final VariableDefinition SATELLITES = new VariableDefinition(1005,
            new StyledText(R.string.satellites, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_satellites, null, 6),
            new StyledText(R.string.satellites_used, new StyledText[0], 0L, 252),
            null, null, 112);
    /**
     * Differs from SATELLITES only in id 1006 and the satellites_visible text in the fourth
     * position.
     */
    public static final VariableDefinition SATELLITES_VISIBLE = new VariableDefinition(1006,
            new StyledText(R.string.satellites, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_satellites, null, 6),
            new StyledText(R.string.satellites_visible, new StyledText[0], 0L, 252),
            null, null, 112);
    /**
     * Id 1015 sits apart from 1005 and 1006 but belongs to the same satellite trio. Its
     * fourth-position text is satellites_all.
     */
    public static final VariableDefinition SATELLITES_ALL = new VariableDefinition(1015,
            new StyledText(R.string.satellites, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_satellites, null, 6),
            new StyledText(R.string.satellites_all, new StyledText[0], 0L, 252),
            null, null, 112);
    /**
     * Here the composed text goes in the fourth position while the title stays plain. The
     * composition is the coordinates label, " (", the one-line label, then ")".
     */
    public static final VariableDefinition COORDINATES_ONE_LINE = new VariableDefinition(1020,
            new StyledText(R.string.coordinates, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_text, null, 6),
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.coordinates, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.dashboard_coords_one_line, new StyledText[0], 0L, 252))),
            null, null, 112);
    /**
     * Same structure as COORDINATES_ONE_LINE. Only id 1021 and the dashboard_coords_two_lines text
     * differ, and both use the ic_symbol_text icon.
     */
    public static final VariableDefinition COORDINATES_TWO_LINES = new VariableDefinition(1021,
            new StyledText(R.string.coordinates, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_text, null, 6),
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.coordinates, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.dashboard_coords_two_lines, new StyledText[0], 0L, 252))),
            null, null, 112);
    /**
     * getDistanceFormats() is also called by DEPTH, MIN_ALTITUDE, MAX_ALTITUDE, both ELEVATION_
     * entries, WAYPOINT_ALTITUDE, the to-target elevations and intervals 1269 and 1270.
     */
    public static final VariableDefinition ALTITUDE = new VariableDefinition(1003,
            new StyledText(R.string.altitude, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_elevation, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Id 1026 is the highest in the location block. Its icon comes from an ic_type_ drawable
     * rather than an ic_symbol_ one.
     */
    public static final VariableDefinition DEPTH = new VariableDefinition(1026,
            new StyledText(R.string.depth, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_type_diving, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Horizontal (1004) and vertical (1009) accuracy both call getCoordinateFormats(). No other
     * entries in this class call it.
     */
    public static final VariableDefinition ACCURACY_HORIZONTAL = new VariableDefinition(1004,
            new StyledText(R.string.gnss_accuracy_hor, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_accuracy_hor, null, 6),
            null, AppFormatter.getCoordinateFormats(), null, 104);
    /**
     * Same shape as ACCURACY_HORIZONTAL; only the id, title and icon differ.
     */
    public static final VariableDefinition ACCURACY_VERTICAL = new VariableDefinition(1009,
            new StyledText(R.string.gnss_accuracy_ver, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_accuracy_ver, null, 6),
            null, AppFormatter.getCoordinateFormats(), null, 104);
    /**
     * HDOP, PDOP and VDOP (1023 to 1025) all call getVolumeFormats() and differ only in id, title
     * and icon.
     */
    public static final VariableDefinition HDOP = new VariableDefinition(1023,
            new StyledText(R.string.gnss_hdop, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_gnss_hdop, null, 6),
            null, AppFormatter.getVolumeFormats(), null, 104);
    /**
     * Second of the three DOP entries, with the same format getter as HDOP.
     */
    public static final VariableDefinition PDOP = new VariableDefinition(1024,
            new StyledText(R.string.gnss_pdop, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_gnss_pdop, null, 6),
            null, AppFormatter.getVolumeFormats(), null, 104);
    /**
     * Third DOP entry. GNSS_QUALITY below takes id 1022, just under this group, but passes no
     * format list.
     */
    public static final VariableDefinition VDOP = new VariableDefinition(1025,
            new StyledText(R.string.gnss_vdop, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_gnss_vdop, null, 6),
            null, AppFormatter.getVolumeFormats(), null, 104);
    /**
     * No format list here, unlike the neighbouring DOP entries. The trailing 120 matches every
     * other entry whose third through fifth optional arguments are all null.
     */
    public static final VariableDefinition GNSS_QUALITY = new VariableDefinition(1022,
            new StyledText(R.string.gnss_quality, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_gnss_quality, null, 6),
            null, null, null, 120);
    /**
     * getElevationFormats() is called here and by HEADING, COURSE, PITCH, ROLL, MAP_ROTATION and
     * WAYPOINT_AZIMUTH.
     */
    public static final VariableDefinition DECLINATION = new VariableDefinition(1007,
            new StyledText(R.string.declination, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_declination, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * HEADING (1008) and COURSE (1018) share the ic_symbol_bearing icon and format getter. Only
     * their title and id differ.
     */
    public static final VariableDefinition HEADING = new VariableDefinition(1008,
            new StyledText(R.string.heading, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_bearing, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * Id 1018 is declared after 1008 and before 1010, another spot where declaration order and id
     * order differ.
     */
    public static final VariableDefinition COURSE = new VariableDefinition(1018,
            new StyledText(R.string.course, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_bearing, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * PITCH and ROLL share the ic_symbol_angle_sensor icon. Their titles come from different
     * string keys (orientation_pitch and roll).
     */
    public static final VariableDefinition PITCH = new VariableDefinition(1010,
            new StyledText(R.string.orientation_pitch, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_angle_sensor, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * Same shape as PITCH; id 1011 follows PITCH's 1010.
     */
    public static final VariableDefinition ROLL = new VariableDefinition(1011,
            new StyledText(R.string.roll, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_angle_sensor, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * No format list. ic_symbol_time is reused by TIME_TO_TARGET and TIME_OF_ARRIVAL.
     */
    public static final VariableDefinition CURRENT_TIME = new VariableDefinition(1014,
            new StyledText(R.string.current_time, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_time, null, 6),
            null, null, null, 120);
    /**
     * getSpeedFormats() is called only here and by BICYCLE_BATTERY.
     */
    public static final VariableDefinition BATTERY_LEVEL = new VariableDefinition(1016,
            new StyledText(R.string.battery_level, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_battery, null, 6),
            null, AppFormatter.getSpeedFormats(), null, 104);
    /**
     * getDensityFormats() is also called by TEMPERATURE_MIN, TEMPERATURE_MAX and TEMPERATURE.
     */
    public static final VariableDefinition BATTERY_TEMPERATURE = new VariableDefinition(1017,
            new StyledText(R.string.battery_temp, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_battery_temp, null, 6),
            null, AppFormatter.getDensityFormats(), null, 104);

    // map information
    public static final VariableDefinition MAP_LATITUDE = new VariableDefinition(1301,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.latitude, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.map, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_latitude, null, 6),
            null, null, null, 120);
    /**
     * Uses the same icon as LONGITUDE, so the composed title and id 1302 are what set the map
     * value apart. The title nesting follows the SPEED_VERTICAL pattern, with the map label inside
     * the parentheses.
     */
    public static final VariableDefinition MAP_LONGITUDE = new VariableDefinition(1302,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.longitude, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.map, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_longitude, null, 6),
            null, null, null, 120);
    /**
     * Map rotation shares getElevationFormats() with the bearing and angle entries in the location
     * block.
     */
    public static final VariableDefinition MAP_ROTATION = new VariableDefinition(1303,
            new StyledText(R.string.rotate_map_angle, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_angle, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * No format list. It is the only map entry with the ic_symbol_map_scale icon.
     */
    public static final VariableDefinition ZOOM = new VariableDefinition(1308,
            new StyledText(R.string.zoom, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_map_scale, null, 6),
            null, null, null, 120);
    /**
     * getWeightFormats() is called here and by every distance-like entry: DISTANCE_ALL, the
     * up/downhill distances, WAYPOINT_DISTANCE, the from-start and to-target distances, guidance
     * distance, RANGE and interval 1252.
     */
    public static final VariableDefinition DISTANCE_TO_GPS = new VariableDefinition(1309,
            new StyledText(R.string.distance_to_gps, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_distance, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);

    // track statistics
    public static final VariableDefinition CREATED = new VariableDefinition(1199,
            new StyledText(R.string.created, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_calendar, null, 6),
            null, null, null, 120);
    /**
     * Shares the ic_calendar icon with CREATED. CREATED uses id 1199 while FINISHED uses 1228, so
     * the pair spans the start and end of the 1200 block.
     */
    public static final VariableDefinition FINISHED = new VariableDefinition(1228,
            new StyledText(R.string.finished, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_calendar, null, 6),
            null, null, null, 120);
    /**
     * Has both a fourth-position text and a format list, with trailing 96 rather than the 104 of
     * format-only entries. TRACK_TIME_ALL and AVERAGE_SPEED_ALL use the same shape and value. Copy
     * the trailing integer from an entry with the same mix of arguments.
     */
    public static final VariableDefinition DISTANCE_ALL = new VariableDefinition(1202,
            new StyledText(R.string.distance, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_distance, null, 6),
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.distance, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.all, new StyledText[0], 0L, 252))),
            AppFormatter.getWeightFormats(), null, 96);
    /**
     * The reverse of DISTANCE_ALL: the composed text is the title and the fourth position is null,
     * which is why the trailing value is 104 here.
     */
    public static final VariableDefinition DISTANCE_DOWNHILL = new VariableDefinition(1203,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.distance, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.downhill, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_distance_down, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Mirror of DISTANCE_DOWNHILL, with the uphill label and ic_symbol_distance_up icon.
     */
    public static final VariableDefinition DISTANCE_UPHILL = new VariableDefinition(1204,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.distance, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.uphill, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_distance_up, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * MIN_ALTITUDE and MAX_ALTITUDE use distinct icons but the same getDistanceFormats() call as
     * ALTITUDE.
     */
    public static final VariableDefinition MIN_ALTITUDE = new VariableDefinition(1205,
            new StyledText(R.string.min_altitude, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_altitude_min, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Counterpart of MIN_ALTITUDE, with id 1206.
     */
    public static final VariableDefinition MAX_ALTITUDE = new VariableDefinition(1206,
            new StyledText(R.string.max_altitude, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_altitude_max, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Elevation totals (1207, 1208) reuse the elevation icons later used by
     * ELEVATION_DOWN_TO_TARGET and interval 1269.
     */
    public static final VariableDefinition ELEVATION_DOWNHILL = new VariableDefinition(1207,
            new StyledText(R.string.var_elevation_downhill, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_elevation_down, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Uphill counterpart of ELEVATION_DOWNHILL. The icon is shared with ELEVATION_UP_TO_TARGET and
     * interval 1270.
     */
    public static final VariableDefinition ELEVATION_UPHILL = new VariableDefinition(1208,
            new StyledText(R.string.var_elevation_uphill, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_elevation_up, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Same three-part shape as DISTANCE_ALL: a plain title, composed text in the fourth position,
     * and a format list from getPowerFormats(), ending in 96.
     */
    public static final VariableDefinition TRACK_TIME_ALL = new VariableDefinition(1210,
            new StyledText(R.string.track_time, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_track_time, null, 6),
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.track_time, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.all, new StyledText[0], 0L, 252))),
            AppFormatter.getPowerFormats(), null, 96);
    /**
     * Composed title in the track_time (movement) form. It calls getPowerFormats() as
     * TRACK_TIME_ALL does, but takes 104 because the fourth position is null.
     */
    public static final VariableDefinition TRACK_TIME_MOVING = new VariableDefinition(1211,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.track_time, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.movement, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_track_time_move, null, 6),
            null, AppFormatter.getPowerFormats(), null, 104);
    /**
     * Follows the DISTANCE_ALL shape with the average_speed label and getDurationFormats().
     */
    public static final VariableDefinition AVERAGE_SPEED_ALL = new VariableDefinition(1212,
            new StyledText(R.string.average_speed, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_speed_avg, null, 6),
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.average_speed, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.all, new StyledText[0], 0L, 252))),
            AppFormatter.getDurationFormats(), null, 96);
    /**
     * The title nests average_moving_speed with the movement label. The result repeats the
     * movement idea, but it is built only from these two keys.
     */
    public static final VariableDefinition AVERAGE_MOVING_SPEED = new VariableDefinition(1213,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.average_moving_speed, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.movement, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_speed_avg_move, null, 6),
            null, AppFormatter.getDurationFormats(), null, 104);
    /**
     * Another caller of getDurationFormats(). Its icon is the only use of ic_symbol_speed_max.
     */
    public static final VariableDefinition MAX_SPEED = new VariableDefinition(1214,
            new StyledText(R.string.max_speed, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_speed_max, null, 6),
            null, AppFormatter.getDurationFormats(), null, 104);
    /**
     * A count with no format list, so the trailing value is 120.
     */
    public static final VariableDefinition POINTS_COUNT = new VariableDefinition(1215,
            new StyledText(R.string.points_count, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_points, null, 6),
            null, null, null, 120);
    /**
     * Same title, icon and format getter as PACE, so only id 1216 separates the track average from
     * the live value.
     */
    public static final VariableDefinition AVERAGE_PACE = new VariableDefinition(1216,
            new StyledText(R.string.pace, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_cadence, null, 6),
            null, AppFormatter.getTemperatureFormats(), null, 104);
    /**
     * A format list only, but with trailing 72 rather than 104. Interval 1267 uses the same
     * getPressureFormats() with 104, so these values are not fixed by argument shape alone.
     */
    public static final VariableDefinition HEART_RATE_AVG = new VariableDefinition(1217,
            new StyledText(R.string.heart_rate_avg, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_heart_avg, null, 6),
            null, AppFormatter.getPressureFormats(), null, 72);
    /**
     * Same as HEART_RATE_AVG apart from id 1218, the title and the heart_max icon.
     */
    public static final VariableDefinition HEART_RATE_MAX = new VariableDefinition(1218,
            new StyledText(R.string.heart_rate_max, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_heart_max, null, 6),
            null, AppFormatter.getPressureFormats(), null, 72);
    /**
     * The only entry that calls getLengthFormats(). Its trailing value is 72.
     */
    public static final VariableDefinition ENERGY_BURNED = new VariableDefinition(1219,
            new StyledText(R.string.energy_burned, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_energy, null, 6),
            null, AppFormatter.getLengthFormats(), null, 72);
    /**
     * getAreaFormats() is shared with CADENCE_MAX, CADENCE and interval 1268. The interval entry
     * uses 104 where these use 72.
     */
    public static final VariableDefinition CADENCE_AVG = new VariableDefinition(1220,
            new StyledText(R.string.cadence_avg, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_cadence_avg, null, 6),
            null, AppFormatter.getAreaFormats(), null, 72);
    /**
     * Same as CADENCE_AVG apart from id 1221, the title and the cadence_max icon.
     */
    public static final VariableDefinition CADENCE_MAX = new VariableDefinition(1221,
            new StyledText(R.string.cadence_max, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_cadence_max, null, 6),
            null, AppFormatter.getAreaFormats(), null, 72);
    /**
     * getGradeFormats() is called only here and by STRIDES_ALTERNATE (1504). Both also share the
     * title and icon.
     */
    public static final VariableDefinition STRIDES = new VariableDefinition(1222,
            new StyledText(R.string.strides_label, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_steps, null, 6),
            null, AppFormatter.getGradeFormats(), null, 104);
    /**
     * getAngleFormats() is also called by POWER_MAX, POWER and POWER_3SEC. The two track entries
     * take 72; the device ones take 104.
     */
    public static final VariableDefinition POWER_AVG = new VariableDefinition(1223,
            new StyledText(R.string.power_avg, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_power, null, 6),
            null, AppFormatter.getAngleFormats(), null, 72);
    /**
     * Shares the ic_symbol_power icon with POWER_AVG, POWER and POWER_3SEC.
     */
    public static final VariableDefinition POWER_MAX = new VariableDefinition(1224,
            new StyledText(R.string.power_max, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_power, null, 6),
            null, AppFormatter.getAngleFormats(), null, 72);
    /**
     * TEMPERATURE_MIN and TEMPERATURE_MAX take 72, while TEMPERATURE (1505) takes 104, with the
     * same getDensityFormats() list.
     */
    public static final VariableDefinition TEMPERATURE_MIN = new VariableDefinition(1225,
            new StyledText(R.string.temperature_min, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_temperature, null, 6),
            null, AppFormatter.getDensityFormats(), null, 72);
    /**
     * Same as TEMPERATURE_MIN apart from id 1226 and the title.
     */
    public static final VariableDefinition TEMPERATURE_MAX = new VariableDefinition(1226,
            new StyledText(R.string.temperature_max, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_temperature, null, 6),
            null, AppFormatter.getDensityFormats(), null, 72);
    /**
     * The only entry that calls getBearingFormats(). Id 1227 is the last of the track statistics
     * before FINISHED's 1228.
     */
    public static final VariableDefinition AREA = new VariableDefinition(1227,
            new StyledText(R.string.area, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_compute_area, null, 6),
            null, AppFormatter.getBearingFormats(), null, 104);

    // track data statistics
    static {
        // Java runs static blocks and static field initializers in textual order. These objects
        // are therefore built after AREA and before NAME, and none is assigned to a field of this
        // class. This one mirrors DISTANCE_ALL's title area with getWeightFormats().
        new VariableDefinition(1252,
                new StyledText(R.string.var_distance_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_distance, null, 6),
                null, AppFormatter.getWeightFormats(), null, 104);
        // Interval form of ELEVATION_DOWNHILL, with the same icon and format getter. Ids 1269 and
        // 1270 are declared before 1260 in the block.
        new VariableDefinition(1269,
                new StyledText(R.string.var_elevation_downhill_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_elevation_down, null, 6),
                null, AppFormatter.getDistanceFormats(), null, 104);
        // Uphill interval counterpart, paired with 1269 above.
        new VariableDefinition(1270,
                new StyledText(R.string.var_elevation_uphill_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_elevation_up, null, 6),
                null, AppFormatter.getDistanceFormats(), null, 104);
        // No format list and trailing 120, matching the other no-format entries. Ids 1261 and 1263
        // to 1265 do not appear in this block.
        new VariableDefinition(1260,
                new StyledText(R.string.var_time_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_track_time, null, 6),
                null, null, null, 120);
        // Interval average speed, calling getDurationFormats() like the live and track speed
        // entries.
        new VariableDefinition(1262,
                new StyledText(R.string.var_speed_avg_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_speed_avg, null, 6),
                null, AppFormatter.getDurationFormats(), null, 104);
        // Interval pace, using the cadence icon and getTemperatureFormats() like PACE and
        // AVERAGE_PACE.
        new VariableDefinition(1266,
                new StyledText(R.string.var_pace_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_cadence, null, 6),
                null, AppFormatter.getTemperatureFormats(), null, 104);
        // Same getPressureFormats() list and icon as HEART_RATE_AVG, but with trailing 104 rather
        // than 72.
        new VariableDefinition(1267,
                new StyledText(R.string.var_heart_rate_avg_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_heart_avg, null, 6),
                null, AppFormatter.getPressureFormats(), null, 104);
        // Uses the plain ic_symbol_cadence icon rather than cadence_avg, and 104 where CADENCE_AVG
        // uses 72.
        new VariableDefinition(1268,
                new StyledText(R.string.var_cadence_avg_interval, new StyledText[0], 0L, 252),
                new ResourceImage(R.drawable.ic_symbol_cadence, null, 6),
                null, AppFormatter.getAreaFormats(), null, 104);
    }

    // waypoint information
    public static final VariableDefinition NAME = new VariableDefinition(1400,
            new StyledText(R.string.name, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_text, null, 6),
            null, null, null, 120);
    /**
     * Waypoint coordinates use the SPEED_VERTICAL nesting with the point label. The wpt_ icons
     * keep them visually apart from LATITUDE and MAP_LATITUDE.
     */
    public static final VariableDefinition WAYPOINT_LATITUDE = new VariableDefinition(1401,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.latitude, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.point, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_wpt_latitude, null, 6),
            null, null, null, 120);
    /**
     * Longitude counterpart of WAYPOINT_LATITUDE, with id 1402.
     */
    public static final VariableDefinition WAYPOINT_LONGITUDE = new VariableDefinition(1402,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.longitude, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.point, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_wpt_longitude, null, 6),
            null, null, null, 120);
    /**
     * The only composed-title waypoint entry that also passes a format list
     * (getDistanceFormats()), so it takes 104 rather than 120.
     */
    public static final VariableDefinition WAYPOINT_ALTITUDE = new VariableDefinition(1403,
            StyledTextUtils.append(")", 0,
                    StyledTextUtils.append(" (", 0, new StyledText(R.string.altitude, new StyledText[0], 0L, 252))
                            .append(new StyledText(R.string.point, new StyledText[0], 0L, 252))),
            new ResourceImage(R.drawable.ic_symbol_wpt_altitude, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Same plain distance title as DISTANCE_ALL. Only the wpt_distance_fly icon and id 1404
     * separate them.
     */
    public static final VariableDefinition WAYPOINT_DISTANCE = new VariableDefinition(1404,
            new StyledText(R.string.distance, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_wpt_distance_fly, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Id 1406 follows 1404 because 1405 is used by DISTANCE_TO_TARGET further down.
     */
    public static final VariableDefinition WAYPOINT_AZIMUTH = new VariableDefinition(1406,
            new StyledText(R.string.azimuth, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_azimuth, null, 6),
            null, AppFormatter.getElevationFormats(), null, 104);
    /**
     * No format list. It shares the ic_symbol_wpt_time icon with GUIDANCE_NEXT_VIA_TIME.
     */
    public static final VariableDefinition TIME_TO_NEXT_WAYPOINT = new VariableDefinition(1408,
            new StyledText(R.string.time_to_next_waypoint, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_wpt_time, null, 6),
            null, null, null, 120);
    /**
     * Id 1410 is declared before 1405 and 1409, so waypoint ids are not in declaration order
     * either.
     */
    public static final VariableDefinition DISTANCE_FROM_START = new VariableDefinition(1410,
            new StyledText(R.string.distance_from_start, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_distance_to_start, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Distance to target uses getWeightFormats() and the distance_to_end icon, the counterpart of
     * DISTANCE_FROM_START's distance_to_start icon.
     */
    public static final VariableDefinition DISTANCE_TO_TARGET = new VariableDefinition(1405,
            new StyledText(R.string.distance_to_target, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_distance_to_end, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Shares ic_symbol_time with CURRENT_TIME and TIME_OF_ARRIVAL. It has no format list.
     */
    public static final VariableDefinition TIME_TO_TARGET = new VariableDefinition(1409,
            new StyledText(R.string.time_to_target, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_time, null, 6),
            null, null, null, 120);
    /**
     * Id 1411 follows TIME_TO_TARGET's 1409 with the same shape and icon.
     */
    public static final VariableDefinition TIME_OF_ARRIVAL = new VariableDefinition(1411,
            new StyledText(R.string.time_of_arrival, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_time, null, 6),
            null, null, null, 120);
    /**
     * Ids 1415 and 1416 come last in the waypoint range but sit before the guidance entries (1412
     * to 1414) in the source.
     */
    public static final VariableDefinition ELEVATION_DOWN_TO_TARGET = new VariableDefinition(1415,
            new StyledText(R.string.elevation_down_to_target, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_elevation_down, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * Uphill counterpart of ELEVATION_DOWN_TO_TARGET, with the same getDistanceFormats() call.
     */
    public static final VariableDefinition ELEVATION_UP_TO_TARGET = new VariableDefinition(1416,
            new StyledText(R.string.elevation_up_to_target, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_elevation_up, null, 6),
            null, AppFormatter.getDistanceFormats(), null, 104);
    /**
     * A text value with the ic_symbol_text icon and no format list, like NAME.
     */
    public static final VariableDefinition GUIDANCE_NEXT_VIA_NAME = new VariableDefinition(1412,
            new StyledText(R.string.guidance_next_via_name, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_text, null, 6),
            null, null, null, 120);
    /**
     * The only entry with the plain ic_symbol_wpt_distance icon. Its formats come from
     * getWeightFormats().
     */
    public static final VariableDefinition GUIDANCE_NEXT_VIA_DISTANCE = new VariableDefinition(1413,
            new StyledText(R.string.guidance_next_via_dist, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_wpt_distance, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Last waypoint entry. Same shape as TIME_TO_NEXT_WAYPOINT, with id 1414.
     */
    public static final VariableDefinition GUIDANCE_NEXT_VIA_TIME = new VariableDefinition(1414,
            new StyledText(R.string.guidance_next_via_time, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_wpt_time, null, 6),
            null, null, null, 120);


    /*
     * DEVICE INFORMATION *
     */

    public static final VariableDefinition ASSIST_MODE = new VariableDefinition(1508,
            new StyledText(R.string.assist_mode, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_type_ebike, null, 6),
            null, null, new ActionHandler(16), 56);
    /**
     * Sits between ASSIST_MODE and BICYCLE_GEAR but passes a format list rather than an
     * ActionHandler. It shares getSpeedFormats() with BATTERY_LEVEL.
     */
    public static final VariableDefinition BICYCLE_BATTERY = new VariableDefinition(1509,
            new StyledText(R.string.bicycle_battery, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_battery, null, 6),
            null, AppFormatter.getSpeedFormats(), null, 104);
    /**
     * Like ASSIST_MODE, passes an ActionHandler in the sixth position with no format list, and
     * only these two use trailing 56. The handler is built with 17 here and 16 there.
     */
    public static final VariableDefinition BICYCLE_GEAR = new VariableDefinition(1511,
            new StyledText(R.string.bicycle_gear, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_gear, null, 6),
            null, null, new ActionHandler(17), 56);
    /**
     * Live cadence (1501) uses getAreaFormats() and 72, like the track cadence entries.
     */
    public static final VariableDefinition CADENCE = new VariableDefinition(1501,
            new StyledText(R.string.cadence, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_cadence, null, 6),
            null, AppFormatter.getAreaFormats(), null, 72);
    /**
     * Id 1500 starts the device range although it is declared after 1508, 1509 and 1511. It shares
     * getPressureFormats() with the heart rate statistics.
     */
    public static final VariableDefinition HEART_RATE = new VariableDefinition(1500,
            new StyledText(R.string.var_heart_rate, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_heart, null, 6),
            null, AppFormatter.getPressureFormats(), null, 72);
    /**
     * The only entry that calls getVolumeFlowFormats().
     */
    public static final VariableDefinition HUMIDITY = new VariableDefinition(1507,
            new StyledText(R.string.humidity, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_humidity, null, 6),
            null, AppFormatter.getVolumeFlowFormats(), null, 104);
    /**
     * Same format getter and icon as POWER_AVG, but trailing 104 instead of 72.
     */
    public static final VariableDefinition POWER = new VariableDefinition(1510,
            new StyledText(R.string.power, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_power, null, 6),
            null, AppFormatter.getAngleFormats(), null, 104);
    /**
     * Same shape as POWER, with id 1506 and its own title.
     */
    public static final VariableDefinition POWER_3SEC = new VariableDefinition(1506,
            new StyledText(R.string.power_3sec, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_power, null, 6),
            null, AppFormatter.getAngleFormats(), null, 104);
    /**
     * A device-supplied distance, calling getWeightFormats() like the other distance entries.
     */
    public static final VariableDefinition RANGE = new VariableDefinition(1512,
            new StyledText(R.string.range, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_distance, null, 6),
            null, AppFormatter.getWeightFormats(), null, 104);
    /**
     * Identical to SPEED in title, icon and format getter. Only id 1502 tells this device reading
     * from the location speed at 1101.
     */
    public static final VariableDefinition SPEED_ALTERNATE = new VariableDefinition(1502,
            new StyledText(R.string.speed, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_speed, null, 6),
            null, AppFormatter.getDurationFormats(), null, 104);
    /**
     * Duplicate of STRIDES apart from id 1504. Changing one title or icon does not change the
     * other.
     */
    public static final VariableDefinition STRIDES_ALTERNATE = new VariableDefinition(1504,
            new StyledText(R.string.strides_label, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_steps, null, 6),
            null, AppFormatter.getGradeFormats(), null, 104);
    /**
     * Device temperature with trailing 104, while TEMPERATURE_MIN and TEMPERATURE_MAX use 72 with
     * the same getDensityFormats() list.
     */
    public static final VariableDefinition TEMPERATURE = new VariableDefinition(1505,
            new StyledText(R.string.temperature, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_symbol_temperature, null, 6),
            null, AppFormatter.getDensityFormats(), null, 104);

    /**
     * Start button.
     */
    public static final VariableDefinition START = new VariableDefinition(5000,
            new StyledText(R.string.start, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_text_record, null, 6),
            null, null, null, 120);
    /**
     * Stop button.
     */
    public static final VariableDefinition STOP = new VariableDefinition(5001,
            new StyledText(R.string.stop, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_text_stop, null, 6),
            null, null, null, 120);
    /**
     * Pause button.
     */
    public static final VariableDefinition PAUSE = new VariableDefinition(5002,
            new StyledText(R.string.pause, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_text_pause, null, 6),
            null, null, null, 120);
    /**
     * Add new point button.
     */
    public static final VariableDefinition ADD_NEW_POINT = new VariableDefinition(5003,
            new StyledText(R.string.add_new_point, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_point_add_to_track, null, 6),
            null, null, null, 120);
    /**
     * Chart - 1.
     */
    public static final VariableDefinition CHART_1 = new VariableDefinition(5100,
            StyledTextUtils.append(" (1)", 0, new StyledText(R.string.chart, new StyledText[0], 0L, 252)),
            new ResourceImage(R.drawable.ic_chart_type, null, 6),
            null, null, null, 120);
    /**
     * Chart - 2.
     */
    public static final VariableDefinition CHART_2 = new VariableDefinition(5101,
            StyledTextUtils.append(" (2)", 0, new StyledText(R.string.chart, new StyledText[0], 0L, 252)),
            new ResourceImage(R.drawable.ic_chart_type, null, 6),
            null, null, null, 120);
    /**
     * Alternative chart - 1.
     */
    public static final VariableDefinition CHART_1_ALT = new VariableDefinition(5110,
            StyledTextUtils.append(" (1)", 0, new StyledText(R.string.chart, new StyledText[0], 0L, 252)),
            new ResourceImage(R.drawable.ic_chart_type, null, 6),
            null, null, null, 120);
    /**
     * Alternative chart - 2.
     */
    public static final VariableDefinition CHART_2_ALT = new VariableDefinition(5111,
            StyledTextUtils.append(" (2)", 0, new StyledText(R.string.chart, new StyledText[0], 0L, 252)),
            new ResourceImage(R.drawable.ic_chart_type, null, 6),
            null, null, null, 120);
}
