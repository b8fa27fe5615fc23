/*
 * Builds one preference value on each call, and the index fixed at construction chooses which one,
 * so every instance acts as its own lazy supplier through Function0. invoke constructs a new
 * object on every call and keeps nothing between calls. Keys and defaults come either from
 * literals or from ResourceStrings lookups, and the lookups are passed through
 * Objects.requireNonNull, so a missing resource string throws NullPointerException when the value
 * is built. Index 25 runs a side effect instead of building a preference, and any index not listed
 * falls through to the photo-width preference.
 */
package com.dradenia.locus.settings;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefFloat;
import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.android.library.androidCore.settings.values.PrefString;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.values.PrefIconSelection;
import com.dradenia.locus.settings.values.PrefSetDirectory;

import java.util.Objects;

import app.common.ResourceStrings;
import app.keys2.KeyActionRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import storage.StorageAccessMode;

/**
 * Factory for miscellaneous preference values.
 */
public final class MiscPrefFactory implements Function0<Object> {

    // selects which value is created by invoke()
    public final int index;

    /**
     * Only stores the selector; no preference or resource lookup happens until invoke is called.
     */
    public MiscPrefFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Every branch returns directly, so no case falls through into the next one.
        switch (index) {
            case 0:
                // Indexes 0, 1 and 2 pass the same key string and differ in class and title
                // resource; indexes 0 and 1 also share the description resource.
                return new ClickFileManagerPref(R.string.pref_misc_default_directories,
                        R.string.pref_misc_default_directories_desc, "PREF_CLICK_FILE_MANAGER");
            case 1:
                return new ClickFileManagerBasePref(R.string.file_manager,
                        R.string.pref_misc_default_directories_desc, "PREF_CLICK_FILE_MANAGER");
            case 2:
                return new ClickFileManagerTransferPref(R.string.file_manager_app_data_transfer,
                        R.string.file_manager_app_data_transfer_desc_pref, "PREF_CLICK_FILE_MANAGER");
            case 3:
                // Unlike the literal-key entries, both key and default come from resources here;
                // requireNonNull makes a missing key string throw instead of building a preference
                // with a null key.
                return new PrefBoolean(R.string.pref_immersive_mode,
                        R.string.pref_immersive_mode_desc,
                        Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_B_ENABLE_IMMERSIVE_MODE)),
                        ResourceStrings.getBoolean(R.bool.DEFAULT_ENABLE_IMMERSIVE_MODE, true));
            case 4:
                // Uses the short PrefBoolean form with a key and default but no title or
                // description resources; indexes 6 to 10 are built the same way, with literal
                // keys.
                return new PrefBoolean(
                        Objects.requireNonNull(ResourceStrings.getString(R.string.KEY_B_ALT_CORRECTION_ENABLED)),
                        ResourceStrings.getBoolean(R.bool.DEFAULT_ALT_CORRECTION_ENABLED, true));
            case 5: {
                // Both strings are looked up first and checked only when passed to the
                // constructor, so either one coming back null throws NullPointerException at that
                // point.
                String key = ResourceStrings.getString(R.string.KEY_S_ALTITUDE_CORRECTION_MODEL);
                String defaultValue = ResourceStrings.getString(R.string.DEFAULT_ALTITUDE_CORRECTION_MODEL);
                return new AltitudeCorrectionModelPref(R.string.pref_geoid_model,
                        R.string.pref_geoid_model_desc, Objects.requireNonNull(key),
                        Objects.requireNonNull(defaultValue), null, 32);
            }
            case 6:
                return new PrefInteger("KEY_I_ALT_CORRECTION_TYPE", 1, null, 28);
            case 7:
                // The only float entry in this factory, with a literal default of 0.0f.
                return new PrefFloat("KEY_F_ALT_CORRECTION_MANUAL", 0.0f);
            case 8:
                return new PrefBoolean("KEY_B_ALT_PRESSURE_ENABLED",
                        false);
            case 9:
                return new PrefInteger("KEY_I_ALT_SRTM_DATA", 0, null, 28);
            case 10:
                return new PrefInteger("KEY_I_ALT_FILTER", 1, null, 28);
            case 11:
                // Of the four directory preferences at indexes 11 to 14, only 11 and 12 pass an
                // explicit StorageAccessMode (UNLIMITED for the backup folder,
                // REQUIRE_STORAGE_MANAGER for the SRTM folder); 13 and 14 pass null.
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_BACKUP", 12151,
                        StorageAccessMode.UNLIMITED, 24);
            case 12:
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_SRTM", 12158,
                        StorageAccessMode.REQUIRE_STORAGE_MANAGER, 24);
            case 13:
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_EXPORT_2", 12152, null, 28);
            case 14:
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_GEOCACHING_2", 12153, null, 12);
            case 15:
                return new PrefBoolean(R.string.pref_expert,
                        R.string.pref_expert_desc,
                        "KEY_B_EXPERIMENTAL_MODE",
                        false);
            case 16:
                // Indexes 16, 17, 18 and 20 pass numeric defaults as strings ("12", "6", "8" and
                // "100"), so these preferences receive text even where the value is a number.
                return new PrefsExpertLcoPointsSimplificationTillZoom(
                        R.string.pref_point_simplification_till_zoom,
                        R.string.pref_point_simplification_till_zoom_desc,
                        "KEY_I_POINTS_SIMPLIFICATION_TILL_ZOOM",
                        "12", null, 48);
            case 17:
                return new PrefsExpertLcoQuickMapSwitchNumOfOnlineMaps(
                        R.string.pref_quick_map_switch_num_of_online_maps,
                        R.string.pref_quick_map_switch_num_of_online_maps_desc,
                        "KEY_I_QUICK_MAP_SWITCH_NUM_OF_ONLINE_MAPS",
                        "6", null, 48);
            case 18:
                return new PrefsExpertLcoQuickMapSwitchNumOfOfflineMaps(
                        R.string.pref_quick_map_switch_num_of_offline_maps,
                        R.string.pref_quick_map_switch_num_of_offline_maps_desc,
                        "KEY_I_QUICK_MAP_SWITCH_NUM_OF_OFFLINE_MAPS",
                        "8", null, 48);
            case 19:
                return new PrefBoolean(R.string.pref_route_interpolation_save,
                        R.string.pref_route_interpolation_save_desc,
                        "KEY_B_ROUTE_INTERPOLATION_SAVE",
                        false);
            case 20:
                return new PrefsExpertLcoRouteInterpolationStep(
                        R.string.pref_route_interpolation_step,
                        R.string.pref_route_interpolation_step_desc,
                        "KEY_I_ROUTE_INTERPOLATION_STEP",
                        "100", null, 48);
            case 21:
                return new PrefBoolean(R.string.pref_screen_lock_auto_on_screen_off,
                        R.string.pref_screen_lock_auto_on_screen_off_desc,
                        "KEY_B_SCREEN_LOCK_AUTO_ON_SCREEN_OFF",
                        false);
            case 22:
                return new PrefBoolean(R.string.pref_sensors_record_data,
                        R.string.pref_sensors_record_data_desc,
                        "KEY_B_SENSORS_RECORD_DATA",
                        false);
            case 23:
                return new PrefBoolean(R.string.pref_separate_nmea_records,
                        R.string.pref_separate_nmea_records_desc,
                        "KEY_B_SEPARATE_NMEA_RECORDS",
                        false);
            case 24:
                // Indexes 24, 26 and 27 take their default icon from three different string
                // resources, each null-checked the same way before construction.
                return new PrefIconSelection("KEY_S_POINT_DEFAULT_ICON",
                        R.string.pref_point_default_icon,
                        R.string.pref_point_default_icon_desc,
                        Objects.requireNonNull(ResourceStrings.getString(R.string.map_icons_default)));
            case 25:
                // This is the one index that builds no preference. Each call runs
                // KeyActionRegistry.refreshKeys2() again and returns Unit.INSTANCE, so callers must not
                // cast this result to a preference type.
                KeyActionRegistry.refreshKeys2();
                return Unit.INSTANCE;
            case 26:
                return new PrefIconSelection("KEY_S_POINT_TRACK_DEFAULT_ICON",
                        R.string.pref_point_track_default_icon,
                        R.string.pref_point_track_default_icon_desc,
                        Objects.requireNonNull(ResourceStrings.getString(R.string.map_icons_track_default)));
            case 27:
                return new PrefIconSelection("KEY_S_POINT_VIA_DEFAULT_ICON",
                        R.string.pref_point_via_default_icon,
                        R.string.pref_point_via_default_icon_desc,
                        Objects.requireNonNull(ResourceStrings.getString(R.string.map_icons_via_default)));
            case 28:
                // The default is an empty string, so this preference starts with no text.
                return new PrefString(R.string.pref_import_always_overwrite_points_in_folders,
                        R.string.pref_import_always_overwrite_points_in_folders_desc,
                        "KEY_S_IMPORT_ALWAYS_OVERWRITE_POINTS_IN_FOLDERS",
                        "", null, 48);
            // Reached for index 29 and for every other value not listed, including negative ones,
            // so an unexpected index yields this preference instead of an error.
            default: {
                String key = ResourceStrings.getString(R.string.KEY_S_EXPORT_DESC_PHOTO_WIDTH);
                // The integer resource is turned into text with String.valueOf, because the
                // constructor takes its default as a string like the other expert entries; only
                // the key is null-checked.
                String defaultValue = String.valueOf(
                        ResourceStrings.getInteger(R.integer.DEFAULT_EXPORT_DESC_PHOTO_WIDTH));
                return new PrefsExpertLcoExportPhotoWidth(
                        R.string.pref_export_photo_width,
                        R.string.pref_export_photo_width_desc,
                        Objects.requireNonNull(key),
                        defaultValue, null, 48);
            }
        }
    }
}
