package com.dradenia.locus.features.skyplotScreen

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui10.BaseActivity
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.PrefsExpert
import app.mapmanager.MapManagerPagerAdapter as GpsCompassPagerAdapter
import app.navigation2.ChannelHolder
import navigation.NavigationListener
import app.support4.DelegatingHandler
import locus.api.objects.geoData.Point
import manual.ManualHelper
import app.action.ActionId
import app.util.android.findViewPager
import app.geo4.PointHelper
import app.actions5.ActionRegistry
import app.coordinate.ServiceHelpers
import app.project.ProjectItemHelper
import app.common.ResourceStrings
import app.toast.ToastUtils
import app.ui4.AnalyticsParams
import views.ViewUtils as UiUtils
import app.ui4.addMenuItemWithIcon
import app.ui4.ViewUtils2

/**
 * Simple screen that contains two options for GNSS - Skyplot and Compass.
 */
class GpsCompassActivity : BaseActivity(), NavigationListener {

    /** View pager for this activity. */
    lateinit var viewPager: ViewPagerEx

    /** Toolbar instance. */
    private lateinit var toolbar: Toolbar

    /**
     * Pages adapter.
     */
    private lateinit var pages: GpsCompassPagerAdapter

    /** Initial tab, or -1 if not remembered. */
    @JvmField var initialTab: Long = -1

    /** Instance of point that is currently used. */
    @JvmField var targetPoint: Point? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set manually Content view
        setContentView(R.layout.base_screen_view_pager_full)

        // prepare toolbar
        toolbar = ViewUtils2.setupToolbar(this, "")!!

        // resolve initial tab
        val initialTab = if (savedInstanceState != null) {
            // Saved state holds the tab as an Int, while the intent passes it as a Long under the
            // same key, so each source is read with its own type.
            savedInstanceState.getInt(EXTRA_TAB_ID)
        } else {
            // A missing extra defaults to 0, the first tab.
            intent.getLongExtra(EXTRA_TAB_ID, 0L).toInt()
        }

        // target point
        targetPoint = PointHelper.pointFromIntent(intent)

        // remember initial tab only if enabled in expert settings
        this.initialTab = if ((PrefsExpert.prefSlotE.value as PrefBoolean).value2 as Boolean) initialTab.toLong() else -1L

