/*
 * Shows the running result of a BelveRexModel, which holds a list of points and a state flow, as a
 * canvas, a formatted coordinate text and four dashboard tiles. onCreate picks the coordinate
 * format, binds the views and panel buttons, then gets the model and subscribes to its state. Each
 * emitted state, and the current one right after subscribing, goes to updateState, which redraws
 * the views and enables or disables the share, confirm and clear buttons. Share and confirm read
 * the model's current state and return early unless it is LoadSuccess carrying a BelveRexState.
 */
package com.dradenia.android.library.belveRex

import app.action.ActionId
import app.actions5.ActionRegistry
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui10.BaseActivity
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import app.common.AppFormatter
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.coordinate.CoordUtils
import app.crs2.CoordinateFormat
import app.crs2.CrsUtils
import app.crs2.ProjectionRegistry
import app.dashboard.DashboardHelper
import dialogs.CommonUtils
import forms.collectWithLifecycle
import app.ui8.ContainerBuilder
import app.ui8.LoadingSwitcher
import app.dashboard3.DashboardMetrics
import app.belverex.BelveRexModel
import app.belverex.BelveRexState
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils2
import app.units.UnitDistance
import views.setVisibleOrGone

/**
 * Activity with stabilized GPS.
 */
class BelveRexActivity : BaseActivity() {

    // internal model
    lateinit var model: BelveRexModel
    // internal desired coordinate system
    private lateinit var cooSystem: CoordinateFormat

    // result header
    private lateinit var loadingSwitcher: LoadingSwitcher
    // current metrics
    private lateinit var avgCanvas: BelveRexCanvas
    private lateinit var tvResult: TextView
    private lateinit var btnShare: ImageButton
    /**
     * The dashboard tiles for point count, altitude and horizontal and vertical accuracy. They are
     * bound and set up in onCreate and filled by updateState.
     */
    private lateinit var divCounter: DashboardItemBasicView
    private lateinit var divAltitude: DashboardItemBasicView
    private lateinit var divAccuracyHor: DashboardItemBasicView
    private lateinit var divAccuracyVer: DashboardItemBasicView

    // panel buttons
    private lateinit var panelButtons: PanelButtons

    // default distance formatter
    private val accuracyFormat = UnitDistance().apply {
        // The unit index is read once, when the activity is constructed, so a later change to
        // AppFormatter.weightFormats does not reach this formatter.
        unitIndex = AppFormatter.weightFormats.unitIndex
        baseDigits = 2
    }

    // menu ids
    private val satellitesMenuId = 1001

    /**
     * Update screen with new state
     */
    fun updateState(state: BackupOperationState) {
        // A state that matches none of the four branches leaves the screen as it is.
        when (state) {
            // Empty state
            is SearchEmpty -> {
                // metrics
                btnShare.isEnabled = false

                // buttons
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                // The empty state does not touch the canvas, text or tiles, so they keep whatever
                // an earlier state showed. Only the share, confirm and clear buttons are disabled.
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, false)
            }
            // Loading state
            is RunningState -> {
                // get data
                val pickData = state.data as BelveRexState
                // toTypedArray makes a new array, so the canvas keeps a snapshot. Points the model
                // adds later reach it only with the next state.
                val locations = model.points.toTypedArray()

                // fill metrics
                with (avgCanvas) {
                    gpsFix = pickData
                    this.locations = locations
                    // invalidate runs after both fields are set, so the next draw uses the new fix
                    // and the new points together.
                    invalidate()
                }
                // While running, the text shows a placeholder and every tile is reset to zero with
                // dashes, so no partial result looks final.
                tvResult.text = "---"

                // fill dashboard
                divCounter.setValues(0.0, "-", "-", "")
                divAltitude.setValues(0.0, "-", "-", "")
                divAccuracyHor.setValues(0.0, "-", "-", "")
                divAccuracyVer.setValues(0.0, "-", "-", "")

                // buttons
                btnShare.isEnabled = false
                // Confirm and clear stay disabled until success. The negative button is never
                // disabled here, so the user can always leave.
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false)
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, false)

