/*
 * Builds one map-display setting object on each call, choosing which one by the integer given at
 * construction. As a kotlin Function0, invoke takes no arguments, so the selector has to be fixed
 * in the constructor. Each invoke constructs a fresh object rather than reusing one. Most cases
 * pass a title string id, a description id (R.string._empty where there is none), a storage key
 * and a default value. Keys come either from literals or from ResourceStrings lookups checked with
 * Objects.requireNonNull, and two cases attach a premium FeatureRestriction before returning.
 */
package com.dradenia.locus.settings;

import android.graphics.Color;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefColor;
import com.dradenia.gis.t4gis.R;
import app.common.ResourceStrings;
import app.map.points.PointUtils;
import app.notify.BasePreference;
import app.premium.FeatureRestriction;
import app.premium.Restrictions;

import java.util.Objects;

/**
 * Creates the map display preference selected by {@link #id}.
 */
public final class MapDisplayPrefs implements kotlin.jvm.functions.Function0 {

    /**
     * Selector read by the switch in invoke; being final, one instance always yields the same kind
     * of preference.
     */
    public final int id;

    public MapDisplayPrefs(int i) {
        this.id = i;
    }

    /**
     * Returns Object because Function0 is used raw here, so callers must cast to the preference
     * type they expect. Two invocations give two distinct objects backed by the same storage key.
     */
    @Override
    public final Object invoke() {
        // Ids 0 through 28 each have their own case; any other id, including negatives, falls to
        // the default branch, so a mistyped id silently yields the tile-reuse switch instead of
        // failing.
        switch (this.id) {
            case 0:
                // requireNonNull on the looked-up key throws NullPointerException if the lookup
                // yields null, so no preference is built without a key. The default comes from a
                // bool resource, with true passed to getBoolean as its fallback.
                return new PrefBoolean(R.string.pref_map_center_button_control_rotate, R.string.pref_map_center_button_control_rotate_desc, Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_B_MAP_CENTER_DUAL_CONTROL_BUTTON)), ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_CENTER_DUAL_CONTROL_BUTTON, true));
            case 1:
                return new PrefBoolean(R.string.pref_immersive_mode, R.string.pref_immersive_mode_desc, Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_B_ENABLE_IMMERSIVE_MODE)), ResourceStrings.getBoolean(R.bool.DEFAULT_ENABLE_IMMERSIVE_MODE, true));
            case 2:
                // The key is a literal rather than a resource lookup, so editing this string
                // changes which stored value is read.
                return new PrefBoolean(R.string.pref_map_center_location_activate_gps, R.string.pref_map_center_location_activate_gps_desc, "KEY_B_MAP_CENTER_LOCATION_ACTIVATE_GPS", true);
            case 3:
                return new PrefBoolean(R.string.pref_map_compass_arrow_draw_bearing, R.string.pref_map_compass_arrow_draw_bearing_desc, "KEY_B_MAP_COMPASS_ARROW_DRAW_BEARING", false);
            case 4:
                return new PrefBoolean(R.string.pref_map_double_tab_zoom_only, R.string.pref_map_double_tab_zoom_only_desc, "KEY_B_MAP_DOUBLE_TAP_ZOOM_ONLY", false);
            case 5:
                // The local is typed as BasePreference, which exposes the restriction field. The maps
                // restriction is attached before the object is returned, so callers never receive
                // this preference without it.
                BasePreference drawTileBoundsPref = new PrefBoolean(R.string.pref_map_draw_tile_bounds, R.string.pref_map_draw_tile_bounds_desc, "KEY_B_MAP_DRAW_TILE_BOUNDS", false);
                FeatureRestriction mapsRestriction = Restrictions.getFeatureMaps();
                drawTileBoundsPref.restriction = mapsRestriction;
                return drawTileBoundsPref;
            case 6:
                // The background default is the shared PointUtils.selectionColor value at the
                // moment of the call; the paired foreground in the next case is opaque red from
                // Color.rgb(255, 0, 0).
                return new PrefsExpertLcoMapDynamicElevationColorBg(R.string.pref_map_dynamic_elevation_color_bg, R.string._empty, "KEY_I_MAP_DYNAMIC_ELEVATION_COLOR_BG", PointUtils.selectionColor, 0, 112);
            case 7:
                return new PrefsExpertLcoMapDynamicElevationColorFg(R.string.pref_map_dynamic_elevation_color_fg, R.string._empty, "KEY_I_MAP_DYNAMIC_ELEVATION_COLOR_FG", Color.rgb(255, 0, 0), 0, 112);
            case 8:
                // Text-size style settings take their default as a string ("14.0") followed by
                // null, whereas the colour settings take an int colour.
                return new PrefsExpertLcoMapDynamicElevationTextSize(R.string.pref_map_dynamic_elevation_text_size, R.string._empty, "KEY_S_DYNAMIC_ELEVATION_TEXT_SIZE", "14.0", null, 48);
            case 9:
                return new PrefBoolean(R.string.pref_track_recording_positive_notify, R.string.pref_track_recording_positive_notify_desc, "KEY_B_TRACK_RECORDING_POSITIVE_NOTIFY", false);
            case 10:
                // Both the key and the default colour come from string resources here rather than
                // literals.
                String emptyTilesKey = ResourceStrings.getString(R.string.KEY_I_MAP_EMPTY_TILES_COLOR);
                // Color.parseColor throws IllegalArgumentException on an unrecognised colour
                // string, which would abort invoke before any object exists.
                int emptyTilesColor = Color.parseColor(ResourceStrings.getString(R.string.DEFAULT_MAP_EMPTY_TILES_COLOR));
                PrefsExpertLcoMapEmptyTilesColor emptyTilesPref = new PrefsExpertLcoMapEmptyTilesColor(R.string.pref_map_empty_tiles_color, R.string._empty, Objects.requireNonNull(emptyTilesKey), emptyTilesColor, 0, 112);
                // Unlike case 5, this attaches the export restriction rather than the maps one,
                // and does so through the concrete subclass type.
                FeatureRestriction exportRestriction = Restrictions.getFeatureExport();
                emptyTilesPref.restriction = exportRestriction;
                return emptyTilesPref;
            case 11:
                return new PrefsExpertLcoMapHardwareAccRenderingData(R.string.pref_map_hardware_acc_rendering_data, R.string.pref_map_hardware_acc_rendering_data_desc, "KEY_B_MAP_HARDWARE_ACC_RENDERING_DATA", true);
            case 12:
                return new PrefsExpertLcoMapHardwareMovementStep(R.string.pref_map_hardware_movement_step, R.string.pref_map_hardware_movement_step_desc, "KEY_S_HARDWARE_MAP_MOVEMENT_STEP", "10", null, 48);
            case 13:
                return new PrefBoolean(R.string.pref_bugfix_long_geodetic_lines, R.string.pref_bugfix_long_geodetic_lines_desc, "KEY_B_BUGFIX_LONG_GEODETIC_LINES", false);
            case 14:
                return new PrefsExpertLcoMapHoldCenterTimeout(R.string.pref_map_hold_center_timeout, R.string.pref_map_hold_center_timeout_desc, "KEY_S_HOLD_MAP_CENTER_TIMEOUT", "5", null, 48);
            case 15:
                return new PrefsExpertLcoMapItemsLabelsDrawSinceZoom(R.string.pref_map_items_labels_draw_since_zoom, R.string.pref_map_items_labels_draw_since_zoom_desc, "KEY_I_MAP_ITEMS_LABELS_DRAW_SINCE_ZOOM2", "0", null, 48);
            case 16:
                // Color.parseColor reads "#AARRGGBB", so "#dcf0f0f0" is light grey (0xf0 = 240 per
                // channel) with alpha 0xdc = 220. The normal background in case 17 uses the same
                // value.
                return new PrefColor(R.string.pref_map_items_labels_color_bg_highlight, R.string._empty, "KEY_I_MAP_ITEMS_LABELS_COLOR_BG_HIGHLIGHT", Color.parseColor("#dcf0f0f0"), 0, 112);
            case 17:
                return new PrefColor(R.string.pref_map_items_labels_color_bg_normal, R.string._empty, "KEY_I_MAP_ITEMS_LABELS_COLOR_BG_NORMAL", Color.parseColor("#dcf0f0f0"), 0, 112);
            case 18:
                // Both border defaults keep alpha 0xdc and differ only in their colour channels.
                return new PrefColor(R.string.pref_map_items_labels_color_border_highlight, R.string._empty, "KEY_I_MAP_ITEMS_LABELS_COLOR_BORDER_HIGHLIGHT", Color.parseColor("#dc960a0a"), 0, 112);
            case 19:
                return new PrefColor(R.string.pref_map_items_labels_color_border_normal, R.string._empty, "KEY_I_MAP_ITEMS_LABELS_COLOR_BORDER_NORMAL", Color.parseColor("#dc0a0a0a"), 0, 112);
            case 20:
                // Numeric defaults such as "22" are passed as strings, with null in the following
                // slot.
                return new PrefsExpertLcoTracksSimplificationTillZoom(R.string.pref_track_simplification_till_zoom, R.string.pref_track_simplification_till_zoom_desc, "KEY_I_TRACKS_SIMPLIFICATION_TILL_ZOOM", "22", null, 48);
            case 21:
                // The text colour has alpha ff, fully opaque, unlike the translucent label
                // backgrounds and borders.
                return new PrefColor(R.string.pref_map_items_labels_color_text, R.string._empty, "KEY_I_MAP_ITEMS_LABELS_COLOR_TEXT", Color.parseColor("#ff0a0a0a"), 0, 112);
            case 22:
                // Key and default are both resolved from resources and null-checked before
                // construction; these line settings pass 32 where the text-size settings pass 48.
                String lineAboveKey = ResourceStrings.getString(R.string.KEY_L_MAP_ITEMS_LINE_ABOVE);
                String lineAboveDefault = ResourceStrings.getString(R.string.DEFAULT_MAP_ITEMS_LINE_ABOVE);
                return new PrefsExpertLcoMapItemsLineAbove(R.string.pref_map_items_line_above, R.string.pref_map_items_line_above_desc, Objects.requireNonNull(lineAboveKey), Objects.requireNonNull(lineAboveDefault), null, 32);
            case 23:
                String lineBelowKey = ResourceStrings.getString(R.string.KEY_L_MAP_ITEMS_LINE_BELOW);
                String lineBelowDefault = ResourceStrings.getString(R.string.DEFAULT_MAP_ITEMS_LINE_BELOW);
                return new PrefsExpertLcoMapItemsLineBelow(R.string.pref_map_items_line_below, R.string.pref_map_items_line_below_desc, Objects.requireNonNull(lineBelowKey), Objects.requireNonNull(lineBelowDefault), null, 32);
            case 24:
                return new PrefBoolean(R.string.pref_map_items_headings_without_gps, R.string.pref_map_items_headings_without_gps_desc, "KEY_B_MAP_ITEMS_HEADINGS_WITHOUT_GPS", false);
            case 25:
                return new PrefBoolean(R.string.pref_compass_and_gps_separate, R.string.pref_compass_and_gps_separate_desc, "KEY_B_COMPASS_AND_GPS_SEPARATE", false);
            case 26:
                return new PrefBoolean(R.string.pref_map_items_track_highlight_enabled, R.string.pref_map_items_track_highlight_enabled_desc, "KEY_B_MAP_ITEMS_TRACK_HIGHLIGHT_ENABLED", true);
            case 27:
                // The stored key's wording differs from the resource names; only the key literal
                // ties this setting to persisted data.
                return new PrefBoolean(R.string.pref_map_movement_smooth, R.string.pref_map_movement_smooth_desc, "KEY_B_MAP_MOVEMENT_FLUENT", false);
            case 28:
                return new PrefsExpertLcoMapScaleTextSize(R.string.pref_map_scale_font_size, R.string.pref_map_scale_font_size_desc, "KEY_F_MAP_SCALE_FONT_SIZE3", "14.0", null, 48);
            default:
                // Unlike every other case, this uses the two-argument PrefBoolean constructor with
                // only a key and a default, so it carries no title or description resource ids.
                String reuseTilesKey = ResourceStrings.getString(R.string.KEY_B_MAP_TILES_REUSE_FOR_ZOOM);
                boolean reuseTilesDefault = ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_TILES_REUSE_FOR_ZOOM, true);
                return new PrefBoolean(Objects.requireNonNull(reuseTilesKey), reuseTilesDefault);
        }
    }
}
