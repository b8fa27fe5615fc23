/*
 * Implements one Function1 whose behaviour is fixed by the integer kind given at construction,
 * with invoke switching on that kind. Most branches cast the input to one expected type and then
 * either configure it in place or append preference entries to a mutable list. Those branches
 * return Unit. Other branches turn the input into a value, filter it, or hand it back unchanged.
 * Kind 5 reads and updates shared GnssManager state (lastVisible, lastSource and the running
 * source) on each app-visibility change. A caller must pass input of the type its kind expects, or
 * the first cast throws ClassCastException.
 */
package app.project

import android.util.Log
import app.common.AppContext
import app.common.ResourceStrings
import app.dialogs.DialogAction
import app.file.LocusFile
import app.global.PrefsMain
import app.http.HttpHelper
import app.location.permission.OnlineLocationSource
import app.location2.GnssManager
import app.location2.*
import app.logging4.LogCategories
import app.map.MapHelper
import app.network4.NetworkInterceptor
import app.sensors3.BTSensorType
import app.toggles.TogglePrefs
import app.tools.ToolAction
import app.ui4.DialogBuilder
import app.ui7.StyledText
import app.ui8.ContainerBuilder
import app.ui8.ContainerPlacement
import app.ui8.InnerViewType
import app.ui8.PanelButtonStyle
import app.ui8.ToolbarMode
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.dialogs.PrefAlwaysScreenOn
import devicecontrol.ScreenPowerReceiver
import okhttp3.OkHttpClient
import ui.listitem.ListItemParams
import app.ui7.LabelSpec

class DispatchFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor yields an instance of kind 16 whatever arguments are passed, and that kind
     * only casts its input.
     */
    constructor(kind: Int, state: i0.n_2) : this(16)

    /**
     * Kinds not listed, including negative ones, fall into the else branch, which expects a list
     * of at least two numbers.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        28 -> {
            input as Boolean
            // Referencing the MapHelper object forces its initialization if it has not happened
            // yet; the Boolean input itself is not used.
            MapHelper
            Unit
        }
        27 -> {
            (input as DialogBuilder).apply {
                setMessageRes(R.string.map_theme_jt_update_needed)
                // The positive button is tied to the shop text and the negative one to cancel,
                // each with its own DialogAction instance.
                val shopAction = DialogAction(12)
                positiveTextRes = R.string.locus_shop
                positiveAction = shopAction
                val cancelAction = DialogAction(13)
                negativeTextRes = R.string.cancel
                negativeAction = cancelAction
            }
            Unit
        }
        26 -> {
            (input as ColoredHintView).also {
                it.setTextSec(ResourceStrings.getString(R.string.use_on_own_risk))
            }
            Unit
        }
        // Returns true exactly when e80.v_2.s0 yields null for the given string.
        25 -> (input as String).let { e80.v_2.s0(it) == null }
        // Unlike kind 18, this cast is unchecked, so a null or non-function action makes it throw
        // instead of being skipped.
        24 -> {
            (input as ListItemParams).also {
                (it.action as () -> Unit).invoke()
            }
            Unit
        }
        23 -> {
            (input as ContainerBuilder).also {
                val flags = PurchaseActivity.DEFAULT_FLAGS
                it.placement = ContainerPlacement.SCREEN_NORMAL
                it.toolbarMode = ToolbarMode.BASE
                it.panelEnabled = true
            }
            Unit
        }
        22 -> (input as BTSensorType).name
        // The logging interceptor is removed before the replacement is added, and the app's own
        // configuration runs after that swap. NetworkInterceptor goes into the application
        // interceptors, not the network ones.
        21 -> {
            (input as OkHttpClient.Builder).also { builder ->
                val userInterceptor = HttpHelper.userAgentInterceptor
                val interceptors = builder.networkInterceptors()
                interceptors.remove(HttpHelper.loggingInterceptor)
                interceptors.add(HttpHelper.lazyFirst.value)
                AppContext.getApp().configureHttpClient(builder)
                AppContext.getApp()
                builder.interceptors().add(NetworkInterceptor())
            }
            Unit
        }
        // This branch and the next fill fixed developer list items whose action is a ToolAction
        // identified only by its number.
        20 -> {
            (input as ListItemParams).also { params ->
                params.title = StyledText("Send fake data over Vivax sensor", 0)
                params.subtitle =
                    StyledText("After 5 seconds, start sending data over Vivax sensor to the system", 0)
                params.action = ToolAction(23)
            }
            Unit
        }
        19 -> {
            (input as ListItemParams).also { params ->
                params.title = StyledText("Add 'Vivax vLoc3 RTK-Pro locator' sensor (fake)", 0)
                params.subtitle = LabelSpec("Insert new fake BT3 sensor into available sensors", 0)
                params.action = ToolAction(22)
            }
            Unit
        }
        18 -> {
            (input as ListItemParams).also { params ->
                // only no-argument actions are run
                (params.action as? () -> Unit)?.invoke()
            }
            Unit
        }
        // The cast input is logged as the throwable of a warning, which attaches its stack trace,
        // and l30.h_2.b is returned.
        17 -> (input as v5.b_2).let {
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", it)
            l30.h_2.b
        }
        16 -> {
            input as k0.g1_2
            Unit
        }
        // Converts the first two elements through Number, so listOf(3L, 4.9) gives i0.w_2(3, 4)
        // with the fraction truncated; a list shorter than two throws.
        15 -> (input as List<*>).let {
            i0.w_2((it[0] as Number).toInt(), (it[1] as Number).toInt())
        }
        // Maps a file to the string form of its uri.
        14 -> (input as LocusFile).uri.toString()
        13 -> {
            (input as ContainerBuilder).apply {
                panelEnabled = true
                innerViewType = InnerViewType.SCROLL_VIEW
                buttonStyle = PanelButtonStyle.FLAT
            }
            Unit
        }
        // This branch and kind 9 return the input itself, acting as a typed identity.
        12 -> input as i5.h2_2
        11 -> {
            input as w2.p1_2
            Unit
        }
        10 -> {
            input as w2.p1_2
            Unit
        }
        9 -> input as h9.g_2
        // Acts as a filter: the input comes back only if it is also an h80.y_2, otherwise null.
        8 -> (input as w40.e_2).let {
            if (it is h80.y_2) it else null
        }
        // The input must also be an h1.d1_2, or the second cast throws; its L flag is cleared
        // before y2.l_2.v(node).F() runs, and false is returned.
        7 -> (input as y2.d2_2).let {
            val node = it as h1.d1_2
            node.L = false
            y2.l_2.v(node).F()
            false
        }
        6 -> {
            input as g3.z_2
            Unit
        }
        5 -> {
            input as Unit
            // restores the last location source when the app becomes visible, releases it when hidden
            val defaultLogger = LoggerDefault
            try {
                // Screen and activity state are read once here and reused by the hidden branch
                // below.
                val screenOff = ScreenPowerReceiver.getInstance().screenOff
                val activityExists = AppContext.activity != null
                val category = LogCategories.LOCATION
                // The debug message is built only when the category's minimum priority is at most
                // 3, so no string work happens otherwise.
                if (category.minPriority.value <= 3) {
                    val logger = Logger.logger ?: defaultLogger
                    logger.d(
                        Logger.buildTag(category, null),
                        "onAppStateChangedPrivate(), screenOff: $screenOff, actExists: $activityExists" +
                            ", lists: ${GnssManager.listeners.joinToString(",")}" +
                            ", sourceRequired: ${GnssManager.hasBackgroundListener}" +
                            ", visible: ${AppContext.visible}, last: ${GnssManager.lastVisible}" +
                            ", source: ${GnssManager.source}",
                        null
                    )
                }
                if (AppContext.visible.value) {
                    // A source counts as needed while an activity exists or a background listener
                    // is registered.
                    val needed = AppContext.activity != null || GnssManager.hasBackgroundListener
                    val stateCategory = LogCategory.DEFAULT
                    if (stateCategory.minPriority.value <= 3) {
                        (Logger.logger ?: defaultLogger).d(
                            Logger.buildTag(stateCategory, null),
                            "onAppStateChangedPrivate(), visible, lastSource: ${GnssManager.lastSource}" +
                                ", needed: $needed, prevVisible: ${GnssManager.lastVisible}",
                            null
                        )
                    }
                    // Example: lastSource is a non-online source, there is no activity but a
                    // background listener exists, so needed is true; the source is reinstated and
                    // lastSource is cleared so it is not restored twice. An OnlineLocationSource
                    // is left in lastSource.
                    GnssManager.lastSource?.takeIf { it !is OnlineLocationSource && needed }?.let {
                        GnssManager.setSource(it, true)
                        GnssManager.lastSource = null
                    }
                    // The source starts only on the hidden-to-visible transition. Repeated visible
                    // calls find lastVisible already true, because the finally block set it.
                    if (!GnssManager.lastVisible) {
                        if (GnssManager.listeners.isNotEmpty() && needed) {
                            GnssManager.source.start()
                        }
                    }
                } else run hidden@{
                    // The screen-on hold is released and the source is stopped only on the
                    // visible-to-hidden transition, and only when no activity exists or the screen
                    // is off.
                    if (GnssManager.lastVisible) {
                        // disableWhenHide is true when the gpsDisable preference is on or when
                        // there is neither a current nor a last activity.
                        val disableWhenHide = Prefs.gpsDisable.getCurrent() ||
                            !(activityExists || AppContext.lastActivity != null)
                        if (!activityExists || screenOff) {
                            PrefAlwaysScreenOn.release(Prefs.alwaysScreenOn)
                            GnssManager.source.stop()
                        }
                        val stateCategory = LogCategory.DEFAULT
                        if (stateCategory.minPriority.value <= 3) {
                            (Logger.logger ?: defaultLogger).d(
                                Logger.buildTag(stateCategory, null),
                                "onAppStateChanged(), hidden, lastSource: ${GnssManager.lastSource}" +
                                    ", disableWhenHide: $disableWhenHide",
                                null
                            )
                        }
                        // When disabling is not wanted, the isRunning handling below is skipped
                        // and lastSource keeps its value. A repeated hidden call, where
                        // lastVisible is already false, goes straight to that handling.
                        if (!disableWhenHide) return@hidden
                    }
                    // Branches are checked in order. With no listeners and no activity, the source
                    // is saved and GNSS is disabled so a later visible call can restore it. With
                    // the screen on and an activity present, it keeps running. Without a
                    // background listener, it is saved and disabled. Otherwise it keeps running.
                    if (GnssManager.isRunning()) {
                        if (GnssManager.listeners.isEmpty() && !activityExists) {
                            GnssManager.lastSource = GnssManager.source
                            GnssManager.setEnabled(false)
                        } else if (!screenOff && activityExists) {
                            GnssManager.lastSource = null
                        } else if (!GnssManager.hasBackgroundListener) {
                            GnssManager.lastSource = GnssManager.source
                            GnssManager.setEnabled(false)
                        } else {
                            GnssManager.lastSource = null
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from the steps above is logged and swallowed, so the caller still
                // receives Unit.
                val errorCategory = LogCategory.DEFAULT
                if (errorCategory.minPriority.value <= 6) {
                    (Logger.logger ?: defaultLogger).logError(Logger.buildTag(errorCategory, null), "onAppStateChanged()", e)
                }
            } finally {
                // Updated even after an exception, so the next call compares against the current
                // visibility.
                GnssManager.lastVisible = AppContext.visible.value
            }
            Unit
        }
        4 -> {
            (input as MutableList<Any?>).apply {
                // Entries are appended in order, so the list order is the order the consumer
                // receives. A .value entry adds a preference object's current value rather than
                // the object itself.
                add(Prefs.fullScreen.value)
                add(Prefs.alwaysScreenOn)
                add(TogglePrefs.lazyPrefC.value)
                add(Prefs.panelHideMain)
                add(Prefs.panelHideOption)
                add(Prefs.panelHideTimeout)
            }
            Unit
        }
        3 -> {
            (input as MutableList<Any?>).apply {
                add(Prefs.holdMapCenter)
                add(Prefs.twoFingerMeasurement)
                add(Prefs.mapLongClick)
                add(Prefs.mapCursorIcon)
                add(Prefs.cacheMaps)
                add(Prefs.mapScale)
                add(Prefs.mapPrevWpt.value)
                add(Prefs.cursorToPositionLine)
                add(Prefs.mapExtraSetting)
                add(Prefs.mapVectorTextSize)
                add(Prefs.mapColorMode)
            }
            Unit
        }
        2 -> {
            (input as MutableList<Any?>).apply {
                // In this branch and kinds 1 and 0, Int string-resource ids are mixed into the
                // same list as preference objects.
                add(R.string.pref_cat_development)
                add(TogglePrefs.developmentPref.value)
                add(PrefsExpert.developmentMode.value)
            }
            Unit
        }
        1 -> {
            (input as MutableList<Any?>).apply {
                add(R.string.pref_global)
                add(Prefs.runAsService)
                add(Prefs.clickDisableSystem.value)
                add(R.string.various)
                add(PrefsMain.PREF_GNSS_LOCATION_BAD.value)
                add(Prefs.clickResetPreferences)
            }
            Unit
        }
        0 -> {
            (input as MutableList<Any?>).apply {
                // The coordinate entries are added, ahead of the units entries, only when this
                // boolean resource reads false.
                if (!ResourceStrings.getBoolean(R.bool.param_enable_choose_project_crs, true)) {
                    add(R.string.pref_coo_screen_center)
                    add(Prefs.unitsCooType)
                }
                add(R.string.pref_units)
                add(Prefs.unitsDistance)
                add(Prefs.unitsArea)
                add(Prefs.unitsAltitude)
                add(Prefs.unitsSpeed)
                add(Prefs.unitsAngle)
                add(Prefs.unitsTemperature)
            }
            Unit
        }
        else -> (input as List<*>).let {
            // Same two-number conversion as kind 15, but it builds j0.v_2.
            j0.v_2((it[0] as Number).toInt(), (it[1] as Number).toInt())
        }
    }
}
