package com.dradenia.locus.settings

import android.graphics.Color
import androidx.preference.Preference
import app.animation.VisibilityAnimation
import app.colors.ColorUtils
import app.common.AppContext
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import app.dispatch.MapTaskCoroutine
import app.initialize.InitStatus
import app.initializers.PrefInitializer
import app.lang.AppLanguage
import app.log.LogTimingHolder
import app.playservices.PlayServicesChecker
import app.state.BuildFlags
import app.tasks.SuspendTask
import app.compass2.BitUtils
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefColor
import com.dradenia.android.library.androidCore.settings.values.PrefFloat
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogPriority
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.sources.styles.PrefMapVectorV4Theme
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn
import com.dradenia.locus.settings.dialogs.PrefCheckForDuplicates
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel
import com.dradenia.locus.settings.dialogs.PrefGcAutoLoadWaypoints
import com.dradenia.locus.settings.dialogs.PrefGpsAutoOff
import com.dradenia.locus.settings.dialogs.PrefMapColorMode
import com.dradenia.locus.settings.dialogs.PrefMapControlStyle
import com.dradenia.locus.settings.dialogs.PrefMapIconPack
import com.dradenia.locus.settings.dialogs.PrefMapLoPointsSize
import com.dradenia.locus.settings.dialogs.PrefMapPointPopup
import com.dradenia.locus.settings.dialogs.PrefMapResolution
import com.dradenia.locus.settings.dialogs.PrefMapShading
import com.dradenia.locus.settings.dialogs.PrefMapTrackPopup
import com.dradenia.locus.settings.dialogs.PrefMapWorldMapChooser
import com.dradenia.locus.settings.dialogs.PrefNavigationLineStyle
import com.dradenia.locus.settings.dialogs.PrefNavigationRecalculate
import com.dradenia.locus.settings.dialogs.PrefOrientationLock
import com.dradenia.locus.settings.dialogs.PrefOrientationSource
import com.dradenia.locus.settings.dialogs.PrefScreenOnOff
import com.dradenia.locus.settings.dialogs.PrefUserParams
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGnssFixGet
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGnssFixLost
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGuidancePoint
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGuidanceTrackSwitch
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyGuidanceTrackTooFar
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.PrefNotifyNavigateTooFar
import com.dradenia.locus.settings.values.PrefSetDirectory
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.styles.LineStyle

/**
 * Application preferences.
 */
object Prefs {

    /**
     * This runs before any property initializer, so the "started" timing entry marks the very
     * beginning of Prefs construction. It is paired with the "finished" entry at the end of the
     * last init block.
     */
    init {
        val timing = LogTimingHolder.logger
        timing.log(timing.getTag(), "Prefs, INIT started")
    }

    // APPLICATION

    /** Functions panel. */
    @JvmStatic
    val functionsPanel: PrefFunctionsPanel
        get() = functionsPanelLazy.value as PrefFunctionsPanel
    /**
     * Not built during Prefs init. The initializer runs on the first read of .value, and Kotlin's
     * default lazy synchronizes that first read, so it runs at most once. The typed getter above
     * casts the result and throws ClassCastException if the initializer returns any other type.
     */
    val functionsPanelLazy = lazy(PrefInitializer(26))

    val appSettingLazy = lazy(PrefInitializer(28))

    val enabledPref: PrefBoolean
        get() = enabledPrefLazy.value as PrefBoolean
    /**
     * The getter above reads .value, so the first access to enabledPref is what creates the
     * preference.
     */
    val enabledPrefLazy = lazy(LazyPrefFactory(10))

    private val appExtraLazy = lazy(LazyPrefFactory(22))

    /**
     * This is exposed only as a Lazy with no typed getter, so callers read .value and cast it
     * themselves. Reading .value is what triggers creation.
     */
    val appOptionLazy = lazy(LazyPrefBuilder(3))

    val appEntryLazy = lazy(LazyPrefBuilder(4))

    val appValueLazy = lazy(LazyPrefBuilder(5))

    val appConfigLazy = lazy(LazyPrefBuilder(6))

    val appModeLazy = lazy(LazyPrefBuilder(7))

    @JvmStatic
    val visibilityPref: PrefBoolean
        get() = visibilityPrefLazy.value as PrefBoolean
    /**
     * visibilityPref is created on its first read through the getter, not when Prefs is
     * constructed.
     */
    val visibilityPrefLazy = lazy(LazyPrefBuilder(8))

    val appChoiceLazy = lazy(LazyPrefFactory(7))

    val appFieldLazy = lazy(LazyPrefFactory(18))

    val appRecordLazy = lazy(LazyPrefFactory(29))

    @JvmStatic
    val countPref: PrefInteger
        get() = countPrefLazy.value as PrefInteger
    /**
     * countPref is created on its first read through the getter. The cast fails if the built
     * object is not a PrefInteger.
     */
    val countPrefLazy = lazy(LazyPrefBuilder(9))

    val appItemLazy = lazy(LazyPrefBuilder(10))

    // Altitude manager prefs under the field names Java callers read.
    /** KEY_B_ALT_CORRECTION_ENABLED. */
    @JvmField
    val correctionPref = appEntryLazy
    /** KEY_I_ALT_CORRECTION_TYPE. */
    @JvmField
    val correctionSource = appConfigLazy
    /** KEY_F_ALT_CORRECTION_MANUAL. */
    @JvmField
    val manualCorrection = appModeLazy
    /** KEY_I_ALT_PRESSURE_TYPE: 0 automatic, 1 by pressure, 2 by altitude. */
    @JvmField
    val pressureMode = appChoiceLazy
    /** Same pref as [pressureMode]. */
    @JvmField
    val calibrationModePref = appChoiceLazy
    /** KEY_F_ALT_PRESSURE_P0_MANUAL. */
    @JvmField
    val pressureCalibration = appFieldLazy
    /** Same pref as [pressureCalibration]. */
    @JvmField
    val manualPressurePref = appFieldLazy
    /** KEY_F_ALT_PRESSURE_P0_ALTITUDE. */
    @JvmField
    val pressureAltitudeOffset = appRecordLazy
    /** Same pref as [pressureAltitudeOffset]. */
    @JvmField
    val referencePressurePref = appRecordLazy
    /** KEY_I_ALT_FILTER. */
    @JvmField
    val elevationFilter = appItemLazy
    /** Same pref as [elevationFilter]. */
    @JvmField
    val filterMethodPref = appItemLazy

    /** Keep screen on. */
    @JvmField
    val alwaysScreenOn = PrefAlwaysScreenOn()

    // DIRECTORIES

    @JvmStatic
    val baseDirectory: PrefSetDirectory
        get() = baseDirectoryLazy.value as PrefSetDirectory
    /**
     * The directory prefs stay unbuilt until they are first read. This keeps their construction
     * out of the Prefs startup path that is timed by the init blocks.
     */
    val baseDirectoryLazy = lazy(LazyPrefBuilder(11))