                // switcher
                loadingSwitcher.setContentVisible(false)
            }
            // Success state
            is LoadSuccess -> {
                // get data
                val pickData = state.data as BelveRexState
                val locations = model.points.toTypedArray()

                // fill metrics
                with (avgCanvas) {
                    gpsFix = pickData
                    this.locations = locations
                    invalidate()
                }
                // The last argument is true when the screen is wider than it is tall; for example,
                // 1920 by 1080 gives true.
                val locSys = cooSystem.formatToString(
                    pickData.location.F,
                    pickData.location.E,
                    ScreenMetrics.screenWidth > ScreenMetrics.screenHeight)
                // The text is rendered as markdown. shareResult later sends tvResult.text as a
                // string, so the shared text is this rendered output.
                ViewUtils2.setMarkdownText(tvResult, locSys)

                // fill dashboard
                val numOfLocs = pickData.numOfLocs
                // The count is passed both as a number and as its string form.
                DashboardHelper.setCount(divCounter, numOfLocs, numOfLocs.toString())
                DashboardHelper.setAltitude(divAltitude, pickData.location.b(10))
                DashboardHelper.setUnitValue(divAccuracyHor, accuracyFormat, pickData.accHor)
                DashboardHelper.setUnitValue(divAccuracyVer, accuracyFormat, pickData.accVer)

                // buttons
                btnShare.isEnabled = true
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true)
                panelButtons.setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, true)

                // switcher
                loadingSwitcher.setContentVisible(false)
            }
            // info state
            is DialogState -> {
                // DialogState only forwards its info to the switcher. Buttons and contents keep
                // their previous values.
                loadingSwitcher.showInfo(state.info)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // disable sleep mode
        window
            .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // coordinate system
        cooSystem = CoordUtils.currentProjection()
        // An absent extra gives -1, and any value of zero or less becomes null, so the projection
        // from currentProjection is kept.
        val extraSystemEpsg = intent.getIntExtra("coordinates_system_epsg", -1).takeIf { it > 0 }
        if (extraSystemEpsg != null) {
            val projRecord = CrsUtils.getDatabase().projectionDao().getProject(extraSystemEpsg)
            // An EPSG code that is not in the database throws here, inside onCreate, so the
            // activity fails to start.
            if (projRecord == null) {
                throw IllegalArgumentException("CRS $extraSystemEpsg not found in db")
            }
            // The projection is registered under its srid and then looked up by the requested
            // code. If that lookup returns null, the earlier projection stays.
            ProjectionRegistry.addCustomProjection(
                projRecord.srid,
                "",
                projRecord.nameStr,
                ""
            )
            val crs = ProjectionRegistry.getProjection(extraSystemEpsg)
            cooSystem = crs ?: cooSystem
        }

        // build view
        val mainHolder = ContainerBuilder(this) { }.buildView(R.layout.stabilized_gps_activity)
        CommonUtils.setupDialog(mainHolder, this, R.string.fga_name)
        loadingSwitcher = mainHolder.loadingSwitcher as LoadingSwitcher

        // setup instances
        avgCanvas = mainHolder.findView(R.id.gps_averaging_canvas) as BelveRexCanvas
        tvResult = mainHolder.findView(R.id.text_view_values) as TextView
        // Visibility comes from a boolean resource, which defaults to visible.
        btnShare = (mainHolder.findView(R.id.image_button_share) as ImageButton).apply {
            setOnClickListener { shareResult() }
            setVisibleOrGone(ResourceStrings.getBoolean(R.bool.fsg_param_share_button, true), null)
        }

        // setup dashboard
        divCounter = mainHolder.findView(R.id.div_num_of_locs) as DashboardItemBasicView
        val counterId = DashboardMetrics.POINTS_COUNT.id
        // The lambda gives back the same id that was passed in. Each tile below follows this
        // pattern with its own DashboardMetrics id.
        DashboardHelper.setupItem(divCounter, counterId) { counterId }

        divAltitude = mainHolder.findView(R.id.div_altitude) as DashboardItemBasicView
        val altitudeId = DashboardMetrics.ALTITUDE.id
        DashboardHelper.setupItem(divAltitude, altitudeId) { altitudeId }

        divAccuracyHor = mainHolder.findView(R.id.div_accuracy_hor) as DashboardItemBasicView
        val accuracyHorId = DashboardMetrics.ACCURACY_HORIZONTAL.id
        DashboardHelper.setupItem(divAccuracyHor, accuracyHorId) { accuracyHorId }

        divAccuracyVer = mainHolder.findView(R.id.div_accuracy_ver) as DashboardItemBasicView
        val accuracyVerId = DashboardMetrics.ACCURACY_VERTICAL.id
        DashboardHelper.setupItem(divAccuracyVer, accuracyVerId) { accuracyVerId }

        // setup panel buttons
        panelButtons = (mainHolder.content as PanelButtons).apply {
            setStyles(negative = 2, neutral = 2)
            closeAfter = { shareResult() }
            setButton(DialogInterface.BUTTON_POSITIVE, R.string.confirm) { onConfirmClick() }
            setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel) { finish() }
            // These lambdas read model only when they are invoked, by which time onCreate has
            // assigned it further down.
            setButton(DialogInterface.BUTTON_NEUTRAL, R.string.clear) { model.clate() }
        }

        // get model instance
        ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[BelveRexModel::class].apply {
            // Each state the flow emits is handed to updateState.
            state.collectWithLifecycle(this@BelveRexActivity) {
                updateState(it)
            }
            // model must be assigned before the direct updateState call below, because the running
            // and success branches read model.points.
            model = this
            // Applies the current value at once, so the views match the state without waiting for
            // a new emission.
            updateState(state.value)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // add satellites
        menu
            .add(0, satellitesMenuId, 1, R.string.satellites)
            .setIcon(R.drawable.ic_gps_on)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        // call super
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // If the registry has no action for this id, nothing is shown, but the item is still
            // reported as handled.
            satellitesMenuId -> {
                // action that shows satellites
                ActionRegistry.getAction(10023L)
                    ?.performAction(this, null, ActionId.GPS_AVERAGING, null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getAnalyticsParams() = AnalyticsParams(
        12, "Stabilized GPS", "BelveRexActivity", null, null)

    // PRIVATE METHODS

    /**
     * Share actual result.
     */
    private fun shareResult() {
        // nothing to share without a result
        (model.state.value as? LoadSuccess)?.data as? BelveRexState ?: return
        // Shares the text as displayed, through a system chooser that has no title.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, tvResult.text.toString())
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Method called when user click positive button. Location is
     * added to map and screen is closed.
     */
    private fun onConfirmClick() {
        // check if we have a result
        val location = ((model.state.value as? LoadSuccess)?.data as? BelveRexState)
            ?.location
            ?: return

        // add location to map and close
        layersManager.getLayerPainter(selectedLayerId)?.addPoint(location)
        // If no painter exists for the selected layer, the location is not added, but the screen
        // still closes.
        finish()
    }
}
