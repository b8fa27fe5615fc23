/*
 * Builds one preference object on each invoke call, chosen by the index given at construction, and
 * returns it as Object through Function0. Most entries are boolean, string or color preferences
 * with literal keys and defaults. A few compute something first: index 7 sets an extra result from
 * a Play Services availability check, and index 8 joins six floats into a pipe-separated default.
 * Indexes 13 to 16, 18, 20 and 21 assemble key combinations with ShapeUtils and hand them to
 * HardwareButtonPrefs.createActionPref, and any index not listed returns the map clip preference.
 */
package com.dradenia.locus.settings;


import kotlin.collections.ArraysKt;
import android.graphics.Color;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;

import app.keys2.KeyCombo;
import render.path.ShapeUtils;
import app.common.AppContext;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import app.playservices.PlayServicesChecker;
import app.map.points.PointUtils;
import app.notify.BasePreference;

/**
 * Factory for preference values related to GPS, guidance, hardware buttons and map display.
 */
public final class NavigationPrefFactory implements Function0<Object> {

    // selects which value is created by invoke()
    public final int index;

    /**
     * Only records the selector; each invoke call builds a new object, so two calls with the same
     * index return distinct instances.
     */
    public NavigationPrefFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Every branch returns directly, so no case falls through into the next.
        switch (this.index) {
            case 0:
                return new PrefBoolean(R.string.pref_geocaching_map_waypoints_draw_lines,
                        R.string.pref_geocaching_map_waypoints_draw_lines_desc,
                        "KEY_B_GEOCACHING_MAP_WAYPOINTS_DRAW_LINES",
                        true);
            case 1:
                // Expert entries like this one pass their defaults as strings ("12" here, "1.0"
                // and "0.0" for the float-named keys below), so the preference receives text even
                // for numeric values.
                return new PrefsExpertLcoGeocachingMapWaypointsHideTillZoom(
                        R.string.pref_geocaching_map_waypoints_hide_till_zoom,
                        R.string.pref_geocaching_map_waypoints_hide_till_zoom_desc,
                        "KEY_I_GEOCACHING_MAP_WAYPOINTS_HIDE_TILL_ZOOM",
                        "12", null, 48);
            case 2:
                return new PrefsExpertLcoGeocachingIconPack(
                        R.string.pref_geocaching_icon_pack,
                        R.string.pref_geocaching_icon_pack_desc,
                        "KEY_S_GEOCACHING_ICON_PACK",
                        "", null, 32);
            case 3:
                return new PrefsExpertLcoGeocachingMapWaypointsLinesBaseWidth(
                        R.string.pref_geocaching_map_waypoints_lines_base_width,
                        R.string.pref_geocaching_map_waypoints_lines_base_width_desc,
                        "KEY_F_GEOCACHING_MAP_WAYPOINTS_LINES_BASE_WIDTH",
                        "1.0", null, 48);
            case 4:
                return new PrefBoolean(R.string.pref_gps_keep_alive_by_toast,
                        R.string.pref_gps_keep_alive_by_toast_desc,
                        "KEY_B_GPS_KEEP_ALIVE_BY_TOAST",
                        false);
            case 5:
                return new PrefBoolean(R.string.pref_gps_notify_if_disabled_at_start,
                        R.string.pref_gps_notify_if_disabled_at_start_desc,
                        "KEY_B_GPS_NOTIFY_IF_DISABLED_DURING_START",
                        true);
            case 6:
                return new PrefsExpertLcoSpeedForMovingCursorWhenGpsOff(
                        R.string.pref_speed_for_moving_cursor_when_gps_off,
                        R.string.pref_speed_for_moving_cursor_when_gps_off_desc,
                        "KEY_F_SPEED_FOR_MOVING_CURSOR_WHEN_GPS_OFF",
                        "0.0", null, 48);
            case 7: {
                // Declared as BasePreference so that setAuthResult can be called on it before it
                // is returned.
                BasePreference pref = new PrefsExpertLcoAllowLoginPlayServices(
                        R.string.pref_allow_login_play_services,
                        R.string.pref_allow_login_play_services_desc,
                        "KEY_B_ALLOW_LOGIN_PLAY_SERVICES",
                        true);
                // The availability check runs on each invoke for index 7, against the application
                // object from AppContext, so the stored result reflects the state at the moment
                // this preference is built.
                pref.setAuthResult(PlayServicesChecker.isPlayServicesAvailable(AppContext.getApp()));
                return pref;
            }
            case 8: {
                // Six boxed floats are joined in this order with "|" as separator, empty prefix
                // and postfix, and limit -1 so nothing is cut short; each element's toString is
                // used, giving "-6.0|-2.0|3.0|0.0|-6.0|2.0" as the default.
                Float[] values = new Float[6];
                Float minusSix = -6.0f;
                Float minusTwo = -2.0f;
                Float three = 3.0f;
                Float zero = 0.0f;
                Float two = 2.0f;
                values[0] = minusSix;
                values[1] = minusTwo;
                values[2] = three;
                values[3] = zero;
                values[4] = minusSix;
                values[5] = two;
                String symbol = ArraysKt.joinToString(values, "|", "", "", -1, "...", null);
                return new PrefsExpertLcoGuidancePathSymbol(
                        R.string.pref_guidance_path_symbol,
                        R.string.pref_guidance_path_symbol_desc,
                        "KEY_S_GUIDANCE_PATH_SYMBOL",
                        symbol, null, 48);
            }
            case 9: {
                // The default color is read from PointUtils.selectionColor at call time, and the
                // description argument is the _empty resource rather than a description string.
                int color = PointUtils.selectionColor;
                return new PrefsExpertLcoGuidanceColorBg(
                        R.string.pref_guidance_background_color,
                        R.string._empty,
                        "KEY_I_GUIDANCE_COLOR_BG",
                        color, 0, 112);
            }
            case 10:
                return new PrefBoolean(R.string.pref_guide_enable_gps_at_start,
                        R.string.pref_guide_enable_gps_at_start_desc,
                        "KEY_B_GUIDE_ENABLE_GPS_AT_START",
                        true);
            case 11:
                // The default announcement times are one string of three values, "15|35|300",
                // using the same "|" separator as the symbol built for index 8.
                return new PrefString(R.string.pref_navigation_announcements_times,
                        R.string.pref_navigation_announcements_times_desc,
                        "KEY_S_NAVIGATION_ANNOUNCEMENTS_TIMES",
                        "15|35|300", null, 48);
            case 12:
                return new PrefsExpertLcoNotifySoundLimitLength(
                        R.string.pref_notify_sound_limit_length,
                        R.string.pref_notify_sound_limit_length_desc,
                        "KEY_I_NOTIFY_SOUND_LIMIT_LENGTH",
                        "5", null, 48);
            case 13: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                // Each hardware-button branch builds a ShapeUtils combo with a name, adds codes
                // with addFlagged, and passes the combo, a title resource and an action name to
                // createActionPref; here the combo name DISPLAY_ON_OFF differs from the action
                // name DISPLAY.
                ShapeUtils combo = new ShapeUtils("DISPLAY_ON_OFF");
                combo.addFlagged(32);
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_display, "DISPLAY", combo);
            }
            case 14: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                ShapeUtils combo = new ShapeUtils("GPS_ON_OFF");
                combo.addFlagged(35);
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_gps, "GPS", combo);
            }
            case 15: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                ShapeUtils combo = new ShapeUtils("MAP_CENTER");
                combo.addFlagged(31);
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_map_center, "MAP_CENTER", combo);
            }
            case 16: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                ShapeUtils combo = new ShapeUtils("MAP_ROTATE");
                combo.addFlagged(46);
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_map_rotate, "MAP_ROTATE", combo);
            }
            case 17:
                return new PrefBoolean(R.string.pref_track_customize_altitude_threshold,
                        R.string.pref_track_customize_altitude_threshold_desc,
                        "KEY_B_TRACK_CUSTOMIZE_ELEVATION_THRESHOLD",
                        false);
            case 18: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                ShapeUtils combo = new ShapeUtils("ZOOM_IN");
                // ZOOM_IN adds 81 and 24 through addFlagged like the other combos.
                combo.addFlagged(81);
                combo.addFlagged(24);
                // Only this combo adds an entry behind a check: a KeyCombo(70, true) is appended
                // straight to segments only when containsFlagged(70, true) is false, so 70 appears
                // at most once; ZOOM_OUT below adds 69 and 25 with no such check.
                if (!combo.containsFlagged(70, true)) {
                    combo.segments.add(new KeyCombo(70, true));
                }
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_map_zoom_in, "MAP_ZOOM_IN", combo);
            }
            case 19:
                return new PrefBoolean(R.string.pref_in_app_updates,
                        R.string.pref_in_app_updates_desc,
                        "KEY_B_IN_APP_UPDATES_ENABLED",
                        true);
            case 20: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                ShapeUtils combo = new ShapeUtils("ZOOM_OUT");
                combo.addFlagged(69);
                combo.addFlagged(25);
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_map_zoom_out, "MAP_ZOOM_OUT", combo);
            }
            case 21: {
                Lazy<?> lazyInstance = HardwareButtonPrefs.lazyInstance;
                // SCREEN_LOCK_TOGGLE is passed a combo with no codes added, unlike the other
                // action combos.
                return HardwareButtonPrefs.createActionPref(
                        R.string.pref_hardware_buttons_action_screen_lock_toggle, "SCREEN_LOCK_TOGGLE",
                        new ShapeUtils("SCREEN_LOCK_TOGGLE"));
            }
            case 22:
                return new PrefBoolean(R.string.pref_hardware_buttons_enabled_screen_lock,
                        R.string.pref_hardware_buttons_enabled_screen_lock_desc,
                        "KEY_B_HARDWARE_BUTTONS_ENABLED_SCREEN_LOCK",
                        true);
            case 23:
                return new PrefBoolean(R.string.pref_hardware_buttons_scroll_to_zoom,
                        R.string.pref_hardware_buttons_scroll_to_zoom_desc,
                        "KEY_B_HARDWARE_BUTTONS_SCROLL_TO_ZOOM",
                        false);
            case 24:
                return new PrefsExpertLcoHardwareCompassFilter(
                        R.string.pref_hardware_compass_filter,
                        R.string.pref_hardware_compass_filter_desc,
                        "KEY_S_HARDWARE_COMPASS_FILTER",
                        "10", null, 48);
            case 25:
                return new PrefsExpertLcoHardwareCompassOffset(
                        R.string.pref_hardware_compass_offset,
                        R.string.pref_hardware_compass_offset_desc,
                        "KEY_S_HARDWARE_COMPASS_OFFSET",
                        "0", null, 48);
            case 26:
                return new PrefBoolean(R.string.pref_main_screen_panels_visible_at_start,
                        R.string.pref_main_screen_panels_visible_at_start_desc,
                        "KEY_B_MAIN_SCREEN_PANELS_VISIBLE_AT_START",
                        true);
            case 27:
                // Color.rgb sets alpha to 255, so the default is opaque blue, the packed int
                // 0xFF0000FF.
                return new PrefColor(R.string.pref_map_accuracy_circle_color,
                        R.string.pref_map_accuracy_circle_color_desc,
                        "KEY_I_MAP_ACCURACY_CIRCLE_COLOR",
                        Color.rgb(0, 0, 255), 0, 112);
            case 28:
                return new PrefBoolean(R.string.pref_track_import_generate_preview,
                        R.string.pref_track_import_generate_preview_desc,
                        "PREF_B_TRACK_IMPORT_GENERATE_PREVIEW",
                        true);
            default:
                // Used for index 29 and any other unlisted value, including negative ones, so an
                // unexpected index yields this preference instead of an error.
                return new PrefsExpertLcoMapClipByCoverage(
                        R.string.pref_map_clip_by_coverage,
                        R.string.pref_map_clip_by_coverage_desc,
                        "KEY_B_MAP_CLIP_BY_COVERAGE",
                        true);
        }
    }
}
