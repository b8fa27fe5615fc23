/*
 * Builds one preference object per call, picked by the instate number fixed at construction. As a
 * () -> Any, it can be handed on as an initializer that creates the preference only when asked.
 * Some cases read their key and default from string, integer or boolean resources, and others use
 * literal keys and defaults. Any instate with no branch of its own, including numbers outside 0 to
 * 28, falls to else and builds the P0 altitude float preference.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefFloat
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import com.dradenia.locus.settings.dialogs.PrefAutoZoom
import com.dradenia.locus.settings.dialogs.PrefMapLoPointsSize
import com.dradenia.locus.settings.dialogs.PrefMapWorldMapChooser
import com.dradenia.locus.settings.dialogs.PrefNavigationChooseVoice
import com.dradenia.locus.settings.dialogs.PrefNavigationLineStyle
import com.dradenia.locus.settings.dialogs.PrefNavigationSource
import com.dradenia.locus.settings.dialogs.PrefRouteWarnings
import com.dradenia.locus.settings.values.PrefSetDirectory
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import geocode.GeocodeSettings
import app.premium.Restrictions
import storage.StorageAccessMode

/**
 * Preference factory.
 */
class LazyPrefFactory(val instate: Int) : () -> Any {

    override fun invoke(): Any {
        // Every call builds a new object and nothing is cached here, so a caller that needs one
        // shared instance must keep the result.
        when (instate) {

            26 -> {
                // The key comes from a string resource. The integer resource default is turned
                // into text with toString() because a String is what PrefSortSearchBy is given.
                val key = ResourceStrings.getString(R.string.KEY_I_DATA_SORT_BY)
                val defValue = ResourceStrings.getInteger(R.integer.DEFAULT_DATA_SORT_BY).toString()
                return PrefSortSearchBy(key, R.string.sort_search_location, R.string.sort_search_location_desc, defValue)
            }

            2 -> {
                val key = ResourceStrings.getString(R.string.KEY_S_GPS_RECORD_NMEA)
                val defValue = ResourceStrings.getInteger(R.integer.DEFAULT_GPS_RECORD_NMEA).toString()
                // This constructor takes the key first and the title and description ids after it,
                // which matches the PrefList(key, titleId, descriptionId, defaultValue) call
                // inside PrefGnssRecordNmea.
                return PrefGnssRecordNmea(key, R.string.pref_gps_record_nmea, R.string.pref_gps_record_nmea_desc, defValue).also {
                    // also returns the same object after its logger is set, so the caller receives
                    // it already configured.
                    it.logger = Restrictions.androidRestriction
                }
            }

            // These dialog preferences take no arguments, so their keys and defaults come from
            // their own classes.
            19 -> return PrefNavigationChooseVoice()

            21 -> return PrefNavigationLineStyle()

            25 -> return PrefRouteWarnings()

            // Literal key instead of a resource key, with default true.
            20 -> return PrefBoolean(R.string.pref_navigation_end_upon_dest, R.string._empty, "KEY_B_NAVIGATION_END_UPON_DEST", true)

            24 -> return PrefNavigationSource()

            23 -> return PrefBoolean(R.string.pref_navigation_show_line_to_target, R.string.pref_navigation_show_line_to_target_desc, "KEY_B_NAVIGATION_SHOW_LINE_TO_TARGET", false)

            8 -> return PrefMapWorldMapChooser()

            13 -> return PrefBoolean(R.string.pref_map_track_item_draw_nav_commands, R.string.pref_map_track_item_draw_nav_commands_desc, "KEY_B_MAP_TRACK_ITEM_DRAW_NAV_COMMANDS", false)

            9 -> return PrefMapLoPointsSize()

            5 -> return PrefAutoZoom()

            // Both Action toggles default to false. On change, each pushes its value to map
            // control: ActionMapScaleLock always does, and ActionMapRotation only once the main
            // queue exists.
            22 -> return ActionMapScaleLock(R.string.lock_zoom, R.string._empty, "KEY_MAP_ENABLE_SCALE_LOCK", false)

            10 -> return ActionMapRotation(R.string.rotate_map, R.string._empty, "KEY_MAP_ENABLE_ROTATION", false)

            27 -> return PrefTrackDistanceMarks(R.string.track_distance_markers, R.string.track_distance_markers_desc, "PREF_B_TRACK_DISTANCE_MARKERS", false)

            14 -> return PrefMapVectorV4Theme()

            11 -> {
                val key = ResourceStrings.getString(R.string.KEY_B_LOMAPS_ONLINE_AS_BACKUP)
                val defValue = ResourceStrings.getBoolean(R.bool.DEFAULT_LOMAPS_ONLINE_AS_BACKUP, true)
                // Here the key comes from a string resource and the default from a boolean
                // resource read with true as the second argument.
                return PrefBoolean(R.string.lomaps_online_as_backup, R.string.lomaps_online_as_backup_desc,
                        key, defValue)
            }
            4 -> return PrefLanguage(R.string.pref_language, R.string.pref_language_desc, "")

            17 -> return PrefBoolean(
                    R.string.upload_content_over_wifi_only,
                    R.string.upload_content_over_wifi_only_desc,
                    "KEY_B_MISC_UPLOAD_OVER_WIFI_ONLY",
                    true
            )
            // This is the same key that AppSettings names for the vector maps folder. The numeric
            // arguments and the storage access mode are passed through unchanged.
            1 -> return PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR", 12157, StorageAccessMode.REQUIRE_STORAGE_MANAGER, 24)

            12 -> return PrefMapShowDynamicElevation(R.string.pref_dynamic_altitude, R.string.pref_dynamic_altitude_desc,
                    "KEY_B_MAP_DYNAMIC_ELEVATION", false)

            // The default depends on another key. If y8_2.prim.Q0 returns true for
            // KEY_B_MAP_SIMPLE_MULTI_TOUCH, the default is the negation of what M0 returns for
            // that key, cast to Boolean. Otherwise it is the resource default. For example, M0
            // giving true makes the default false.
            6 -> return PrefBoolean(R.string.pref_map_manual_map_rotation, R.string.pref_map_manual_map_rotation_desc, "KEY_B_MAP_CONTROL_MANUAL_MAP_ROTATION",
                    if (y8_2.prim.Q0("KEY_B_MAP_SIMPLE_MULTI_TOUCH")) {
                        !(y8_2.prim.M0(false, "KEY_B_MAP_SIMPLE_MULTI_TOUCH") as Boolean)
                    } else {
                        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_MANUAL_MAP_ROTATION, true)
                    })

            16 -> {
                val key = ResourceStrings.getString(R.string.KEY_S_ADDRESS_SEARCH_SOURCE)
                // The default engine is stored as text, namely GeocodeSettings.defaultEngine.id
                // converted with toString().
                val defValue = GeocodeSettings.defaultEngine.id.toString()
                return PrefMiscSearchEngine(key, R.string.pref_misc_address_search_source, R.string.pref_misc_address_search_source_desc,
                        defValue)
            }

            7 -> return PrefInteger("KEY_I_ALT_PRESSURE_TYPE", 0, null, 28)

            // This preference and the else branch both default to 0.0f and have no title or
            // description.
            18 -> return PrefFloat("KEY_F_ALT_PRESSURE_P0_MANUAL", 0.0f)

            3 -> {
                val key = ResourceStrings.getString(R.string.KEY_S_GUIDANCE_AUTO_STOP_STANDING_STILL)
                val defValue = ResourceStrings.getString(R.string.DEFAULT_GUIDANCE_AUTO_STOP_STANDING_STILL)
                // Key and default both come from string resources, so the default is already text.
                return PrefGuidanceAutoStopStandingStill(R.string.pref_guidance_auto_stop_standing_still,
                        R.string.pref_guidance_auto_stop_standing_still_desc, key, defValue, null, 32)
            }

            15 -> return PrefMiscAudioStream(R.string.pref_misc_audio_stream, R.string.pref_misc_audio_stream_desc, "KEY_S_MAIN_AUDIO_STREAM", "0", null, 32)

            0 -> return PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2", 12156, null, 28)
            // The click preference that opens the backup manager. It has no default value.
            28 -> return PrefClickBackupManager(R.string.backup_manager, R.string.backup_manager_desc, "PREF_CLICK_BACKUP_MANAGER")

            else -> return PrefFloat("KEY_F_ALT_PRESSURE_P0_ALTITUDE", 0.0f)
        }
    }
}