    @JvmStatic
    val exportDirectory: PrefSetDirectory
        get() = exportDirectoryLazy.value as PrefSetDirectory
    val exportDirectoryLazy = lazy(LazyPrefBuilder(12))

    val storageSettingLazy = lazy(LazyPrefBuilder(13))

    val storageOptionLazy = lazy(LazyPrefBuilder(14))

    val storageEntryLazy = lazy(PrefInitializer(27))

    val tempDirectory: PrefSetDirectory
        get() = tempDirectoryLazy.value as PrefSetDirectory
    /**
     * tempDirectory comes from PrefInitializer, not LazyPrefFactory or LazyPrefBuilder. Its getter
     * still requires the result to be a PrefSetDirectory.
     */
    val tempDirectoryLazy = lazy(PrefInitializer(29))

    @JvmStatic
    val logDirectory: PrefSetDirectory
        get() = logDirectoryLazy.value as PrefSetDirectory
    /**
     * The integer argument is passed unchanged to the factory, which decides what is built. The
     * getter above requires the result to be a PrefSetDirectory.
     */
    val logDirectoryLazy = lazy(LazyPrefFactory(0))

    @JvmStatic
    val cacheDirectory: PrefSetDirectory
        get() = cacheDirectoryLazy.value as PrefSetDirectory
    val cacheDirectoryLazy = lazy(LazyPrefFactory(1))

    // APPLICATION - GEOCACHING

    /** Automatically load images of geocaches. */
    val gcAutoLoadImages = PrefGcAutoLoadImages(
        R.string.pref_gc_auto_load_images,
        R.string.pref_gc_auto_load_images_desc,
        "KEY_L_GC_AUTO_LOAD_IMAGES",
        "1",
        null)

    /** Automatically load waypoints of geocaches. */
    val gcAutoLoadWaypoints = PrefGcAutoLoadWaypoints()

    /** Cache of known friends. */
    val gcFriendsCache = PrefString(
        "KEY_S_GC_FRIENDS_CACHE",
        "")

    /** Keep user data during import. */
    val gcKeepUserData = PrefBoolean(
        R.string.pref_gc_keep_user_data_during_import,
        R.string.pref_gc_keep_user_data_during_import_desc,
        "KEY_B_GC_KEEP_USER_DATA_DURING_IMPORT",
        true)

    /** Limit count of stored logs. */
    val gcLimitStoredLogs = PrefGcLimitStoredLogs()

    /** Move to the final waypoint. */
    val gcMoveToFinalWpt = PrefBoolean(
        R.string.pref_gc_move_to_final_wpt,
        R.string.pref_gc_move_to_final_wpt_desc,
        "KEY_B_GC_MOVE_TO_FINAL_WPT",
        false)

    /** GC owner name. */
    @JvmField
    val gcOwnerName = PrefGcOwnerName(
        R.string.pref_gc_owner_name,
        R.string.pref_gc_owner_name_desc,
        ResourceStrings.getString(R.string.KEY_S_GC_OWNER_NAME),
        "")

    /** Vote module should be visible on map. */
    @JvmField
    val gcVoteShowOnMap = PrefBoolean(
        R.string.pref_gc_vote_show_on_map,
        R.string.pref_gc_vote_show_on_map_desc,
        "KEY_B_GC_VOTE_SHOW_ON_MAP",
        true)

    // APPLICATION - GPS & SENSORS

    /** GPS auto off. */
    @JvmField
    val gpsAutoOff = PrefGpsAutoOff()

    /** Disable GPS when application is hidden. */
    @JvmField
    val gpsDisable = PrefBoolean(
        R.string.pref_gps_disable,
        R.string.pref_gps_disable_desc,
        ResourceStrings.getString(R.string.KEY_B_GPS_DISABLE_WHEN_HIDE),
        ResourceStrings.getBoolean(R.bool.DEFAULT_GPS_DISABLE_WHEN_HIDE, true))

    /** Keep GPS on during guidance. */
    @JvmField
    val gpsKeepOnGuidance = PrefBoolean(
        R.string.pref_gps_keep_on_guidance,
        R.string.pref_gps_keep_on_guidance_desc,
        "KEY_B_GUIDING_GPS_REQUIRED",
        true)

    /** Keep GPS on even when recording is paused. */
    @JvmField
    val gpsKeepOnTrackRecord = PrefBoolean(
        R.string.pref_gps_keep_on_track_record,
        R.string.pref_gps_keep_on_track_record_desc,
        ResourceStrings.getString(R.string.KEY_B_TRACK_REC_KEEP_GPS_ON_WHEN_PAUSED),
        ResourceStrings.getBoolean(R.bool.DEFAULT_TRACK_REC_KEEP_GPS_ON_WHEN_PAUSED, true))

    /** Filter for received GPS positions. */
    val gpsLocationFilter = PrefGpsLocationFilter(
        ResourceStrings.getString(R.string.KEY_I_GPS_LOCATION_FILTER),
        R.string.pref_gps_location_filter,
        R.string.pref_gps_location_filter_desc,
        ResourceStrings.getInteger(R.integer.DEFAULT_GPS_LOCATION_FILTER).toString())

    /** Notification when GNSS fix is found. */
    val notifyGnssFixGet = PrefNotifyGnssFixGet()

    /** Notification when GNSS fix is lost. */
    val notifyGnssFixLost = PrefNotifyGnssFixLost()

    /**
     * listPref is created on its first read. The cast requires the factory result to be a
     * PrefList.
     */
    @JvmStatic
    val listPref: PrefList
        get() = listPrefLazy.value as PrefList
    val listPrefLazy = lazy(LazyPrefFactory(2))

    /** [listPrefLazy] under the field name Java callers read. */
    @JvmField
    val prefListLazy = listPrefLazy

    /** Draw skyplot in 3D mode. */
    @JvmField
    val gpsSkyplot3dMode = PrefBoolean(
        R.string.pref_gps_skyplot_3d_mode,
        R.string.pref_gps_skyplot_3d_mode_desc,
        ResourceStrings.getString(R.string.KEY_B_GPS_SKYPLOT_3D_MODE),
        ResourceStrings.getBoolean(R.bool.DEFAULT_GPS_SKYPLOT_3D_MODE, true))

    /** If and when to start GPS during application start. */
    val gpsTurnOnStart = PrefGpsTurnOnStart(
        ResourceStrings.getString(R.string.KEY_S_GPS_TURN_ON_DURING_START),
        R.string.pref_gps_turn_on_during_start,
        R.string.pref_gps_turn_on_during_start_desc,
        ResourceStrings.getInteger(R.integer.DEFAULT_GPS_TURN_ON_DURING_START).toString())

