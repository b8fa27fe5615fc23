/*
 * Keeps app-wide preference holders in a companion object and applies the unit precision setting
 * to shared formatters. Each holder wraps a factory object built with an index, and many fields
 * are plain aliases that expose an existing holder under another name to Java callers, so both
 * names give the same object. Accessor functions and getters cast a holder's value to the expected
 * preference type. Companion initialization runs property initializers and init blocks in text
 * order; the last init block migrates two old precision keys into one flag, applies the result to
 * the formatters and logs that it finished.
 */
package com.dradenia.locus.settings

import app.common.AppFormatter
import app.common.ResourceStrings
import app.request.SynchronizedLazy
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.dialogs.PrefKeyCapture
import com.dradenia.locus.settings.values.PrefIconSelection
import com.google.android.gms.internal.firebase_auth_api.y8_2
import render.path.ShapeUtils

class PrefsExpert {

    companion object {

        /**
         * Sets three shared formatters from one flag. With isHigh true, distance gets 2 base
         * digits, elevation 2 digits and weight an extra digit; with false, distance takes its
         * base digits from an integer resource, elevation drops to 0 digits and weight gets no
         * extra digit. The values are written into shared format objects, so every later
         * formatting call uses them until this method runs again.
         */
        fun applyHighPrecision(isHigh: Boolean) {
            AppFormatter.distanceFormats.apply {
                baseDigits = (if (isHigh) 2 else ResourceStrings.getInteger(
                    R.integer.param_unit_altitude_base_digits))
            }
            AppFormatter.elevationFormats.apply {
                digits = (if (isHigh) 2 else 0)
            }
            AppFormatter.weightFormats.apply {
                extraDigit = (isHigh)
            }
        }

        /**
         * Builds the capture for one hardware key. The preference key is the fixed prefix followed
         * by keyType, so keyType X gives KEY_S_HARDWARE_BUTTONS_ACTION_X. The key code, the
         * action's describe() result and a MiscPrefFactory with index 25 are passed along; every
         * capture gets a factory with that same index.
         */
        fun createHardwareKeyCapture(
            keyCode: Int,
            keyType: String,
            keyAction: ShapeUtils
        ): PrefKeyCapture {
            return PrefKeyCapture(
                keyCode,
                "KEY_S_HARDWARE_BUTTONS_ACTION_$keyType",
                keyAction.describe(),
                MiscPrefFactory(25)
            )
        }

        /**
         * Each holder wraps a factory instance of one of four kinds, built with an index. The
         * holder's value comes from that factory, which is why the accessors further down cast
         * value to the expected preference type.
         */
        val miscPref15 = SynchronizedLazy(MiscPrefFactory(15))

        val navigationPref7 = SynchronizedLazy(NavigationPrefFactory(7))

        val navigationPref19 = SynchronizedLazy(NavigationPrefFactory(19))

        init {
            SynchronizedLazy(MapDisplayPrefs(1))
        }

        val mapDisplayPref13 = SynchronizedLazy(MapDisplayPrefs(13))

        val mapDisplayPref25 = SynchronizedLazy(MapDisplayPrefs(25))

        val mapDisplayExtraPref7 = SynchronizedLazy(MapDisplayPrefsExtra(7))

        val mapDisplayExtraPref19 = SynchronizedLazy(MapDisplayPrefsExtra(19))

        val settingsPref1 = SynchronizedLazy(SettingsSupplier(1))

        @JvmField
        val iconSelection = SynchronizedLazy(MiscPrefFactory(24))

        val miscPref26 = SynchronizedLazy(MiscPrefFactory(26))

        val miscPref27 = SynchronizedLazy(MiscPrefFactory(27))

        init {
            SynchronizedLazy(MiscPrefFactory(28))
        }

        val miscPref29 = SynchronizedLazy(MiscPrefFactory(29))

        /**
         * Navigation holders continue here. Indices 6, 7 and 19 are declared as separate fields
         * elsewhere in this companion.
         */
        val navigationPref0 = SynchronizedLazy(NavigationPrefFactory(0))

        val navigationPref1 = SynchronizedLazy(NavigationPrefFactory(1))

        val navigationPref2 = SynchronizedLazy(NavigationPrefFactory(2))

        val navigationPref3 = SynchronizedLazy(NavigationPrefFactory(3))

        val navigationPref4 = SynchronizedLazy(NavigationPrefFactory(4))

        val navigationPref5 = SynchronizedLazy(NavigationPrefFactory(5))

        val navigationPref8 = SynchronizedLazy(NavigationPrefFactory(8))

        val navigationPref9 = SynchronizedLazy(NavigationPrefFactory(9))

        val navigationPref10 = SynchronizedLazy(NavigationPrefFactory(10))

        /**
         * Exposed to Java as a static field in the same way as iconSelection.
         */
        @JvmField
        val navigationPref11 = SynchronizedLazy(NavigationPrefFactory(11))

        val navigationPref12 = SynchronizedLazy(NavigationPrefFactory(12))

        val navigationPref13 = SynchronizedLazy(NavigationPrefFactory(13))

        val navigationPref14 = SynchronizedLazy(NavigationPrefFactory(14))

        val navigationPref15 = SynchronizedLazy(NavigationPrefFactory(15))

        val navigationPref16 = SynchronizedLazy(NavigationPrefFactory(16))

        val navigationPref18 = SynchronizedLazy(NavigationPrefFactory(18))

        val navigationPref20 = SynchronizedLazy(NavigationPrefFactory(20))

        val navigationPref21 = SynchronizedLazy(NavigationPrefFactory(21))

        val navigationPref22 = SynchronizedLazy(NavigationPrefFactory(22))

        val navigationPref23 = SynchronizedLazy(NavigationPrefFactory(23))

        val navigationPref24 = SynchronizedLazy(NavigationPrefFactory(24))

        val navigationPref25 = SynchronizedLazy(NavigationPrefFactory(25))

        val navigationPref26 = SynchronizedLazy(NavigationPrefFactory(26))

        val navigationPref27 = SynchronizedLazy(NavigationPrefFactory(27))

        val navigationPref29 = SynchronizedLazy(NavigationPrefFactory(29))

        val mapDisplayPref0 = SynchronizedLazy(MapDisplayPrefs(0))

        val mapDisplayPref2 = SynchronizedLazy(MapDisplayPrefs(2))

        val mapDisplayPref3 = SynchronizedLazy(MapDisplayPrefs(3))

        val mapDisplayPref4 = SynchronizedLazy(MapDisplayPrefs(4))

        val mapDisplayPref5 = SynchronizedLazy(MapDisplayPrefs(5))

        val mapDisplayPref6 = SynchronizedLazy(MapDisplayPrefs(6))

        val mapDisplayPref7 = SynchronizedLazy(MapDisplayPrefs(7))

        val mapDisplayPref8 = SynchronizedLazy(MapDisplayPrefs(8))

        val mapDisplayPref10 = SynchronizedLazy(MapDisplayPrefs(10))

        val mapDisplayPref11 = SynchronizedLazy(MapDisplayPrefs(11))

        val mapDisplayPref12 = SynchronizedLazy(MapDisplayPrefs(12))

        val mapDisplayPref14 = SynchronizedLazy(MapDisplayPrefs(14))

        val mapDisplayPref15 = SynchronizedLazy(MapDisplayPrefs(15))

        val mapDisplayPref16 = SynchronizedLazy(MapDisplayPrefs(16))

        val mapDisplayPref17 = SynchronizedLazy(MapDisplayPrefs(17))

        val mapDisplayPref18 = SynchronizedLazy(MapDisplayPrefs(18))

        val mapDisplayPref19 = SynchronizedLazy(MapDisplayPrefs(19))

        val mapDisplayPref21 = SynchronizedLazy(MapDisplayPrefs(21))

        val mapDisplayPref22 = SynchronizedLazy(MapDisplayPrefs(22))

        val mapDisplayPref23 = SynchronizedLazy(MapDisplayPrefs(23))

        val mapDisplayPref24 = SynchronizedLazy(MapDisplayPrefs(24))

        val mapDisplayPref26 = SynchronizedLazy(MapDisplayPrefs(26))

        val mapDisplayPref27 = SynchronizedLazy(MapDisplayPrefs(27))

        val mapDisplayPref28 = SynchronizedLazy(MapDisplayPrefs(28))

        val mapDisplayPref29 = SynchronizedLazy(MapDisplayPrefs(29))

        val mapDisplayExtraPref0 = SynchronizedLazy(MapDisplayPrefsExtra(0))

        val mapDisplayExtraPref2 = SynchronizedLazy(MapDisplayPrefsExtra(2))

        init {
            SynchronizedLazy(MapDisplayPrefsExtra(3))
        }

        val mapDisplayExtraPref4 = SynchronizedLazy(MapDisplayPrefsExtra(4))

        val mapDisplayExtraPref5 = SynchronizedLazy(MapDisplayPrefsExtra(5))

        val mapDisplayExtraPref6 = SynchronizedLazy(MapDisplayPrefsExtra(6))

        val mapDisplayExtraPref8 = SynchronizedLazy(MapDisplayPrefsExtra(8))

        val mapDisplayExtraPref9 = SynchronizedLazy(MapDisplayPrefsExtra(9))

        val mapDisplayExtraPref10 = SynchronizedLazy(MapDisplayPrefsExtra(10))

        val mapDisplayExtraPref11 = SynchronizedLazy(MapDisplayPrefsExtra(11))

        val mapDisplayExtraPref13 = SynchronizedLazy(MapDisplayPrefsExtra(13))

        val mapDisplayExtraPref14 = SynchronizedLazy(MapDisplayPrefsExtra(14))

        val mapDisplayExtraPref15 = SynchronizedLazy(MapDisplayPrefsExtra(15))

        val mapDisplayExtraPref16 = SynchronizedLazy(MapDisplayPrefsExtra(16))

        val mapDisplayExtraPref17 = SynchronizedLazy(MapDisplayPrefsExtra(17))

        val mapDisplayExtraPref18 = SynchronizedLazy(MapDisplayPrefsExtra(18))

        val mapDisplayExtraPref20 = SynchronizedLazy(MapDisplayPrefsExtra(20))

        val mapDisplayExtraPref21 = SynchronizedLazy(MapDisplayPrefsExtra(21))

        val mapDisplayExtraPref22 = SynchronizedLazy(MapDisplayPrefsExtra(22))

        val mapDisplayExtraPref24 = SynchronizedLazy(MapDisplayPrefsExtra(24))

        val mapDisplayExtraPref25 = SynchronizedLazy(MapDisplayPrefsExtra(25))

        val mapDisplayExtraPref26 = SynchronizedLazy(MapDisplayPrefsExtra(26))

        val mapDisplayExtraPref27 = SynchronizedLazy(MapDisplayPrefsExtra(27))

        val mapDisplayExtraPref28 = SynchronizedLazy(MapDisplayPrefsExtra(28))

        val mapDisplayExtraPref29 = SynchronizedLazy(MapDisplayPrefsExtra(29))

        val settingsPref0 = SynchronizedLazy(SettingsSupplier(0))

        val settingsPref2 = SynchronizedLazy(SettingsSupplier(2))

        init {
            SynchronizedLazy(SettingsSupplier(3))
        }

        val miscPref16 = SynchronizedLazy(MiscPrefFactory(16))

        val miscPref17 = SynchronizedLazy(MiscPrefFactory(17))

        val miscPref18 = SynchronizedLazy(MiscPrefFactory(18))

        init {
            SynchronizedLazy(MiscPrefFactory(19))
            SynchronizedLazy(MiscPrefFactory(20))
        }

        val miscPref21 = SynchronizedLazy(MiscPrefFactory(21))

        val miscPref22 = SynchronizedLazy(MiscPrefFactory(22))

        val miscPref23 = SynchronizedLazy(MiscPrefFactory(23))

        /**
         * Declared after most holders, but prefSelectedLocationValue further down still aliases
         * it. An alias must come after the holder it reads, because property initializers run in
         * text order and an earlier alias would read null.
         */
        val navigationPref6 = SynchronizedLazy(NavigationPrefFactory(6))

        init {
            SynchronizedLazy(NavigationPrefFactory(17))
            SynchronizedLazy(NavigationPrefFactory(28))
        }

        val mapDisplayPref9 = SynchronizedLazy(MapDisplayPrefs(9))

        val mapDisplayPref20 = SynchronizedLazy(MapDisplayPrefs(20))

        val mapDisplayExtraPref1 = SynchronizedLazy(MapDisplayPrefsExtra(1))

        val mapDisplayExtraPref23 = SynchronizedLazy(MapDisplayPrefsExtra(23))

        /**
         * Read by the gpsUseWakeLock getter, which casts its value to PrefBoolean on every access.
         */
        val settingsPref4 = SynchronizedLazy(SettingsSupplier(4))

        // Holders above under the field names Java callers read (keys in the comments).

        /** KEY_S_EXPORT_DESC_PHOTO_WIDTH. */
        @JvmField
        val exportSliceElevation = miscPref29

        /** KEY_B_COMPASS_IN_WHITE_COLOR. */
        @JvmField
        val prefLightCompass = mapDisplayExtraPref7

        /** KEY_F_SPEED_FOR_MOVING_CURSOR_WHEN_GPS_OFF. */
        @JvmField
        val prefSelectedLocationValue = navigationPref6

        /** KEY_S_HARDWARE_MAP_MOVEMENT_STEP. */
        @JvmField
        val keyMoveStep = mapDisplayPref12

        /** KEY_B_HARDWARE_BUTTONS_SCROLL_TO_ZOOM. */
        @JvmField
        val mouseWheelZoom = navigationPref23

        /** KEY_B_MAP_COMPASS_ARROW_DRAW_BEARING. */
        @JvmField
        val preferGnssBearing = mapDisplayPref3

        /** KEY_B_GUIDE_ENABLE_GPS_AT_START. */
        @JvmField
        val ensureGnssOnStart = navigationPref10

        /** KEY_B_GPS_KEEP_ALIVE_BY_TOAST. */
        @JvmField
        val prefKeepAliveToast = navigationPref4

        /** Hardware button actions (KEY_S_HARDWARE_BUTTONS_ACTION_*). */
        @JvmField
        val keyScreenOnOff = navigationPref13

        /**
         * Like keyScreenOnOff, each key field here is another name for one navigation holder, with
         * indices 14, 15, 16, 18, 20 and 21 in order.
         */
        @JvmField
        val keyGpsOnOff = navigationPref14

        @JvmField
        val keyMapCenter = navigationPref15

        @JvmField
        val keyMapRotate = navigationPref16

        @JvmField
        val keyZoomIn = navigationPref18

        @JvmField
        val keyZoomOut = navigationPref20

        @JvmField
        val keyScreenLock = navigationPref21

        /** KEY_I_TIME_RINGS_UNITS: 0 relative time, 1 clock time. */
        @JvmField
        val timeRingsLabelMode = mapDisplayExtraPref28

        /** KEY_I_MAP_ACCURACY_CIRCLE_COLOR. */
        @JvmField
        val accuracyCircleColor = navigationPref27

        /** KEY_B_MAP_ITEMS_HEADINGS_WITHOUT_GPS. */
        @JvmField
        val directionLinesAlways = mapDisplayPref24

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_TEXT. */
        @JvmField
        val labelTextColor = mapDisplayPref21

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BG_NORMAL. */
        @JvmField
        val labelFillColor = mapDisplayPref17

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BG_HIGHLIGHT. */
        @JvmField
        val labelHighlightFillColor = mapDisplayPref16

        /** KEY_B_SENSORS_RECORD_DATA. */
        @JvmField
        val prefSensorsRecorderEnabled = miscPref22

        /** KEY_B_ALLOW_LOGIN_PLAY_SERVICES. */
        @JvmField
        val prefPlayServices = navigationPref7

        /** KEY_B_MAP_SHIFT_CENTER: the preference Prefs holds. */
        @JvmField
        val shiftMapCenter = Prefs.shiftMapCenter

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_TEXT: text of map item labels. */
        @JvmField
        val titleTextColor = mapDisplayPref21

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BG_NORMAL: label fill. */
        @JvmField
        val textFillColor = mapDisplayPref17

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BORDER_NORMAL: label border. */
        @JvmField
        val textStrokeColor = mapDisplayPref19

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BG_HIGHLIGHT: highlighted label fill. */
        @JvmField
        val textFillAltColor = mapDisplayPref16

        /** KEY_I_MAP_ITEMS_LABELS_COLOR_BORDER_HIGHLIGHT: highlighted label border. */
        @JvmField
        val textStrokeAltColor = mapDisplayPref18

        /** KEY_I_MAP_LINE_COURSE_BEARING_COLOR_FG: the course line (MapPaints.glowPaint). */
        @JvmField
        val highlightColor = mapDisplayExtraPref8

        /** KEY_I_MAP_COURSE_BEARING_LINE_COLOR_BG: outline of the course line. */
        @JvmField
        val highlightOutlineColor = mapDisplayExtraPref6

        /** KEY_I_DISTANCE_RINGS_COLOR_FG: distance rings while the GNSS source is on. */
        @JvmField
        val dashColorActive = mapDisplayExtraPref10

        /** KEY_I_DISTANCE_RINGS_COLOR_BG: their outline. */
        @JvmField
        val dashOutlineColorActive = mapDisplayExtraPref9

        /** KEY_I_DISTANCE_RINGS_COLOR_NO_GPS_FG: distance rings without the GNSS source. */
        @JvmField
        val dashColor = mapDisplayExtraPref13

        /** KEY_I_DISTANCE_RINGS_COLOR_NO_GPS_BG: their outline. */
        @JvmField
        val dashOutlineColor = mapDisplayExtraPref11

        /** KEY_S_DISTANCE_RINGS_TEXT_SIZE: distance ring labels. */
        @JvmField
        val dashedLabelTextSize = mapDisplayExtraPref14

        /** KEY_I_MAP_HEADING_LINE_COLOR_FG: the heading line (MapPaints.trackPaint). */
        @JvmField
        val trackColor = mapDisplayExtraPref16

        /** KEY_I_MAP_HEADING_LINE_COLOR_BG: outline of the heading line. */
        @JvmField
        val trackOutlineColor = mapDisplayExtraPref15

        /** KEY_I_MAP_DYNAMIC_ELEVATION_COLOR_FG: elevation text at the map center. */
        @JvmField
        val routeTextColor = mapDisplayPref7

        /** KEY_I_MAP_DYNAMIC_ELEVATION_COLOR_BG: its halo. */
        @JvmField
        val routeTextOutlineColor = mapDisplayPref6

        /** KEY_S_DYNAMIC_ELEVATION_TEXT_SIZE: its size. */
        @JvmField
        val routeTextSize = mapDisplayPref8

        /** KEY_I_TIME_RINGS_COLOR_FG: time ring lines and labels (MapPaints.initSelectionColors). */
        @JvmField
        val selectionColor = mapDisplayExtraPref26

        /** KEY_I_TIME_RINGS_COLOR_BG: their outline. */
        @JvmField
        val selectionOutlineColor = mapDisplayExtraPref25

        /** KEY_S_TIME_RINGS_TEXT_SIZE: time ring labels (MapPaints.selectedPaintC/D). */
        @JvmField
        val selectionTextSize = mapDisplayExtraPref27

        /**
         * Reads the holder's value on every call and casts it. If the factory with index 24 yields
         * anything other than a PrefIconSelection, the call throws ClassCastException.
         */
        fun getIconSelection(): PrefIconSelection {
            return iconSelection.value as PrefIconSelection
        }

        @JvmStatic
        fun getHighPrecisionUnits(): PrefBoolean {
            return mapDisplayExtraPref23.value as PrefBoolean
        }

        /** High precision of coordinates (same as [getHighPrecisionUnits]). */
        fun getPrefHighPrecision(): PrefBoolean = getHighPrecisionUnits()

        /** Default icon of new points (same as [getIconSelection]). */
        fun defaultIconPref(): PrefIconSelection = getIconSelection()

        /** Default icon of track points (key KEY_S_POINT_TRACK_DEFAULT_ICON). */
        val trackIconSelection: SynchronizedLazy
            get() = miscPref26

        /** Zoom level till which tracks are simplified (key KEY_I_TRACKS_SIMPLIFICATION_TILL_ZOOM). */
        val trackSimplifyZoom: SynchronizedLazy
            get() = mapDisplayPref20

        /** Format of cached online tiles (key KEY_L_MAP_ONLINE_TILE_FORMAT). */
        val tileCacheFormat: SynchronizedLazy
            get() = mapDisplayExtraPref24

        /** Window size of the compass filter (key KEY_S_HARDWARE_COMPASS_FILTER). */
        @Suppress("UNCHECKED_CAST")
        val sensorFilterSize: Lazy<PrefString>
            get() = navigationPref24 as Lazy<PrefString>

        /** Offset of the north arrow in degrees (key KEY_S_HARDWARE_COMPASS_OFFSET). */
        @Suppress("UNCHECKED_CAST")
        val northArrow: Lazy<PrefString>
            get() = navigationPref25 as Lazy<PrefString>

        /** Whether the GPS connection holds a wake lock (key KEY_B_TEST_GPS_WAKE_LOCK). */
        val gpsUseWakeLock: PrefBoolean
            get() = settingsPref4.value as PrefBoolean

        /** Whether the app checks for in-app updates (key KEY_B_IN_APP_UPDATES_ENABLED). */
        val inAppUpdates: PrefBoolean
            get() = navigationPref19.value as PrefBoolean

        // --- mainact: lock screen ---
        /**
         * Whether the lock screen shows itself when the screen is to be locked, e.g. on screen off
         * (key KEY_B_SCREEN_LOCK_AUTO_ON_SCREEN_OFF).
         */
        val lockScreenEnabled: PrefBoolean
            get() = miscPref21.value as PrefBoolean

        /**
         * Runs after every property initializer and earlier init block in this companion, because
         * companion initialization follows text order. All alias fields are therefore already set
         * when the migration and formatter setup run.
         */
        init {
            // move the old per-unit precision flags into a single preference
            val highPrecisionUnits = SynchronizedLazy(MapDisplayPrefsExtra(12))
            // Both old keys are checked with Q0. The new flag and the old keys are only touched
            // when at least one check passes.
            val primary = y8_2.prim
            if (primary.Q0("KEY_B_UNITS_ALTITUDE_HIGH_PRECISION")
                || primary.Q0("KEY_B_UNITS_ANGLE_HIGH_PRECISION")) {
                // The new flag is set when either old key gives true through M0(false, key). For
                // example, altitude true and angle false sets it on the first check and skips the
                // second. The flag is only ever set to true here, so an existing true value stays
                // even when both old values are false.
                if (primary.M0(false, "KEY_B_UNITS_ALTITUDE_HIGH_PRECISION")
                    || primary.M0(false, "KEY_B_UNITS_ANGLE_HIGH_PRECISION")) {
                    (highPrecisionUnits.value as PrefBoolean).setValueChecked(true)
                }
                // Both old keys go to X0 after the read, whether or not the flag was set.
                primary.X0("KEY_B_UNITS_ALTITUDE_HIGH_PRECISION")
                primary.X0("KEY_B_UNITS_ANGLE_HIGH_PRECISION")
            }

            // The flag's current value is applied while the companion initializes, so formatting
            // after PrefsExpert is first used already follows the stored setting. A later change
            // only takes effect through another applyHighPrecision call.
            applyHighPrecision((highPrecisionUnits.value as PrefBoolean).get())

            // Tagged with the class name and logged only when the category passes the same
            // priority check used elsewhere.
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 3) {
                val logger: ILogger? = Logger.logger
                (logger ?: LoggerDefault).d(
                    Logger.createTag(category, "PrefsExpert"), "init finished", null)
            }
        }

    }
}
