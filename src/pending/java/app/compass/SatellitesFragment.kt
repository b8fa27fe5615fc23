package app.compass

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.autofill.TaggedHolder
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import com.dradenia.locus.settings.ConfigLoader
import app.core.MainApplication
import app.dashboard.DashboardHelper
import app.dashboard.DashboardStatsUpdater
import app.dashboard.DispatchFunction
import app.dashboard3.DashboardMetrics
import app.dialog.BaseFragment
import app.gnss.GnssSatellite
import app.globe.SatelliteRenderer
import app.globe.ViewMode
import app.holder.GnssStatusEvent
import app.info.ContainerFactory
import app.location2.ExecutionMode
import app.location2.GnssManager
import location.LocationState as LocationCache
import app.location2.LocationConsumer
import app.premium.Restrictions
import app.sensors3.SensorManager2
import app.tasks.SwitchLambda2
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import app.util8.DashboardItemsUpdater
import app.views.attachHandler
import views.gone
import views.visible
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.features.skyplotScreen.Satellite2DView
import com.dradenia.locus.openGl.SurfaceViewEx
import com.dradenia.locus.settings.Prefs
import locus.api.objects.extra.Location
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen to show GNSS satellites and related dashboard values.
 */
class SatellitesFragment : BaseFragment(), LocationConsumer {

    /**
     * True if the 3D satellite view is used.
     */
    private var use3D: Boolean = false

    /**
     * Link to GPS space view.
     */
    private lateinit var spaceView: SurfaceViewEx

    /**
     *
     * Data section
     *
     */

    /**
     * Loaded configuration.
     */
    private val paramsApp = ConfigLoader

    /**
     * Items provided by the sensor manager.
     */
    private val modules = SensorManager2.getSensorItems()

    /**
     * [modules] as the field the source picker reads.
     */
    @JvmField
    val gnssModules = modules

    /**
     * Application instance.
     */
    private val application = AppContext.app as MainApplication

    /**
     *
     * Layout section
     *
     */

    /**
     * Root view for this container.
     */
    private lateinit var rootView: View

    /**
     * Gradient layout, shown only in 3D mode.
     */
    private var gradientLayout: LinearLayout? = null

    /**
     * Root of a main area.
     */
    private lateinit var mainContainer: ViewGroup

    /**
     * Satellite view for a 2D view.
     */
    private lateinit var satelliteView: Satellite2DView

    /**
     * Container for the 3D space view.
     */
    private lateinit var layout3DContainer: LinearLayout

    /**
     * Button to turn the location source on or off.
     */
    lateinit var btnOnOff: Button

    /**
     * Button for starting source chooser.
     */
    private lateinit var btnChooseSource: ImageButton

    /** The source chooser button, under the name the intro hint uses. */
    val btnGnssSource: ImageButton
        get() = btnChooseSource

    /**
     * Dashboard view to show a GPS fix time.
     */
    private lateinit var timeGpsView: DashboardItemBasicView

    /**
     * Main content binder.
     */
    private lateinit var contentBinder: TaggedHolder

    /**
     * Current run mode of this consumer.
     */
    override fun getRunMode(): ExecutionMode =
        if (isHidden) ExecutionMode.BACKGROUND else ExecutionMode.FOREGROUND