        // initialize all fragments
        pages = GpsCompassPagerAdapter(this)
        // Title and menu are set explicitly for the starting tab rather than relying on the pager
        // to report it.
        viewPager = findViewPager(pages) { onTabSelected(it, true) }
        viewPager.currentItem = initialTab
        onTabSelected(initialTab, true)
    }

    /**
     * The point item needs a page whose id is not 0 and a point, either the one passed in or the
     * active one.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // point
        if (pages.getItemId(viewPager.currentItem) != 0L &&
                (targetPoint != null || ServiceHelpers.getBillingManager().activePoint != null)) {
            menu.addMenuItemWithIcon(this, ACTION_POINT, R.string.point,
                R.drawable.ic_point_info, showAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // altitude manager (if allowed)
        if (ResourceStrings.getBoolean(R.bool.param_allow_altitude_manager, true)) {
            menu.addMenuItemWithIcon(this, ACTION_ALTITUDE_MANAGER, R.string.altitude_manager,
                0, showAsAction = MenuItem.SHOW_AS_ACTION_NEVER)
        }

        // prepare setting menu
        val subMenu = menu.addSubMenu(0, ACTION_SETTINGS, 5, ResourceStrings.getString(R.string.settings))
        subMenu.addMenuItemWithIcon(this, ACTION_PREFERENCES, R.string.pref_gps_sensors,
            0, showAsAction = MenuItem.SHOW_AS_ACTION_NEVER)
        subMenu.addMenuItemWithIcon(this, ACTION_SYSTEM_SETTINGS, R.string.system_settings,
            0, showAsAction = MenuItem.SHOW_AS_ACTION_NEVER)

        // Manual
        ManualHelper.addManualMenuItem(ServiceHelpers.getPrefs().getPrefs(), this, menu, ACTION_MANUAL)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Exit transitions are cleared before super.onDestroy so none runs while the screen is torn
     * down.
     */
    override fun onDestroy() {
        // disable exit transitions
        window.exitTransition = null
        window.sharedElementExitTransition = null

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val origin = ActionId.SCREEN_GPS_COMPASS

        when (item.itemId) {
            ACTION_ALTITUDE_MANAGER -> ActionRegistry.execute(10054L, this, action = origin)
            ACTION_PREFERENCES -> {
                val extras = Bundle()
                extras.putLong("type", 80L)
                extras.putBoolean("backMinimize", false)
                ActionRegistry.execute(10052L, this, action = origin, args = extras)
            }
            ACTION_SYSTEM_SETTINGS -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            ACTION_POINT -> {
                // prepare a point that should be displayed
                val p = this.targetPoint ?: ServiceHelpers.getBillingManager().activePoint

                // display dialog only if point is provided
                if (p != null) {
                    ProjectItemHelper.showPointBasic(ServiceHelpers.getPrefs(), this, p)
                } else {
                    // The point may be gone between building the menu and the click, so this path
                    // needs its own handling.
                    ToastUtils.reportStackTrace()
                }
            }
            // The manual entry depends on the shown page: id 0 opens entry 7, any other page opens
            // entry 8.
            1365 -> {
                // open manual
                if (pages.getItemId(viewPager.currentItem) == 0L) {
                    ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 7)
                } else {
                    ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 8)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }

        // Every branch above handled the item; only the else branch delegates.
        return true
    }

    /**
     * Re-read on each resume so a 3D mode change made in settings takes effect on return.
     */
    override fun onResume() {
        super.onResume()

        // disable swipe in compass screen
        viewPager.pagingEnabled = !(Prefs.gpsSkyplot3dMode.value2 as Boolean)
    }

    /**
     * Stored as the pager position, an Int, which is what onCreate reads back from saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // save current tab identifier into state
        outState.putInt(EXTRA_TAB_ID, viewPager.currentItem)
    }

    /**
     * targetPoint is fixed in onCreate, so the add here and the remove in onStop always pair up.
     */
    override fun onStart() {
        super.onStart()
        // start observing navigation, if not requesting point
        if (targetPoint == null) {
            ServiceHelpers.getBillingManager().addListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // unregister from navigation observer
        if (targetPoint == null) {
            ServiceHelpers.getBillingManager().listeners.remove(this)
        }
    }

    override fun getContent(): AnalyticsParams?
        = when (viewPager.currentItem) {
            // Keyed by pager position; any position other than 0 or 1 reports no analytics
            // content.
            0 -> AnalyticsParams(12, "GPS-Compass screen, Skyplot tab", "SkyplotFragment", null, null)
            1 -> AnalyticsParams(12, "GPS-Compass screen, Compass tab", "CompassFragment", null, null)
            else -> null
        }

    /**
     * Method called when requested tab is selected from UI.
     * @param tabIdPos position of selected tab
     * @param selected if we got focus (switched to it) or we lost it (switched
     * out)
     */
    fun onTabSelected(tabIdPos: Int, selected: Boolean) {
        // Position 0 changes the title only when gaining focus; position 1 updates on both gain
        // and loss.
        when (tabIdPos) {
            0 -> if (selected) {
                ViewUtils2.setToolbarTitle(toolbar, ResourceStrings.getString(R.string.satellites))
                refreshMenu()
            }
            1 -> {
                // get title from point or current navigation
                var navigationMode = targetPoint?.b
                ServiceHelpers.getBillingManager()?.activeNavigation?.let {
                    navigationMode = it.targetName
                }
                if (navigationMode == null) {
                    navigationMode = ResourceStrings.getString(R.string.compass)
                }
                ViewUtils2.setToolbarTitle(toolbar, navigationMode!!)
                refreshMenu()
            }
        }
    }

    override fun onNavigationStarted(channel: ChannelHolder) {
    }

    override fun onProgressChanged(progress: Double, timeout: Float) {
        // invalidate menu to show/hide point info
        UiUtils.runDelayed(0L) {
            refreshMenu()
        }
    }

    companion object {
        /**
         * Key of the initial tab in the intent and in the saved state.
         */
        const val EXTRA_TAB_ID = "tab"

        /**
         * Menu.FIRST is 1, so these ids are 3 to 8 and 10, all distinct.
         */
        const val ACTION_POINT = Menu.FIRST + 9
        const val ACTION_ALTITUDE_MANAGER = Menu.FIRST + 2
        const val ACTION_SETTINGS = Menu.FIRST + 4
        const val ACTION_PREFERENCES = Menu.FIRST + 5
        const val ACTION_MANUAL = Menu.FIRST + 6
        const val ACTION_SYSTEM_SETTINGS = Menu.FIRST + 7
    }
}