    /** Use Google services for location. */
    val gpsUseGoogleServices = PrefGpsUseGoogleServices(
        R.string.pref_gps_use_google_services,
        R.string.pref_gps_use_google_services_desc,
        ResourceStrings.getString(R.string.PREF_GPS_USE_GOOGLE_SERVICES),
        BuildFlags.IS_GOOGLE_MAPS && ResourceStrings.getBoolean(R.bool.DEFAULT_GPS_USE_GOOGLE_SERVICES, true))
            .apply { isAvailable = PlayServicesChecker.isPlayServicesAvailable(AppContext.app) }

    /**
     * This is exposed only as a Lazy, so it stays unbuilt until some caller reads .value.
     */
    @JvmField
    val gpsOtherLazy = lazy(LazyPrefFactory(3))

    // APPLICATION - GUIDANCE

    /** Guidance line color. */
    val guidingColor = PrefColor(
        R.string.pref_guidance_color,
        R.string._empty,
        "KEY_I_GUIDING_COLOR",
        Color.rgb(0, 150, 150))

    /** Value drawn above the guidance line. */
    val guidanceDrawAboveLine: PrefList = PrefGuidanceLineContent(
        R.string.pref_guidance_value_above_line,
        R.string.pref_guidance_value_line_desc,
        "KEY_S_GUIDING_DRAW_ABOVE_LINE",
        "1",
        null)

    /** Value drawn below the guidance line. */
    val guidanceDrawBelowLine: PrefList = PrefGuidanceLineContent(
        R.string.pref_guidance_value_below_line,
        R.string.pref_guidance_value_line_desc,
        "KEY_S_GUIDING_DRAW_BELOW_LINE",
        "0",
        null)

    /** Size of the guidance line. */
    val guidanceLineResize = PrefGuidanceLineResize(
        R.string.pref_guidance_line_size,
        R.string.pref_guidance_line_size_desc,
        "KEY_F_GUIDANCE_LINE_RESIZE",
        "1.0")

    /** Number of alerts. */
    val guidanceNumOfCommands = PrefGuidanceNumOfCommands(
        "KEY_S_GUIDANCE_TRACK_NUM_OF_ALERTS",
        R.string.pref_guidance_num_of_alerts,
        R.string.pref_guidance_num_of_alerts_desc,
        0.toString())

    /** Notify approaching guidance point. */
    @JvmField
    val notifyGuidancePoint = PrefNotifyGuidancePoint()

    /** Guidance route with strict order. */
    @JvmField
    val guidanceRouteStrict = PrefBoolean(
        R.string.pref_guidance_route_strict,
        R.string.pref_guidance_route_strict_desc,
        "KEY_B_GUIDANCE_ROUTE_STRICT",
        false)

    /** Distance to set point as passed. */
    @JvmField
    val guidanceSetPassed = PrefGuidanceSetPassed(
        R.string.pref_guidance_set_passed,
        R.string.pref_guidance_set_passed_desc,
        "KEY_S_GUIDING_WALKED_POINT_DISTANCE",
        "100")

    /** Size of text in guidance panel. */
    val guidanceTextSize = PrefGuidanceTextSize(
        R.string.pref_guidance_text_size,
        R.string._empty,
        "KEY_S_GUIDING_TEXT_SIZE",
        "14.0")

    /** Notify track switch during guidance. */
    @JvmField
    val notifyGuidanceTrackSwitch = PrefNotifyGuidanceTrackSwitch()

    /** Notify when user is too far from guided track. */
    val notifyGuidanceTrackTooFar = PrefNotifyGuidanceTrackTooFar()

    private val guidanceExtraLazy = lazy(LazyPrefFactory(4))

    // APPLICATION - MAP

    /** Automatically load maps. */
    val mapAutoLoad = PrefMapAutoLoad(
        ResourceStrings.getString(R.string.KEY_S_MAP_AUTO_LOAD),
        R.string.pref_map_auto_load,
        R.string.pref_map_auto_load_desc,
        ResourceStrings.getInteger(R.integer.DEFAULT_MAP_AUTO_LOAD).toString())

    /**
     * This is an untyped Lazy, so whoever reads .value must know the concrete preference type to
     * cast to.
     */
    val mapSettingLazy = lazy(LazyPrefFactory(5))