    /**
     * Refresh views based on the current GPS fix information.
     */
    private fun refreshSatelliteViews() {
        // refresh simple views
        satelliteView.invalidate()

        // update 3D view
        if (use3D) {
            // spaceView is only assigned in 3D mode, so this branch must stay behind the use3D
            // check or the lateinit access throws.
            val ex = spaceView
            val renderer = ex.renderer
            if (renderer != null) {
                val sr = renderer as SatelliteRenderer

                // copy data
                val tmpSats = ArrayList<GnssSatellite>(gpsSatellites)
                synchronized(sr.satellites) {
                    sr.satellites.clear()
                    sr.satellites.addAll(tmpSats)
                }
            }
            // A render is requested even when no renderer is attached yet.
            ex.requestRender()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // prepare root view
        @Suppress("LocalVariableName") val v_ = View.inflate(
            requireContext(),
            R.layout.satellites_fragment, null
        )
        rootView = v_

        // backup main container
        mainContainer = v_.findViewById<ViewGroup>(R.id.linear_layout_main)

        // prepare 2D view
        val v_satellite_view_skyplot_ =
            v_.findViewById<Satellite2DView>(R.id.satellite_view_skyplot)
        v_satellite_view_skyplot_.satelliteManager = this
        satelliteView = v_satellite_view_skyplot_
        layout3DContainer =
            v_.findViewById<LinearLayout>(R.id.linear_layout_3d_container)

        // prepare other view pieces
        gradientLayout = v_.findViewById<LinearLayout>(R.id.linear_layout_gradient_01)
        contentBinder = TaggedHolder(v_)

        // string altitude view
        @Suppress("LocalVariableName") val v_dashboard_item_view_altitude_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_altitude)

        // init altitude view
        val metricAltitude = when (ConfigLoader.supportVariableDepthPref.get()) {
            true -> DashboardMetrics.DEPTH
            false -> DashboardMetrics.ALTITUDE
        }
        DashboardHelper.setupItem(
            v_dashboard_item_view_altitude_,
            metricAltitude.variableId
        )
        // Only registered views are refreshed by dashboardItems; the GPS time view below is set up
        // but kept in a field instead.
        dashboardItems.put(
            metricAltitude.variableId,
            v_dashboard_item_view_altitude_
        )

        // init speed view
        @Suppress("LocalVariableName") val v_dashboard_item_view_speed_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_speed)
        DashboardHelper.setupItem(v_dashboard_item_view_speed_, DashboardMetrics.SPEED.variableId)
        dashboardItems.put(DashboardMetrics.SPEED.variableId, v_dashboard_item_view_speed_)
        v_dashboard_item_view_speed_.visible(
            ResourceStrings.getBoolean(
                R.bool.param_gnss_screen_display_speed, true
            )
        )

