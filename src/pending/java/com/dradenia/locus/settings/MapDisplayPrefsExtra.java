/*
 * Builds one of a second set of map, compass and unit display settings on each invoke, chosen by
 * the id fixed at construction. Each call constructs a new object, so callers get distinct
 * instances for the same key. Cases cover booleans, colours, text sizes and line settings. Some
 * keys are literals, while others are read from ResourceStrings and checked with
 * Objects.requireNonNull. Any id outside 0 to 28 yields the extra-zoom-levels switch.
 */
package com.dradenia.locus.settings;

import android.graphics.Color;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import app.common.ResourceStrings;
import app.map.points.PointUtils;

import java.util.Objects;

/**
 * Creates the map display preference selected by {@link #id}.
 */
public final class MapDisplayPrefsExtra implements kotlin.jvm.functions.Function0 {

    /**
     * Selector consulted by invoke; it never changes after construction.
     */
    public final int id;

    public MapDisplayPrefsExtra(int i) {
        this.id = i;
    }

    /**
     * Returns Object under the raw Function0 contract; the caller casts to the expected preference
     * type.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The key lookup and its null check run before the bool resource is read; a null
                // key throws NullPointerException and no object is built.
                return new PrefBoolean(R.string.pref_map_tiles_animate_load, R.string.pref_map_tiles_animate_load_desc, Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_B_MAP_TILES_ANIMATE_LOAD)), ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_TILES_ANIMATE_LOAD, true));
            case 1:
                return new PrefBoolean(R.string.pref_turn_on_screen_by_gesture_disable_auto_screen_off, R.string.pref_turn_on_screen_by_gesture_disable_auto_screen_off_desc, "KEY_B_TURN_ON_SCREEN_BY_GESTURE_DISABLE_AUTO_SCREEN_OFF", false);
            case 2:
                return new PrefBoolean(R.string.pref_map_toolbar_show_date_time, R.string.pref_map_toolbar_show_date_time_desc, "KEY_B_PREF_MAP_TOOLBAR_SHOW_DATE_TIME", true);
            case 3:
                return new PrefBoolean(R.string.pref_map_zoom_lock_automatic, R.string.pref_map_zoom_lock_automatic_desc, "KEY_B_MAP_ZOOM_LOCK_AUTOMATIC", true);
            case 4:
                return new PrefBoolean(R.string.pref_map_zoom_lock_remember_last_state, R.string.pref_map_zoom_lock_remember_last_state_desc, "KEY_B_MAP_ZOOM_LOCK_REMEMBER_LAST_STATE", true);
            case 5:
                // The minimum zoom-scale default is given as the string "0.5", followed by null.
                return new PrefsExpertLcoMapZoomScaleMinPercent(R.string.pref_map_zoom_scale_min_percent, R.string.pref_map_zoom_scale_min_percent_desc, "KEY_I__MAP_ZOOM_SCALE_MIN_PERCENT_3", "0.5", null, 48);
            case 6:
                // PointUtils.selectionColor is the background default for cases 6, 9, 11, 15, 20
                // and 25, so changing that field shifts all of those defaults together.
                return new PrefsExpertLcoMapCourseBearingLineColorBg(R.string.pref_map_course_bearing_line_color_bg, R.string._empty, "KEY_I_MAP_COURSE_BEARING_LINE_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 7:
                return new PrefBoolean(R.string.pref_compass_in_white_color, R.string.pref_compass_in_white_color_desc, "KEY_B_COMPASS_IN_WHITE_COLOR", false);
            case 8:
                // The key literal orders its words differently from the bearing-line background
                // key above; persistence depends on this exact string.
                return new PrefsExpertLcoMapCourseBearingLineColorFg(R.string.pref_map_course_bearing_line_color_fg, R.string._empty, "KEY_I_MAP_LINE_COURSE_BEARING_COLOR_FG", Color.rgb(250, 50, 50), 0, 112);
            case 9:
                return new PrefsExpertLcoMapDistanceRingsColorBg(R.string.pref_map_distance_rings_color_bg, R.string._empty, "KEY_I_DISTANCE_RINGS_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 10:
                // Color.argb(200, 0, 0, 200) is blue at alpha 200; the no-GPS variant in case 13
                // uses alpha 100, so it draws fainter.
                return new PrefsExpertLcoMapDistanceRingsColorFg(R.string.pref_map_distance_rings_color_fg, R.string._empty, "KEY_I_DISTANCE_RINGS_COLOR_FG", Color.argb(200, 0, 0, 200), 0, 112);
            case 11:
                return new PrefsExpertLcoMapDistanceRingsColorNoGpsBg(R.string.pref_map_distance_rings_color_no_gps_bg, R.string._empty, "KEY_I_DISTANCE_RINGS_COLOR_NO_GPS_BG", PointUtils.selectionColor, 0, 112);
            case 12:
                String highPrecisionKey = ResourceStrings.getString(R.string.KEY_B_UNITS_HIGH_PRECISION);
                boolean highPrecisionDefault = ResourceStrings.getBoolean(R.bool.DEFAULT_UNITS_HIGH_PRECISION, true);
                // The key from the resource is null-checked, while the default comes from a bool
                // resource with true as the fallback.
                return new PrefsExpertLcoUnitsHighPrecision(R.string.pref_units_high_precision, R.string.pref_units_high_precision_desc, Objects.requireNonNull(highPrecisionKey), highPrecisionDefault);
            case 13:
                return new PrefsExpertLcoMapDistanceRingsColorNoGpsFg(R.string.pref_map_distance_rings_color_no_gps_fg, R.string._empty, "KEY_I_DISTANCE_RINGS_COLOR_NO_GPS_FG", Color.argb(100, 0, 0, 200), 0, 112);
            case 14:
                return new PrefsExpertLcoMapDistanceRingsTextSize(R.string.pref_map_distance_rings_text_size, R.string._empty, "KEY_S_DISTANCE_RINGS_TEXT_SIZE", "14.0", null, 48);
            case 15:
                return new PrefsExpertLcoMapHeadingLineColorBg(R.string.pref_map_heading_line_color_bg, R.string._empty, "KEY_I_MAP_HEADING_LINE_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 16:
                return new PrefsExpertLcoMapHeadingLineColorFg(R.string.pref_map_heading_line_color_fg, R.string._empty, "KEY_I_MAP_HEADING_LINE_COLOR_FG", Color.rgb(236, 144, 0), 0, 112);
            case 17:
                // Defaults "1" here and "2" below are passed as strings with null and 32.
                return new PrefsExpertLcoMapLineToGpsAbove(R.string.pref_map_line_to_gps_above, R.string.pref_map_line_to_gps_above_desc, "KEY_L_MAP_LINE_TO_GPS_ABOVE", "1", null, 32);
            case 18:
                return new PrefsExpertLcoMapLineToGpsBelow(R.string.pref_map_line_to_gps_below, R.string.pref_map_line_to_gps_below_desc, "KEY_L_MAP_LINE_TO_GPS_BELOW", "2", null, 32);
            case 19:
                return new PrefBoolean(R.string.pref_compass_use_compass_settings, R.string.pref_compass_use_compass_settings_desc, "KEY_B_COMPASS_USE_COMPASS_SETTINGS", false);
            case 20:
                return new PrefsExpertLcoMapLineToGpsColorBg(R.string.pref_map_line_to_gps_color_bg, R.string._empty, "KEY_I_LINE_TO_GPS_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 21:
                // This key has no _FG suffix, unlike the matching background key; stored values
                // are found only under this exact literal.
                return new PrefsExpertLcoMapLineToGpsColorFg(R.string.pref_map_line_to_gps_color_fg, R.string._empty, "KEY_I_LINE_TO_GPS_COLOR", Color.rgb(0, 150, 150), 0, 112);
            case 22:
                return new PrefsExpertLcoMapLineToGpsTextSize(R.string.pref_map_line_to_gps_text_size, R.string._empty, "KEY_S_LINE_TO_GPS_TEXT_SIZE", "14.0", null, 48);
            case 23:
                // Resolved and null-checked the same way as case 0, even though the key resource's
                // name carries an S prefix.
                return new PrefBoolean(R.string.pref_units_coo_high_precision, R.string.pref_units_coo_high_precision_desc, Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_S_UNITS_COO_HIGH_PRECISION)), ResourceStrings.getBoolean(R.bool.DEFAULT_UNITS_COO_HIGH_PRECISION, true));
            case 24:
                // String.valueOf(0) gives "0". This constructor takes the key first and the title
                // and description ids after it, an order no other call here uses.
                String defaultTileFormat = String.valueOf(0);
                return new PrefsExpertLcoMapOnlineTileFormat("KEY_L_MAP_ONLINE_TILE_FORMAT", R.string.pref_map_online_tile_format, R.string.pref_map_online_tile_format_desc, defaultTileFormat);
            case 25:
                return new PrefsExpertLcoMapTimeRingsColorBg(R.string.pref_map_time_rings_color_bg, R.string._empty, "KEY_I_TIME_RINGS_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 26:
                return new PrefsExpertLcoMapTimeRingsColorFg(R.string.pref_map_time_rings_color_fg, R.string._empty, "KEY_I_TIME_RINGS_COLOR_FG", Color.rgb(255, 0, 0), 0, 112);
            case 27:
                return new PrefsExpertLcoMapTimeRingsTextSize(R.string.pref_map_time_rings_text_size, R.string._empty, "KEY_S_TIME_RINGS_TEXT_SIZE", "14.0", null, 48);
            case 28:
                // The units default "0" is passed as a string, like the line settings, with 32 as
                // the last argument.
                return new PrefsExpertLcoMapTimeRingsUnits(R.string.pref_map_time_rings_units, R.string.pref_map_time_rings_units_desc, "KEY_I_TIME_RINGS_UNITS", "0", null, 32);
            default:
                // Reached for every id not matched above, so unknown selectors quietly produce
                // this switch.
                return new PrefBoolean(R.string.pref_map_extra_zoom_levels, R.string.pref_map_extra_zoom_levels_desc, "KEY_B_MAP_EXTRA_ZOOM_LEVELS", false);
        }
    }
}