    /** Cache maps to database. */
    val cacheMaps = PrefBoolean(
        R.string.pref_cache_maps,
        R.string.pref_cache_maps_desc,
        ResourceStrings.getString(R.string.KEY_B_MAP_CACHE_TO_DATABASE),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_CACHE_TO_DATABASE, true))

    /** Color mode of the map. */
    @JvmField
    val mapColorMode = PrefMapColorMode()

    /** Method of holding the map center. */
    @JvmField
    val holdMapCenter = PrefHoldMapCenter(
        R.string.pref_hold_center_method,
        R.string.pref_hold_center_method_desc,
        ResourceStrings.getString(R.string.KEY_B_MAP_HOLD_CENTER_METHOD),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_HOLD_CENTER_METHOD, true))

    /** Listening for a long click on the map. */
    @JvmField
    val mapLongClick = PrefBoolean(
        R.string.pref_map_long_click,
        R.string._empty,
        ResourceStrings.getString(R.string.KEY_B_MAP_ENABLE_LONG_CLICK),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_ENABLE_LONG_CLICK, true))

    /**
     * This is created on first .value access, after all eager map prefs in this object have
     * already been constructed.
     */
    val mapControlLazy = lazy(LazyPrefFactory(6))

    /** Map control panel style. */
    @JvmField
    val mapControlStyle = PrefMapControlStyle()

    /** Icon-pack for map cursors. */
    @JvmField
    val mapCursorIcon = PrefMapIconPack(
        "PREF_MAP_CURSOR_ICON",
        1,
        R.string.pref_map_cursors,
        R.string.pref_map_cursors_desc)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val mapCursorLazy = lazy(LazyPrefFactory(8))

    /** Size of icons in map labels. */
    @JvmField
    val mapItemsIconsScale = PrefMapItemsIconsScale(
        R.string.pref_point_icons_size,
        R.string._empty,
        "KEY_I_MAP_ITEMS_ICONS_SCALE",
        if (ScreenMetrics.getScreenCategory2() > ScreenCategory.MEDIUM) 100 else 150,
        300)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val mapItemsSettingLazy = lazy(LazyPrefFactory(9))

    /** Size of text in map labels. */
    @JvmField
    val mapItemsTextScale = PrefMapItemsTextScale(
        R.string.text_size,
        R.string.pref_map_items_text_scale_desc,
        "KEY_I_MAP_ITEMS_TEXT_SCALE",
        100,
        300)

    /** Default visibility of items in My Library. */
    val mapItemsMyLibraryVisible = PrefMapItemsMyLibraryVisible()

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val mapItemsOptionLazy = lazy(LazyPrefFactory(11))

    /** Icon-pack for navigation icons. */
    @JvmField
    val mapNavigationIcon = PrefMapIconPack(
        "PREF_MAP_NAVIGATION_ICON",
        2,
        R.string.pref_navigation_icons,
        R.string.pref_navigation_icons_desc)

    /** Offline mode for online maps. */
    val mapOfflineMode = PrefMapOfflineMode(
        R.string.pref_cached_maps_only,
        R.string.pref_cached_maps_only_desc,
        "KEY_B_MAP_OFFLINE_MODE_FOR_ONLINE_MAPS",
        false)

    /** Hide top panel. */
    @JvmField
    val mainMapHideTop = PrefMainMapHideTop(
        R.string.pref_menu_top_panel_hide,
        R.string.pref_menu_top_panel_hide_desc,
        "KEY_B_MENU_TOP_PANEL_HIDE",
        false)

    /** Hide bottom panel. */
    val mainMapHideBottom = PrefMainMapHideBottom(
        R.string.pref_menu_bottom_panel_hide,
        R.string.pref_menu_bottom_panel_hide_desc,
        "KEY_B_MENU_BOTTOM_PANEL_HIDE",
        false)

    /** Hide right panel. */
    val mainMapHideRight = PrefMainMapHideRight(
        R.string.pref_menu_right_panel_hide,
        R.string.pref_menu_right_panel_hide_desc,
        "KEY_B_MENU_RIGHT_PANEL_HIDE",
        false)

    /** Orientation used for hiding panels. */
    @JvmField
    val panelHideOrientation = PrefPanelHideOrientation(
        R.string.pref_menu_hide_orientation,
        R.string.pref_menu_hide_orientation_desc,
        "KEY_S_MENU_HIDE_ORIENTATION",
        "0",
        null)

    /** Timeout for hiding panels. */
    val panelHideTimeout = PrefPanelHideTimeout(
        R.string.pref_menu_hiding_timeout,
        R.string.pref_menu_hiding_timeout_desc,
        ResourceStrings.getString(R.string.KEY_S_MAP_PANEL_HIDE_TIMEOUT),
        ResourceStrings.getString(R.string.DEFAULT_MAP_PANEL_HIDE_TIMEOUT))

    /** Enable grouping of map points. */
    val poiGrouping = PrefPoiGrouping(
        R.string.pref_poi_grouping,
        R.string.pref_poi_grouping_desc,
        "KEY_B_MAP_ENABLE_POI_GROUPING",
        false)

    /** Popup for points on map. */
    @JvmField
    val mapPointPopup = PrefMapPointPopup()

    /** Action after tap on point. */
    val mapPointTapAction = PrefMapPointTapAction(
        R.string.pref_tap_point_action,
        R.string.pref_tap_point_track_action_desc,
        "KEY_S_MAP_POINT_TAP_ACTION",
        "0",
        null)

    /** Map offset in East direction. */
    val mapOffsetEast = PrefFloat("KEY_F_MAP_OFFSET_EAST", 0.0f)

    /** Enable map offset. */
    val mapOffsetEnable = PrefBoolean("KEY_B_MAP_OFFSET_ENABLE", false)

    /** Map offset in North direction. */
    val mapOffsetNorth = PrefFloat("KEY_F_MAP_OFFSET_NORTH", 0.0f)

    /** Map overlay offset in East direction. */
    val mapOffsetOverlayEast = PrefFloat("KEY_F_MAP_OFFSET_OVERLAY_EAST", 0.0f)

    /** Enable map overlay offset. */
    val mapOffsetOverlayEnable = PrefBoolean("KEY_B_MAP_OFFSET_OVERLAY_ENABLE", false)

    /** Map overlay offset in North direction. */
    val mapOffsetOverlayNorth = PrefFloat("KEY_F_MAP_OFFSET_OVERLAY_NORTH", 0.0f)

    /** Quick measurement by two fingers on map. */
    @JvmField
    val twoFingerMeasurement = PrefBoolean(
        R.string.pref_two_finger_measurement,
        R.string.pref_two_finger_measurement_desc,
        ResourceStrings.getString(R.string.KEY_B_MAP_QUICK_MEASUREMENT),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_QUICK_MEASUREMENT, true))

    /** Scale raster maps by DPI. */
    val rasterScaleByDpi = PrefRasterScaleByDpi(
        R.string.pref_maps_raster_scale_by_dpi,
        R.string.pref_maps_raster_scale_by_dpi_desc,
        ResourceStrings.getString(R.string.KEY_B_MAP_RASTER_SCALE_BY_DPI),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_RASTER_SCALE_BY_DPI, true))

    /** Resolution of displayed map. */
    val mapResolution = PrefMapResolution()

    /** Shading of the map. */
    @JvmField
    val mapShading = PrefMapShading()

    /** Shift map center. */
    val shiftMapCenter = PrefShiftMapCenter(
        R.string.pref_shift_map_cursor,
        R.string.pref_shift_map_cursor_desc,
        "KEY_B_MAP_SHIFT_CENTER",
        false)

    // APPLICATION - MAP - CIRCLES AND LINES

    /** Show GPS accuracy circle. */
    @JvmField
    val gpsAccuracyCircle = PrefBoolean(
        R.string.pref_gps_accuracy_circle,
        R.string.pref_gps_accuracy_circle_desc,
        ResourceStrings.getString(R.string.KEY_B_MAP_SHOW_ACCURACY_CIRCLE),
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_SHOW_ACCURACY_CIRCLE, true))

    /** Show course bearing line. */
    @JvmField
    val courseLine = PrefBoolean(
        R.string.pref_course_line,
        R.string.pref_course_line_desc,
        "KEY_B_MAP_COURSE_BEARING_LINE",
        false)

    /** Show distance rings. */
    @JvmField
    val distanceRings = PrefDistanceRings(
        R.string.pref_map_distance_circles,
        R.string.pref_map_distance_circles_desc,
        "KEY_B_MAP_SHOW_DISTANCE_RINGS",
        false)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val mapLinesLazy = lazy(LazyPrefFactory(12))

    /** [mapLinesLazy] (KEY_B_MAP_DYNAMIC_ELEVATION) under the field name Java callers read. */
    @JvmField
    val showLocationTrail = mapLinesLazy

    /** Show heading line. */
    @JvmField
    val headingLine = PrefBoolean(
        R.string.pref_heading_line,
        R.string.pref_heading_line_desc,
        "KEY_B_MAP_HEADING_LINE",
        false)
            .apply { isAvailable = BitUtils.isHeadingLineAvailable() }

    /** Show line from cursor to actual position. */
    @JvmField
    val cursorToPositionLine = PrefBoolean(
        R.string.pref_cursor_to_position_line,
        R.string.pref_cursor_to_position_line_desc,
        "KEY_B_MAP_LINE_TO_GPS",
        false)

    // APPLICATION - MAP - INDICATORS

    /** Show magnifier. */
    @JvmField
    val magnifier = PrefMagnifier(
        R.string.show_magnifier,
        R.string._empty,
        "KEY_B_MAP_SHOW_MAGNIFIER",
        false)

    /** Show magnifier for route planner. */
    val magnifierRoutePlanner = PrefBoolean(
        R.string.show_magnifier_route_planner,
        R.string._empty,
        "KEY_B_MAP_SHOW_MAGNIFIER_MAP_SELECTION",
        ResourceStrings.getBoolean(R.bool.DEFAULT_MAP_SHOW_MAGNIFIER_MAP_SELECTION, true))

    /** Show scale bar. */
    val mapScale = PrefBoolean(
        R.string.pref_map_scale,
        R.string._empty,
        "KEY_B_MAP_SHOW_SCALE",
        true)

    /** Show time rings. */
    @JvmField
    val timeRings = PrefTimeRings(
        R.string.pref_map_time_circles,
        R.string.pref_map_time_circles_desc,
        "KEY_B_MAP_SHOW_TIME_RINGS",
        false)

    /** Show view. */
    @JvmField
    val showView = PrefShowView(
        R.string.show_view,
        R.string._empty,
        "KEY_B_MAP_SHOW_VIEW",
        false)

    // APPLICATION - MAP - ITEMS

    /** Icons on map tracks. */
    val mapTrackItemIcons = PrefMapTrackItemIcons(
        ResourceStrings.getString(R.string.KEY_S_MAP_TRACK_ICONS),
        R.string.pref_tracks_icons,
        R.string._empty,
        ResourceStrings.getInteger(R.integer.DEFAULT_MAP_TRACK_ICONS).toString())

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val mapTrackLazy = lazy(LazyPrefFactory(13))

    /** Popup for tracks on map. */
    @JvmField
    val mapTrackPopup = PrefMapTrackPopup()

    /** Action after tap on track. */
    val mapTrackTapAction = PrefMapTrackTapAction(
        R.string.pref_tap_tracks_action,
        R.string.pref_tap_point_track_action_desc,
        "KEY_S_MAP_TRACKS_TAP_ACTION",
        "0",
        null)

    // APPLICATION - MAP - VECTOR MAPS

    /** Automatically load vector maps. */
    val mapVectorAutoLoad = PrefBoolean(
        R.string.pref_map_auto_load,
        R.string.pref_map_auto_load_desc,
        "KEY_B_MAP_VECTOR_AUTO_LOAD",
        true)

    /** Size of text in vector maps. */
    val mapVectorTextSize = PrefMapVectorTextSize(
        R.string.text_size,
        R.string.pref_map_text_scale_desc,
        "KEY_I_MAP_VECTOR_TEXT_SCALE",
        100,
        500)

    /** Theme for vector maps. */
    @JvmStatic
    val mapVectorTheme: PrefMapVectorV4Theme
        get() = mapVectorThemeLazy.value as PrefMapVectorV4Theme
    /**
     * mapVectorTheme is created on its first read. The cast requires the factory result to be a
     * PrefMapVectorV4Theme.
     */
    val mapVectorThemeLazy = lazy(LazyPrefFactory(14))

    // APPLICATION - MISC

    val miscSettingLazy = lazy(LazyPrefFactory(15))

    /** Overwrite existing data during export. */
    @JvmField
    val exportOverwrite = PrefBoolean(
        R.string.pref_data_export_overwrite,
        R.string.pref_data_export_overwrite_desc,
        "KEY_B_MISC_EXPORT_OVERWRITE",
        false)

    /** Checks for duplicates. */
    val checkForDuplicates = PrefCheckForDuplicates()

    /** Periodic updates. */
    @JvmField
    val periodicUpdates = PrefMiscPeriodicUpdates(
        R.string.pref_misc_periodic_updates,
        R.string.pref_misc_periodic_updates_desc,
        "KEY_B_MISC_PERIODIC_UPDATES2",
        false)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val miscOptionLazy = lazy(LazyPrefFactory(16))

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val miscEntryLazy = lazy(LazyPrefFactory(17))

    // APPLICATION - NAVIGATION

    val navigationSettingLazy = lazy(LazyPrefFactory(19))

    /** [navigationSettingLazy] under the field name Java callers read (chosen voice). */
    @JvmField
    val navigationVoice = navigationSettingLazy

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val navigationOptionLazy = lazy(LazyPrefFactory(20))

    /** [navigationOptionLazy] under the field name Java callers read (end upon destination). */
    @JvmField
    val navigationAutoFinish = navigationOptionLazy

    /** Maximal distance for a valid navigation. */
    @JvmField
    val navigationInvalidDistance = PrefNavigationInvalidDistance(
        R.string.pref_navigation_invalid_distance,
        R.string.pref_navigation_invalid_distance_desc,
        "KEY_S_NAVIGATION_INVALID_DISTANCE",
        "50")

    /** Style for navigation line. */
    @JvmStatic
    val navigationLineStyle: PrefNavigationLineStyle
        get() = navigationLineStyleLazy.value as PrefNavigationLineStyle
    /**
     * navigationLineStyle is created on its first read. The cast requires the factory result to be
     * a PrefNavigationLineStyle.
     */
    val navigationLineStyleLazy = lazy(LazyPrefFactory(21))

    /** Should notify user about second command? */
    val navigationNotifySecondCommand = PrefBoolean(
        R.string.pref_navigation_notify_second_command,
        R.string.pref_navigation_notify_second_command_desc,
        "KEY_B_NAVIGATION_NOTIFY_SECOND_COMMAND",
        true)

    /** Notify when user is too far from navigated route. */
    val notifyNavigateTooFar = PrefNotifyNavigateTooFar()

    /** Number of commands on screen. */
    val navigationNumberOfCommands = PrefNavigationNumberOfCommands(
        "KEY_S_NAVIGATION_TRACK_NUM_OF_COMMANDS2",
        R.string.pref_navigation_num_of_commands,
        R.string.pref_navigation_num_of_commands_desc,
        2.toString())

    /** Recalculation of route. */
    val prefNavigationRecalculate = PrefNavigationRecalculate()

    /** [prefNavigationRecalculate] under the field name Java callers read. */
    @JvmField
    val navigationRecalculate = prefNavigationRecalculate

    /** Navigate with strict order. */
    @JvmField
    val navigationRouteStrict = PrefBoolean(
        R.string.pref_navigation_route_strict,
        R.string.pref_navigation_route_strict_desc,
        "KEY_B_NAVIGATION_ROUTE_STRICT",
        false)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val navigationEntryLazy = lazy(LazyPrefFactory(23))

    /** Snap position to navigation track. */
    @JvmField
    val navigationSnapToTrack = PrefBoolean(
        R.string.pref_navigation_snap_to_track,
        R.string.pref_navigation_snap_to_track_desc,
        "KEY_B_NAVIGATION_SNAP_TO_TRACK",
        true)

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val navigationValueLazy = lazy(LazyPrefFactory(24))

    /** [navigationValueLazy] under the field name Java callers read (navigation source). */
    @JvmField
    val navigationSource = navigationValueLazy

    /** Should play voice commands while navigating? */
    val navigationPlayVoiceCommands = PrefBoolean(
        R.string.pref_navigation_play_voice_commands,
        R.string.pref_navigation_play_voice_commands_desc,
        "KEY_B_NAVIGATION_PLAY_VOICE_COMMANDS",
        true)

    /** Default location for new points. */
    @JvmField
    val pointDefaultLocation = PrefPointDefaultLocation(
        R.string.pref_point_default_location,
        R.string.pref_point_default_location_desc,
        "KEY_L_POINT_DEFAULT_LOCATION",
        "0",
        null)

    // APPLICATION - ORIENTATION

    /** Lock of the screen orientation. */
    @JvmField
    val orientationLock = PrefOrientationLock()

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val orientationSettingLazy = lazy(LazyPrefFactory(25))

    /** [orientationSettingLazy] under the field name Java callers read (route warnings). */
    @JvmField
    val routeWarnings = orientationSettingLazy

    /** Run as a service. */
    val runAsService = PrefRunAsService(
        R.string.pref_run_as_service,
        R.string.pref_run_as_service_desc,
        ResourceStrings.getString(R.string.KEY_B_GLOBAL_RUN_AS_SERVICE),
        ResourceStrings.getBoolean(R.bool.DEFAULT_GLOBAL_RUN_AS_SERVICE, true))

    /** Screen on/off. */
    @JvmField
    val screenOnOff = PrefScreenOnOff()

    // APPLICATION - SENSORS

    /** Use true bearing. */
    @JvmField
    val bearingTrue = PrefBoolean(
        R.string.pref_bearing_true,
        R.string.pref_bearing_true_desc,
        "KEY_B_SENSORS_BEARING_TRUE",
        true)

    /** Compatible mode for orientation sensor. */
    val sensorsOrientCompatMode = PrefSensorsOrientCompatMode(
        R.string.sensor_orientation_compat_mode,
        R.string.sensor_orientation_compat_mode_desc,
        "PREF_SENSORS_ORIENT_COMPAT_MODE",
        false)

    /** Source of orientation. */
    @JvmField
    val orientationSource = PrefOrientationSource()

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val sensorsSettingLazy = lazy(LazyPrefFactory(26))

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val sensorsOptionLazy = lazy(LazyPrefFactory(27))

    // APPLICATION - TRACK REC

    /** Default line style for new tracks. */
    val trackDefLineStyle = PrefTrackDefLineStyle(
        R.string.pref_def_line_style,
        R.string.pref_def_line_style_desc,
        "KEY_ST_TRACK_DEF_LINE_STYLE",
        LineStyle().apply {
            // If the colour string cannot be parsed, the value falls back to the Color.BLACK
            // argument.
            b = ColorUtils.parseColorOrDefault(Color.BLACK, "#b30000ff")
            // This default LineStyle is built once, while Prefs is being constructed.
            D = 6.0f },
        null)
            .apply { setStorage(y8_2.prim) }

    /** Last used track recording profile. */
    val trackRecordLastProfile = PrefTrackRecordLastProfile(
        R.string.track_record_active_profile,
        R.string._empty,
        "KEY_I_TRACK_REC_ACTIVE_PROFILE",
        "0",
        null)

    // APPLICATION - UNITS

    /** Units used for altitude. */
    val unitsAltitude = PrefUnitsAltitude(
        "KEY_S_UNITS_ALTITUDE",
        R.string.pref_units_altitude,
        R.string._empty,
        AppFormatter.unitGroup)

    /** Units used for angle. */
    val unitsAngle = PrefUnitsAngle(
        R.string.pref_units_angle,
        R.string._empty,
        "KEY_S_UNITS_ANGLE",
        "0",
        null)

    /** Units for area. */
    val unitsArea = PrefUnitsArea(
        "KEY_S_UNITS_AREA",
        R.string.pref_units_area,
        R.string._empty,
        AppFormatter.defaultAreaUnit.toString())

    /** Units for latitude/longitude. */
    val unitsCooLatLon = PrefUnitsCooLatLon(
        R.string.pref_units_coo_latlon,
        R.string._empty,
        "KEY_S_UNITS_COO_WGS",
        "501",
        null)

    /** Type of coordinates. */
    val unitsCooType = PrefUnitsCooType(
        R.string.pref_units_coo_type,
        R.string._empty,
        ResourceStrings.getString(R.string.KEY_I_UNITS_COO_SYSTEM),
        ResourceStrings.getInteger(R.integer.DEFAULT_UNITS_COO_SYSTEM))

    /** Units for distance. */
    val unitsDistance = PrefUnitsDistance(
        "KEY_S_UNITS_LENGTH",
        R.string.pref_units_length,
        R.string._empty,
        AppFormatter.unitSystem)

    /** Units for energy. */
    val unitsEnergy: PrefString = PrefUnitsEnergy(
        R.string.pref_units_energy,
        R.string._empty,
        "KEY_S_UNITS_ENERGY",
        "0",
        null)

    /** Units for slope. */
    val unitsSlope: PrefString = PrefUnitsSlope(
        R.string.pref_units_slope,
        R.string._empty,
        "KEY_S_UNITS_SLOPE",
        "0",
        null)

    /** Units for speed. */
    val unitsSpeed = PrefUnitsSpeed(
        "KEY_S_UNITS_SPEED",
        R.string.pref_units_speed,
        R.string._empty,
        AppFormatter.unitFlag)

    /** Units for temperature. */
    val unitsTemperature = PrefUnitsTemperature(
        R.string.pref_units_temperature,
        R.string._empty,
        "KEY_S_UNITS_TEMPERATURE",
        "0",
        null)

    /** Units for weight. */
    val unitsWeight: PrefString = PrefUnitsWeight(
        R.string.pref_units_weight,
        R.string._empty,
        "KEY_S_UNITS_WEIGHT",
        "0",
        null)

    /** Preferences for storing and displaying user params. */
    @JvmField
    val userParams = PrefUserParams()

    /** Button for altitude manager. */
    val clickAltitudeManager = PrefClickAltitudeManager(
        R.string.altitude_manager,
        R.string.altitude_manager_desc,
        "PREF_CLICK_ALTITUDE_MANAGER",
        Unit,
        null)

    /** Button for downloading AGPS data. */
    @JvmField
    val clickGpsDownloadAgpsData = PrefClickGpsDownloadAgpsData(
        R.string.pref_gps_reset_agps_data,
        R.string.pref_gps_reset_agps_data_desc,
        "PREF_CLICK_GPS_DOWNLOAD_AGPS_DATA",
        Unit,
        null)

    /** Button for resetting preferences. */
    val clickResetPreferences = PrefClickResetPreferences(
        R.string.pref_misc_pref_reset,
        R.string.pref_misc_pref_reset_desc,
        "PREF_CLICK_RESET_PREFERENCES",
        Unit,
        null)

    private val clickSettingLazy = lazy(LazyPrefFactory(28))

    /**
     * This is an untyped Lazy, built only on first .value access.
     */
    val clickOptionLazy = lazy(LazyPrefBuilder(0))

    private val clickEntryLazy = lazy(LazyPrefBuilder(1))

    private val clickValueLazy = lazy(LazyPrefBuilder(2))

    /** Button for TTS settings. */
    val clickTtsSettings = PrefClickTtsSettings(
        R.string.settings_tts,
        R.string.settings_tts_desc,
        "PREF_CLICK_TTS_SETTINGS",
        Unit,
        null)

    /**
     * Synchronize dependent format with the current speed format.
     */
    fun syncDefaultMode() {
        // This copies the duration default onto the speed-linked formats. Only 1 and 2 pass
        // through unchanged, and every other value becomes 0. For example, a duration default of 2
        // gives 2, and 5 gives 0. It must run after the duration default is set, or it copies a
        // stale value.
        when (AppFormatter.durationFormats.defaultFormat) {
            // The value is copied as is.
            1 -> {
                AppFormatter.getSpeedLinkedFormats().defaultFormat = 1
            }
            // The value is copied as is.
            2 -> {
                AppFormatter.getSpeedLinkedFormats().defaultFormat = 2
            }
            else -> {
                // This branch covers 0, negative values and anything above 2, so the linked
                // default is always 0, 1 or 2.
                AppFormatter.getSpeedLinkedFormats().defaultFormat = 0
            }
        }
    }

    /**
     * Enable or disable panel hiding options and refresh panels.
     *
     * @param pref preference which was changed.
     */
    fun updateDependentPrefs(pref: Preference) {
        // 1. value - hide orientation
        val oh = isMainMapPanelHidden()
        // findPreference returns null when the key is not on the screen that owns pref. The safe
        // call then skips it without error. The option is enabled only while at least one main map
        // panel is set to hide.
        pref.preferenceManager.findPreference<Preference>(panelHideOrientation.key)?.isEnabled = oh

        // 2. value - hide timeout
        val th = isMainMapPanelHidden()
        // This uses the same rule as the orientation option: the timeout is enabled only while at
        // least one panel is set to hide.
        pref.preferenceManager.findPreference<Preference>(panelHideTimeout.key)?.isEnabled = th

        // refresh panels
        AppContext.fallbackActivity?.componentManager?.showPanels2(0, VisibilityAnimation.ALPHA)
    }

    /**
     * Check if any of main map panel is hidden.
     */
    fun isMainMapPanelHidden(): Boolean {
        // The || operators short-circuit, so later panels are not read once an earlier one is
        // hidden. The result is false only when top, bottom and right are all false.
        return mainMapHideTop.getValue()
                || mainMapHideBottom.getValue()
                || mainMapHideRight.getValue()
    }

    /**
     * This init block sits after every property on purpose. A Kotlin object runs initializers and
     * init blocks in textual order, so the unitsXxx prefs read below already exist here. Moving
     * this block above them would make those reads hit null fields.
     */
    init {
        // restore application language if necessary
        val category = LogCategory.DEFAULT
        // The message string is built only when this category's minimum level is at or below 3.
        // Below that threshold the string interpolation and the two findLanguageByCode calls are
        // skipped.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "restoreAppLangAtStart(), pref: ${AppLanguage.getSavedLanguage()}, lang: ${AppLanguage.findLanguageByCode(AppLanguage.getSavedLanguage())}")
        }
        // Nothing happens unless the saved language resolves and a matching locale is found. The
        // locale is applied through a launched task, so it may not be in effect yet when this init
        // block finishes.
        AppLanguage.findLanguageByCode(AppLanguage.getSavedLanguage())?.let { lang ->
            AppLanguage.findLocaleByName(lang.code)?.let { locale ->
                forms.FormScopes.launchMain(MapTaskCoroutine(8, locale, null))
            }
        }

        // sync with formatter
        AppFormatter.coordinateFormats.defaultFormat = unitsDistance.getIntValue()
        // These are read directly from the stored prefs, so the formatter defaults match the
        // user's units from the moment Prefs exists.
        AppFormatter.distanceFormats.defaultFormat = unitsAltitude.getIntValue()
        // The integer value of the angle unit pref becomes the bearing default.
        AppFormatter.elevationFormats.defaultFormat = unitsAngle.getIntValue()
        // The integer value of unitsArea is assigned here exactly as read.
        AppFormatter.bearingFormats.defaultFormat = unitsArea.getIntValue()
        // This reads the same unitsDistance value as the fuel mapping below.
        AppFormatter.weightFormats.defaultFormat = unitsDistance.getIntValue()

        // depends on distance units
        AppFormatter.fuelFormats.defaultFormat = when (unitsDistance.getIntValue()) {
            // Distance unit values 2 through 5 select fuel default 1, and everything else,
            // including 0 and 1, selects 0. For example, distance unit 3 gives 1 and distance unit
            // 0 gives 0.
            2, 3, 4, 5 -> 1
            else -> 0
        }
        // The integer value of unitsEnergy is assigned as read.
        AppFormatter.lengthFormats.defaultFormat = unitsEnergy.getIntValue()
        // The integer value of unitsSlope is assigned as read.
        AppFormatter.slopeFormats.defaultFormat = unitsSlope.getIntValue()
        // This has to precede syncDefaultMode on the next line, because that call reads the
        // duration default to derive the speed-linked default.
        AppFormatter.durationFormats.defaultFormat = unitsSpeed.getIntValue()
        syncDefaultMode()

        // The temperature and weight defaults do not depend on syncDefaultMode, so their position
        // after it is free.
        AppFormatter.temperatureFormats.defaultFormat = unitsTemperature.getIntValue()
        // The integer value of unitsWeight is assigned as read.
        AppFormatter.weightRatioFormats.defaultFormat = unitsWeight.getIntValue()

        // Prefs can be touched before application init reaches DONE. When that happens,
        // initialization continues anyway, and the only effect is an error log. The new Exception
        // exists only to carry a stack trace showing who touched Prefs first.
        if (AppContext.app.initState().status != InitStatus.DONE) {
            // report too early initialization
            val exception = Exception()
            // The error is logged only when the DEFAULT category allows ERROR level or lower. No
            // exception is thrown.
            val errorCategory = LogCategory.DEFAULT
            if (errorCategory.minPriority.value <= LogPriority.ERROR.level) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(errorCategory, null),
                    "INIT finished (init too early!)", exception)
            }
        }
        // This closes the timing pair opened in the first init block. The gap between the two
        // entries covers every eager property constructed above.
        val timing = LogTimingHolder.logger
        timing.log(timing.getTag(), "Prefs, INIT finished")
    }

    // Readers in Kotlin call these in the getter form; the JVM names keep them apart from the
    // property getters.

    /** Audio stream used for sounds (built by the misc factory, key KEY_S_MAIN_AUDIO_STREAM). */
    val audioStreamPref: PrefMiscAudioStream
        get() = miscSettingLazy.value as PrefMiscAudioStream

    @JvmName("baseDirectoryPref")
    fun getBaseDirectory(): PrefSetDirectory = baseDirectory

    @JvmName("exportDirectoryPref")
    fun getExportDirectory(): PrefSetDirectory = exportDirectory

    @JvmName("tempDirectoryPref")
    fun getTempDirectory(): PrefSetDirectory = tempDirectory

    @JvmName("logDirectoryPref")
    fun getLogDirectory(): PrefSetDirectory = logDirectory

    @JvmName("cacheDirectoryPref")
    fun getCacheDirectory(): PrefSetDirectory = cacheDirectory

    /** Folder of personal maps (key KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2). */
    fun getDirMapsPersonal(): PrefSetDirectory = logDirectory

    /** Folder of vector maps (key KEY_S_DEFAULT_FOLDER_MAPS_VECTOR). */
    fun getDirMapsVector(): PrefSetDirectory = cacheDirectory

    @JvmName("enabledPrefValue")
    fun getEnabledPref(): PrefBoolean = enabledPref

    @JvmName("visibilityPrefValue")
    fun getVisibilityPref(): PrefBoolean = visibilityPref

    @JvmName("countPrefValue")
    fun getCountPref(): PrefInteger = countPref

    @JvmName("listPrefValue")
    fun getListPref(): PrefList = listPref

    @JvmName("mapVectorThemePref")
    fun getMapVectorTheme(): PrefMapVectorV4Theme = mapVectorTheme

    /** Same as [getMapVectorTheme]: the theme of vector maps (V4 themes). */
    fun getMapThemeV4(): PrefMapVectorV4Theme = mapVectorTheme

    /** Navigation (guidance) line style. */
    fun getGuidanceStyle(): PrefNavigationLineStyle = navigationLineStyle

    /** Map rotation (key KEY_MAP_ENABLE_ROTATION). */
    fun getRotateMap(): ActionMapRotation = enabledPrefLazy.value as ActionMapRotation

    /** Holder of the auto zoom settings (a PrefAutoZoom once built). */
    val autoZoom: Lazy<Any>
        get() = mapSettingLazy

    /** Holder of the size of points on LoMaps (a PrefMapLoPointsSize once built). */
    @Suppress("UNCHECKED_CAST")
    val loPointsSize: Lazy<PrefMapLoPointsSize>
        get() = mapItemsSettingLazy as Lazy<PrefMapLoPointsSize>

    /** Holder of the sort order of data (key KEY_I_DATA_SORT_BY). */
    @Suppress("UNCHECKED_CAST")
    val dataSortBy: Lazy<PrefSortSearchBy>
        get() = sensorsSettingLazy as Lazy<PrefSortSearchBy>

    /** Uploads over Wi-Fi only (key KEY_B_MISC_UPLOAD_OVER_WIFI_ONLY). */
    val wifiOnly: PrefBoolean
        get() = miscEntryLazy.value as PrefBoolean

    /** Holder of [wifiOnly]. */
    @Suppress("UNCHECKED_CAST")
    val wifiOnlyPref: Lazy<PrefBoolean>
        get() = miscEntryLazy as Lazy<PrefBoolean>

    /** When NMEA is recorded (key KEY_S_GPS_RECORD_NMEA). */
    val nmeaRecordMode: PrefList
        get() = listPref

    /** When NMEA is recorded: the same preference as [nmeaRecordMode]. */
    fun gpsRecordNmea(): PrefList = nmeaRecordMode

    /** If and when GPS starts during application start: the same preference as [gpsTurnOnStart]. */
    val gpsStartMode: PrefGpsTurnOnStart
        get() = gpsTurnOnStart

    /** Number of the app's starts: the counter "PP_STCO" that [app.common.FeatureFlags] holds (fourthFlag). */
    val launchCounter: PrefInteger
        get() = app.common.FeatureFlags.fourthFlag.value as PrefInteger

    /** World map shown below the maps. */
    internal val worldMap: PrefMapWorldMapChooser
        get() = mapCursorLazy.value as PrefMapWorldMapChooser

    /** The preferences themselves, for readers that ask for the instance. */
    @JvmField
    val instance: Prefs = this

    @JvmName("instanceOf")
    fun getInstance(): Prefs = this

    fun getSettings(): Prefs = this

    /** Holder of the geocaching folder (key KEY_S_DEFAULT_FOLDER_GEOCACHING_2). */
    @Suppress("UNCHECKED_CAST")
    val geocachingDirectory: Lazy<PrefSetDirectory>
        get() = storageOptionLazy as Lazy<PrefSetDirectory>

    /** Holder of the export folder (key KEY_S_DEFAULT_FOLDER_EXPORT_2, request code 12152). */
    @Suppress("UNCHECKED_CAST")
    val customMapsDirectory: Lazy<PrefSetDirectory>
        get() = storageSettingLazy as Lazy<PrefSetDirectory>

    /** Holder of the map items folder (key KEY_S_DEFAULT_FOLDER_MAP_ITEMS_2, request code 12154). */
    @Suppress("UNCHECKED_CAST")
    val customElevationDirectory: Lazy<PrefSetDirectory>
        get() = storageEntryLazy as Lazy<PrefSetDirectory>

    /** Same as [mapItemsIconsScale]: size of point icons. */
    val pointScale: PrefMapItemsIconsScale
        get() = mapItemsIconsScale

    /** Same as [rasterScaleByDpi]. */
    val rasterScaling: PrefRasterScaleByDpi
        get() = rasterScaleByDpi

    /** Same as [trackRecordLastProfile]: id of the last used track recording profile. */
    val trackRecordProfileId: PrefTrackRecordLastProfile
        get() = trackRecordLastProfile

    /** Holder of the sort order of data (same as [dataSortBy]). */
    val dataSortMode: Lazy<Any>
        get() = sensorsSettingLazy
}