        // init horizontal accuracy view
        @Suppress("LocalVariableName") val v_dashboard_item_view_acc_hor_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_acc_hor)
        DashboardHelper.setupItem(
            v_dashboard_item_view_acc_hor_,
            DashboardMetrics.ACCURACY_HORIZONTAL.variableId
        )
        dashboardItems.put(
            DashboardMetrics.ACCURACY_HORIZONTAL.variableId,
            v_dashboard_item_view_acc_hor_
        )

        // init vertical accuracy view
        @Suppress("LocalVariableName") val v_dashboard_item_view_acc_ver_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_acc_ver)
        DashboardHelper.setupItem(
            v_dashboard_item_view_acc_ver_,
            DashboardMetrics.ACCURACY_VERTICAL.variableId
        )
        dashboardItems.put(
            DashboardMetrics.ACCURACY_VERTICAL.variableId,
            v_dashboard_item_view_acc_ver_
        )
        v_dashboard_item_view_acc_ver_.visible(
            ResourceStrings.getBoolean(
                R.bool.param_gnss_screen_display_acc_ver, true
            )
        )

        // based on dop availability show dop info
        v_.findViewById<View>(R.id.linear_layout_bottom_dop).visible(
            ResourceStrings.getBoolean(R.bool.param_gnss_screen_display_dop, true) ||
                Restrictions.getFeatureExport().isEnabled()
        )
        v_.findViewById<View>(R.id.view_separator_02).visible(
            ResourceStrings.getBoolean(R.bool.param_gnss_screen_display_dop, true) ||
                Restrictions.getFeatureExport().isEnabled()
        )

        // prepare HDOP view
        @Suppress("LocalVariableName") val v_dashboard_item_view_hdop_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_hdop)
        DashboardHelper.setupItem(v_dashboard_item_view_hdop_, DashboardMetrics.HDOP.variableId)
        dashboardItems.put(
            DashboardMetrics.HDOP.variableId,
            v_dashboard_item_view_hdop_
        )

        // prepare VDOP view
        @Suppress("LocalVariableName") val v_dashboard_item_view_vdop_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_vdop)
        DashboardHelper.setupItem(v_dashboard_item_view_vdop_, DashboardMetrics.VDOP.variableId)
        dashboardItems.put(
            DashboardMetrics.VDOP.variableId,
            v_dashboard_item_view_vdop_
        )

        // prepare PDOP view
        @Suppress("LocalVariableName") val v_dashboard_item_view_pdop_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_pdop)
        DashboardHelper.setupItem(v_dashboard_item_view_pdop_, DashboardMetrics.PDOP.variableId)
        dashboardItems.put(
            DashboardMetrics.PDOP.variableId,
            v_dashboard_item_view_pdop_
        )

        // prepare view for showing GNSS quality
        @Suppress("LocalVariableName") val v_dashboard_item_view_mode_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_gnss_mode)
        DashboardHelper.setupItem(
            v_dashboard_item_view_mode_,
            DashboardMetrics.GNSS_QUALITY.variableId
        )
        dashboardItems.put(
            DashboardMetrics.GNSS_QUALITY.variableId,
            v_dashboard_item_view_mode_
        )
        v_dashboard_item_view_mode_.visible(
            ResourceStrings.getBoolean(
                R.bool.param_gnss_screen_display_gnss_quality, true
            )
        )

        // prepare view for showing satellites information
        @Suppress("LocalVariableName") val v_dashboard_item_view_satellites_ =
            v_.findViewById<View>(R.id.dashboard_item_view_satellites) as DashboardItemBasicView
        DashboardHelper.setupItem(
            v_dashboard_item_view_satellites_,
            DashboardMetrics.SATELLITES_ALL.variableId
        )
        dashboardItems.put(
            DashboardMetrics.SATELLITES_ALL.variableId,
            v_dashboard_item_view_satellites_
        )

        // hide satellites container on smaller screens in landscape
        @Suppress("LocalVariableName") val v_linear_layout_view_satellites_container_ =
            v_.findViewById<LinearLayout>(
                R.id.linear_layout_view_satellites_container
            )
        // The satellites box is hidden only on screens of category LARGE or smaller in landscape;
        // the null check covers layouts that lack it.
        if (ScreenMetrics.getScreenCategory2() <= ScreenCategory.LARGE) {
            if (ScreenMetrics.isLandscape()) {
                if (v_linear_layout_view_satellites_container_ != null) {
                    v_linear_layout_view_satellites_container_.gone()
                }
            }
        }

        // prepare GPS time view
        @Suppress("LocalVariableName") val v_dashboard_item_view_time_gps_ =
            v_.findViewById<DashboardItemBasicView>(R.id.dashboard_item_view_time_gps)
        DashboardHelper.setupItem(v_dashboard_item_view_time_gps_, DashboardMetrics.GPS_FIX.variableId)
        timeGpsView = v_dashboard_item_view_time_gps_

        // prepare on / off button
        btnOnOff = v_.findViewById<Button>(R.id.btn_gps_on_off)
        btnOnOff.setOnClickListener(
            GnssSourceClickListener(this, 0)
        )

        // prepare button for selecting GPS source
        btnChooseSource = v_.findViewById<ImageButton>(R.id.btn_choose_source)
        btnChooseSource.setOnClickListener(
            GnssSourceClickListener(this, 1)
        )

        // attach handlers to the main areas
        v_.findViewById<RelativeLayout>(R.id.relative_layout_skyplot)?.attachHandler(
            DispatchFunction(8)
        )
        v_.findViewById<RelativeLayout>(R.id.relative_layout_content)?.attachHandler(
            DispatchFunction(9)
        )
        v_.findViewById<LinearLayout>(R.id.linear_layout_bottom_3).attachHandler(
            DispatchFunction(10)
        )

        // create internal settings for this view
        updateViewMode()
        return v_
    }

    /**
     * Update view mode.
     */
    private fun updateViewMode() {
        // define if 3D mode will be used
        this.use3D = Prefs.gpsSkyplot3dMode.get()

        // check if refresh is even needed
        if (use3D == false) {
            // Going back to 2D removes the GL view, so the next switch to 3D builds a new one in
            // the empty container.
            mainContainer.setBackgroundResource(R.drawable.var_custom_screen_bg)
            gradientLayout?.let { gl ->
                gl.gone()
            }
            layout3DContainer.removeAllViews()
            satelliteView.setDrawOnlyInfo(false)
            return
        }

        // define primary background
        mainContainer.setBackgroundColor(Color.BLACK)
        gradientLayout?.let { v ->
            v.visible()
        }

        // adapt 2D view if needed
        satelliteView.setDrawOnlyInfo(true)

        // create internal 3D
        val ex = SurfaceViewEx(requireContext())
        val renderer = SatelliteRenderer(requireContext())
        ex.setRenderer(renderer, ViewMode.V11)
        spaceView = ex

        // add GL view into layout
        layout3DContainer.addView(
            spaceView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // call parent
        super.onActivityCreated(savedInstanceState)
        I0()
    }

    override fun onResume() {
        super.onResume()

        // calculate if we are in 3D mode
        if (use3D) {
            // Only a view that already exists is resumed; a view created just below by
            // updateViewMode is not resumed here.
            spaceView.onResume()
        }
        // The preference may have changed while paused; updateViewMode re-reads it and rebuilds
        // the 2D or 3D layout.
        if (use3D != Prefs.gpsSkyplot3dMode.get()) {
            updateViewMode()
        }

        // update button
        updateButton(btnOnOff)

        // get last location
        onLocation(LocationCache.getLastLocation(true))

        // reset list of usable satellites
        onBatch(0, ArrayList())

        // refresh satellites again after a while
        ViewUtils.runDelayed(1000L) {
            // get last satellites
            val allGnssSatellites = GnssManager.satellites
            onBatch(0, allGnssSatellites)
        }
    }

    override fun onPause() {
        super.onPause()

        // calculate if we are in 3D mode
        if (use3D) {
            // The lateinit spaceView exists only in 3D mode, so it is paused only then.
            spaceView.onPause()
        }
    }

    override fun onStart() {
        super.onStart()

        // register listeners and load current satellites
        GnssManager.addListener(this)
        EventBus.getDefault().register(this)
        // The satellites are loaded at once, so the views do not wait for the next batch.
        updateSatellites(GnssManager.satellites)
    }

    override fun onStop() {
        super.onStop()
        // Removal mirrors onStart; EventBus fails on a second register if an instance is left
        // registered.
        GnssManager.removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toggle state of the GPS receiver.
     */
    fun toggleGps() {
        val isGps = GnssManager.isGnssSource
        if (isGps) {
            GnssManager.setDefaultSource(true)
            // The shared list is cleared under its lock, because other callers also read and write
            // it.
            synchronized(gpsSatellites) { gpsSatellites.clear() }
            satelliteView.invalidate()
            if (use3D) {
                // A 3D redraw is needed as well, because the GL view does not redraw on
                // invalidate.
                spaceView.requestRender()
            }
        } else {
            GnssManager.setSourceGnss()
        }

        // update views
        updateButton(btnOnOff)
        // An empty batch clears the shared list again and refreshes both views after the source
        // change.
        onBatch(0, emptyList())
    }

    /**
     * Click on the on / off button.
     */
    fun handleClick() = toggleGps()

    /**
     * Refresh button when GNSS status changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GnssStatusEvent) {
        updateButton(btnOnOff)
    }

    /**
     * Called when there's new GPS batch info. We use this to refresh our satellites
     * as well.
     *
     * @param status status code
     * @param list   list of available GPS satellites.
     */
    override fun onBatch(status: Int, list: List<GnssSatellite>?) {
        // Any failure while updating is logged, not thrown, so a bad batch cannot crash the
        // listener.
        try {
            // update satellites
            updateSatellites(list)

            // refresh views (2D and possibly 3D)
            refreshSatelliteViews()
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // It is logged only when the category's priority is 6 or lower.
            if (category.minPriority.value <= 6) {
                (Logger.instance ?: LoggerDefault)
                    .logError(Logger.buildTag(category, null), "onGpsStatusChanged($status, $list)", e)
            }
        }
    }

    /**
     * The dashboard update is posted with a 0 ms delay, so it runs after this call returns instead
     * of inside it.
     */
    override fun onLocation(l: Location) {
        // update info in dashboard, need to be delayed
        ViewUtils.runDelayed(
            0L,
            SwitchLambda2(28, this, l)
        )
    }

    /**
     * Refreshes the dashboard views from the current location data. The GPS time view is not
     * among dashboardItems, so it is bound on its own from the same container.
     */
    fun refreshDashboard() {
        val container = ContainerFactory.getFreshContainer()
        DashboardStatsUpdater.bindDashboardItems(dashboardItems, container)
        val timeItems = DashboardItemsUpdater()
        timeItems.put(DashboardMetrics.GPS_FIX.variableId, timeGpsView)
        DashboardStatsUpdater.bindDashboardItems(timeItems, container)
    }

    override fun isBackgroundAllowed(): Boolean {
        return true
    }

    override fun getContent(): AnalyticsParams? {
        return null
    }

    /**
     * Shared satellite list and helpers.
     */
    companion object {

        /**
         * List of all GPS satellites that can be seen at the time.
         */
        @JvmField
        val gpsSatellites = java.util.ArrayList<GnssSatellite>()

        /**
         * Update satellites info.
         *
         * @param list list of available GPS satellites.
         */
        @JvmStatic
        fun updateSatellites(list: List<GnssSatellite>?) {
            // The list is cleared before any check, so a null list or a source other than GNSS
            // leaves it empty instead of keeping stale satellites.
            synchronized(gpsSatellites) {
                gpsSatellites.clear()

                // check if list exists
                if (list == null) {
                    return
                }

                // check if we're in GPS mode
                if (GnssManager.isGnssSource) {
                    for (i in list.indices) {
                        val sat = list[i]

                        // every satellite is added, whether used in fix or not
                        @Suppress("UNUSED_VARIABLE") val usedInFix = sat.isUsedInFix
                        gpsSatellites.add(sat)
                    }
                }
            }
        }

        /**
         * Update info about current GPS button. Either it's turned ON and we can turn it off,
         * or vice versa.
         *
         * @param btn button to be updated
         */
        @JvmStatic
        fun updateButton(btn: Button) {

            // check if an external GNSS source is active
            val isExternalActive = GnssManager.activeGnss != 0L

            // 0: source enabled, 1: simulation, other: source disabled
            when (GnssManager.source.provider.ordinal) {
                0 -> if (isExternalActive) {
                    btn.setText(ResourceStrings.getString(R.string.turn_off_getting_external_locations))
                } else {
                    btn.setText(ResourceStrings.getString(R.string.turn_off_getting_locations))
                }
                1 -> btn.setText(ResourceStrings.getString(R.string.turn_off_simulation))
                else -> if (isExternalActive) {
                    btn.setText(ResourceStrings.getString(R.string.turn_on_getting_external_locations))
                } else {
                    btn.setText(ResourceStrings.getString(R.string.turn_on_getting_locations))
                }
            }

            // no icon if not needed :)
            val drawLeft: Drawable?
            if (!isExternalActive) {
                // The two icons never appear together: auto-off shows on the left only without an
                // external source, and the external icon shows on the right.
                drawLeft = if (Prefs.gpsAutoOff.enabled) {
                    // GPS auto-off icon
                    IconBuilder()
                        .withIcon(R.drawable.ic_gps_auto_off)
                        .tint(ColorPalette.icon)
                        .build()
                } else {
                    null
                }
            } else {
                drawLeft = null
            }
            val drawRight: Drawable?
            if (isExternalActive) {
                // set icon
                drawRight = IconBuilder()
                    .withIcon(R.drawable.ic_gnss_external)
                    .tint(ColorPalette.icon)
                    .build()
            } else {
                drawRight = null
            }

            // set drawables
            btn.setCompoundDrawablesWithIntrinsicBounds(
                drawLeft, null, drawRight, null
            )
        }
    }

    /**
     * Helper instance for user with dashboard items.
     */
    private val dashboardItems = DashboardItemsUpdater()
}
