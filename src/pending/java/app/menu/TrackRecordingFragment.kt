/*
 * A side-panel fragment for track recording, with record, stop and pause buttons, a spinner to
 * pick the recording profile, a configurable dashboard of statistic items and a panel of
 * attachments. onCreateView builds the layout, wires the buttons, fills the spinner, sizes the
 * dashboard through DashboardLayoutManager and starts a refresh helper on the main looper. While
 * started, the fragment sits in TrackRecordingService.pendingLocations. updateRecordingButtons and
 * updateDashboard rebind the dashboard items only when forced or when ContainerFactory returns a
 * container that differs from lastRecordingProfile. The dashboard item ids are stored as strings
 * under one preference key and trimmed or padded to the item count set in TrackRecSettings.
 */
package app.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.ViewFlipper
import androidx.fragment.app.viewModels
import app.action.ActionId
import app.attachment.AttachmentUtils
import app.attachments.AttachmentType
import app.backup4.LocusWorkerBase
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.collections2.getVisibleProfileIds
import app.info.ContainerFactory
import app.info.InfoContainer
import app.dashboard.DashboardStatsUpdater
import app.dashboard.DispatchFunction
import app.dashboard3.DashboardMetrics
import app.dialog.BaseFragment
import app.draw2.StorageLocation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.export2.ExportTaskHelper
import app.fragments.FragmentHelper
import app.holder.ExportEvent
import app.lambda.ErrorMessageSupplier
import app.lambdas.ActionWrapper
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.parse.ValueParser
import app.toast.ToastUtils
import app.track3.AutoStartMode
import app.track3.TrackRecordActions
import app.track3.TrackRecordProfile
import app.ui10.BaseActivity
import app.ui10.TimeEntry
import app.ui4.AnalyticsParams
import app.ui8.ContainerBuilder
import app.ui8.ContextAction
import app.util8.DashboardItemsUpdater
import app.views.ViewUtils
import app.views.*
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.androidCore.ui.views.CircleButton
import com.dradenia.android.library.logger.Logger
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.trackRecord.TrackRecordingService
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment
import com.dradenia.locus.gui.custom.attachments.PanelAttachments
import com.dradenia.locus.settings.TrackRecSettings
import com.google.android.gms.internal.firebase_auth_api.y8_2 as PrefStore
import locus.ui.helpers.TrackUiHelpers
import java.io.File

/**
 * Fragment for initialization of recording and general settings for recorded tracks.
 */
class TrackRecordingFragment : BaseFragment(), View.OnClickListener {

    // parent activity
    lateinit var act: BaseActivity
    // main elements of view
    private lateinit var viewFlipper: ViewFlipper
    /**
     * Pages of the flipper: view 01 holds the idle controls and view 02 the controls shown while
     * recording (see updateRecordingButtons).
     */
    private lateinit var viewFlipperView01: ViewGroup
    private lateinit var viewFlipperView02: ViewGroup
    /**
     * Nullable because they are only found in onCreateView, and onClick tells them apart by
     * reference identity.
     */
    private var recordButton: CircleButton? = null
    private var stopButton: CircleButton? = null
    private var pauseButton: CircleButton? = null
    private var profileSpinner: Spinner? = null
    // layout controller
    var dashLayoutController: DashboardLayoutManager? = null


    /**
     * Holds the dashboard item views that DashboardStatsUpdater binds. onResume clears it before
     * the dashboard is reloaded.
     */
    private val dashboardItemsUpdater = DashboardItemsUpdater()

    /** The dashboard item views by variable id ([dashboardItemsUpdater]), which the layout manager fills. */
    val itemViews: DashboardItemsUpdater
        get() = dashboardItemsUpdater

    /**
     * Binds the dashboard item views to the current recording values, as [updateRecordingButtons]
     * does: when forced or when the fresh container differs from the last bound one.
     */
    fun updateDashboard(forceUpdate: Boolean) {
        // Read on every call, but only bound when it differs (by equals) from the last bound
        // container, so repeated calls with unchanged data cost no rebinding.
        val pi = ContainerFactory.getFreshContainer()
        if (forceUpdate || lastRecordingProfile != pi) {
            DashboardStatsUpdater.bindDashboardItems(dashboardItemsUpdater, pi)
            lastRecordingProfile = pi
        }
    }

    /**
     * versionInfo is the request key shared by the fragment-result listener set in onCreateView
     * and the background-selection fragment opened in onEvent.
     */
    private val viewModel: VersionViewModel by viewModels()

    // panel with attachments
    lateinit var panelAttachments: PanelAttachments
    /**
     * Created in onCreateView and given to panelAttachments, with its target location set to the
     * cache storage.
     */
    private lateinit var attachmentsDelegate: AttachmentExporter

    /**
     * Helpers
     */
    // flag: profiles spinner has been initialized
    var ignoreNextSelection = false
    // last container bound to the dashboard
    private var lastRecordingProfile: InfoContainer? = null

    // events
    // ############################

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity, otherwise this cast throws and the fragment cannot
        // attach.
        act = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // register this object into EventBus
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val toolbarInfo = ContainerBuilder(
            act,
            ErrorMessageSupplier(18)
        ).buildView(R.layout.fragment_track_record)

        // add toolbar items
        toolbarInfo.toolbar?.let { tb ->
            val db = (AppContext.fallbackActivity as MainActivityGis).presenter.getActiveEditLayer()
            // The title is the "recording" string, a dash, then the title of the active edit layer
            // from the main GIS activity.
            tb.title = ResourceStrings.getString(R.string.recording) + " - " + db?.title
            tb.setNavigationAction(R.drawable.ic_arrow_complex_left, ContextAction(tb, 2))
            tb.addMenuItem(1, 0, R.drawable.ic_tools, PathLayer(this, 0))
        }

        // get all view references
        viewFlipper = toolbarInfo.root.findViewById(R.id.view_flipper_rec_control)
        // Both pages must be found before showFlipperPage runs, because it maps page numbers to
        // these children's indexes.
        viewFlipperView01 = viewFlipper.findViewById(R.id.view_flipper_view_01)
        viewFlipperView02 = viewFlipper.findViewById(R.id.view_flipper_view_02)
        recordButton = viewFlipper.findViewById(R.id.circle_button_rec)
        recordButton!!.setOnClickListener(this)
        stopButton = viewFlipper.findViewById(R.id.circle_button_stop)
        stopButton!!.setOnClickListener(this)
        pauseButton = viewFlipper.findViewById(R.id.circle_button_pause)
        pauseButton!!.setOnClickListener(this)
        val addWptButton = viewFlipper.findViewById<CircleButton>(R.id.circle_button_add_wpt)
        profileSpinner = viewFlipper.findViewById(R.id.spinner_recording_profiles)
        val scrollView = toolbarInfo.root.findViewById<ScrollView>(R.id.scroll_view_container)
        val dashboardContainer =
            toolbarInfo.root.findViewById<LinearLayout>(R.id.linear_layout_dash_container)
        panelAttachments = toolbarInfo.root.findViewById(R.id.panel_attachments)

        // Must exist before panelAttachments.setArguments, which receives it as its delegate.
        attachmentsDelegate = AttachmentExporter(this)
        attachmentsDelegate.targetLocation =
            StorageLocation.CACHE
        panelAttachments.setArguments(
            act,
            this,
            AttachmentUtils.listMediaAttachments(),
            attachmentsDelegate
        )
        panelAttachments.showMenuAddAttachment = PathLayer(this, 1)

        // button for adding of a single waypoint stays hidden
        (AppContext.app as LocusWorkerBase).repository.features
        // Set unconditionally, so the single-waypoint button is never shown from this fragment.
        addWptButton.visibility = View.GONE

        // setup spinner
        setupProfileSpinner()

        // manage layout
        val itemHeight = ScreenMetrics.dpToPixels(72.0f).toInt()
        // Each dashboard row is 72 dp high, converted to pixels for the current screen density.
        dashLayoutController = DashboardLayoutManager(
            activity = this,
            context = act,
            itemHeight = itemHeight
        )
        // fix for small devices
        if (!ResourceStrings.getBoolean(R.bool.isTablet, true)) {
            // When the isTablet resource is false, half the component padding is applied on both
            // sides. If the resource cannot be read, the default true is used and the padding is
            // left alone.
            val padding: Int = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)
            dashLayoutController!!.setPaddingLeft(padding)
            dashLayoutController!!.setPaddingRight(padding)
        }
        val controller = dashLayoutController!!
        controller.scrollView = scrollView
        controller.container = dashboardContainer
        // reload fills controller.items, which the padding check below reads, so this call must
        // come first.
        controller.reload()
        // no top padding in case of a special first item
        val paddingTop = controller.paddingTop
        val items = controller.items
        // Top padding is 0 only when the first item's timeMillis equals the constant compared
        // here. Otherwise the controller's own top padding is used, and the bottom padding always
        // comes from the controller.
        val containerPaddingTop =
            if (items != null && items.isNotEmpty()
                && (items[0] as TimeEntry).timeMillis == -9223372036854775807L) 0 else paddingTop
        controller.container.setPadding(0, containerPaddingTop, 0, controller.paddingBottom)

        // start refresh timer
        val refreshTimer = ExportTaskHelper(this)
        // A helper that already has a handler is treated as running: the attempt is logged as an
        // error and nothing starts. Otherwise it gets a main-looper Handler and its task runs once
        // at once.
        if (refreshTimer.handler != null) {
            Logger.e(Exception(), "start(), attempt to start already running timer")
        } else {
            System.currentTimeMillis()
            refreshTimer.handler = Handler(Looper.getMainLooper())
            refreshTimer.task.run()
        }

        // set listener
        ViewUtils.setListener(
            toolbarInfo.content,
            DispatchFunction(14)
        )
        // listen for result of the background selection
        act.supportFragmentManager.setFragmentResultListener(
            viewModel.versionInfo,
            act,
            ActionWrapper(
                0,
                PathLayer(this, 2)
            )
        )

        // The root comes from ContainerBuilder, so the inflater and container arguments are not
        // used.
        return toolbarInfo.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /** The dashboard item ids of this layout, one per position (see [loadDashIds]). */
    fun getItemTypes(): ArrayList<Int> = loadDashIds(this)


    override fun onClick(view: View) {
        // check which item has been clicked
        val asa = ActionId.MAIN_LEFT_FRAGMENT
        // Buttons are matched by identity against the fields set in onCreateView. Any other view
        // that reaches this listener is ignored.
        if (view === recordButton) {
            TrackRecordActions.start(act, asa)
            closeIfSettingEnabled()
        } else if (view === stopButton) {
            TrackRecordActions.stop(act, AutoStartMode.PROFILE, asa)
            closeIfSettingEnabled()
        } else if (view === pauseButton) {
            // When TrackUiHelpers.isInitialized is true, the pause button calls start (resume) and
            // may close the panel. Otherwise it calls pause and leaves the panel open.
            val isRecording = TrackUiHelpers.isInitialized
            if (isRecording) {
                TrackRecordActions.start(act, asa)
                closeIfSettingEnabled()
            } else {
                TrackRecordActions.pause(act, false, null, asa)
            }
        }
    }

    @Subscribe
    fun onEvent(event: ExportEvent) {
        // Only code 101 is handled, and any other code is ignored. It opens
        // SketchBackgroundSelectionFragment with the shared request key, and the selection's
        // result comes back through the listener registered in onCreateView.
        when (event.code) {
            101L -> {
                val requestKey = viewModel.versionInfo
                val fragment = SketchBackgroundSelectionFragment()
                val args = Bundle()
                args.putString("request_key", requestKey)
                fragment.setArguments(args)
                FragmentHelper.showFragment(fragment, act)

            }
        }
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Track recording", "TrackRecordingFragment", null, null)
    }

    /**
     * setupProfileSpinner runs again here, so profile changes made on other screens show up when
     * the panel returns.
     */
    override fun onResume() {
        super.onResume()

        // update recording profile spinner
        setupProfileSpinner()
        // if dashboard profile changed, reload the dashboard
        if ((dashLayoutController!!.items?.size ?: 0) != (TrackRecSettings.sidePanelItemsPref.value as PrefList).intValue) {
            // Example: if the setting now asks for 8 items and the controller holds 6, the updater
            // is cleared, the layout reloads with 8 slots, and the buttons and dashboard are
            // rebound by force. Equal counts skip all of this.
            dashboardItemsUpdater.clear()
            dashLayoutController!!.reload()
            updateRecordingButtons(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Request 101 expects the path of an exported file under the extra "exported_file". A
            // blank path is treated like a missing one, so nothing is attached.
            101 -> {
                if(resultCode == Activity.RESULT_OK && data != null) {
                    var exportedFile = data.getStringExtra("exported_file")
                    if (exportedFile?.isBlank() == true) {
                        exportedFile = null
                    }
                    if (exportedFile != null) {
                        // The file is attached as a photo, and a false result is reported to the
                        // user with a toast.
                        val addSuccessful =
                            panelAttachments.addFile(File(exportedFile), AttachmentType.PHOTO)
                        if (!addSuccessful) {
                            ToastUtils.showProcessUnsuccessful()
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // register this fragment in the recording service
        val pi = TrackRecordingService.pendingLocations
        // The contains check keeps the fragment from being listed twice when onStart runs again
        // without a matching onStop.
        if (!pi.contains(this)) pi.add(this)
    }

    override fun onStop() {
        super.onStop()
        // unregister from the recording service
        TrackRecordingService.pendingLocations.remove(this)
    }


    // internal methods
    // ############################

    /**
     * Close side panel if required by settings.
     */
    private fun closeIfSettingEnabled() {
        // check if close side panel
        if ((TrackRecSettings.hideSidePanelPref.value as PrefBoolean).value as Boolean) {
            // Called only when the hide-side-panel preference is true. The drawer update is left
            // to the activity.
            act.updateDrawerContent()
        }
    }

    /**
     * Show correct view in buttons view flipper.
     * @param forceUpdate if flipper has to update anyway
     */
    fun updateRecordingButtons(forceUpdate: Boolean) {
        // Page 1 (the recording controls) is chosen while a track is recording or
        // TrackUiHelpers.isInitialized is true, and page 0 otherwise.
        val newVisibleView = if (TrackUiHelpers.isTrackRecording || TrackUiHelpers.isInitialized)
            1
        else
            0
        showFlipperPage(newVisibleView)
        val pi = ContainerFactory.getFreshContainer()
        if (forceUpdate ||
            lastRecordingProfile != pi) {
            DashboardStatsUpdater.bindDashboardItems(dashboardItemsUpdater, pi)
            lastRecordingProfile = pi
        }
        // The pause icon and checked state change only on a forced update. When isInitialized is
        // true, the param_use_resume_button resource picks the resume icon or the pressed pause
        // icon, and the button is shown as checked.
        if (forceUpdate) {
            if (TrackUiHelpers.isInitialized) {
                if (ResourceStrings.getBoolean(
                        R.bool.param_use_resume_button, true))
                    pauseButton?.setImageResource(R.drawable.ic_track_record_resume)
                else
                    pauseButton?.setImageResource(R.drawable.ic_track_record_pause_pressed)
                pauseButton?.setChecked(true)
            } else {
                pauseButton?.setImageResource(R.drawable.ic_track_record_pause_normal)
                pauseButton?.setChecked(false)
            }
        }
    }

    /**
     * Setup spinner with available recording profiles.
     */
    private fun setupProfileSpinner() {
        // prepare list items for all recording profiles
        ignoreNextSelection = true
        // Each visible profile becomes one list item. The profile is kept as the tag so the loop
        // below can match it by id.
        val adapter =
            ItemListAdapter2(
                act,
                getVisibleProfileIds()
                    .map {
                        ListItemParams(it.id)
                            .setTitle(it.name)
                            .setExtra(it.icon())
                            .setSubtitle(it.summaryText())
                            .setTag(it)

                    }
            )
        // get target position in list
        val profileId = TrackUiHelpers.loadRecordingProfile().id
        // If no profile matches the stored recording profile, position stays 0 and the first item
        // is selected. If several match, the last one wins.
        var position = 0
        var i = 0
        val s = adapter.count
        while (i < s) {
            val listItem = adapter.getItem(i) as ListItemParams
            // Every subtitle is cleared here, so the summary text set while building the items is
            // not shown.
            listItem.subtitle = ""
            if ((listItem.tag as TrackRecordProfile).id == profileId) {
                position = i
            }

            i++
        }
        // set adapter and position
        profileSpinner!!.adapter = adapter
        // The selection is applied after ignoreNextSelection was set at the start of this method,
        // and before the listener is attached.
        profileSpinner!!.setSelection(position)

        // set listener with action to provide
        profileSpinner!!.onItemSelectedListener =
            SpinnerSelectionListener(0, this, adapter)
    }

    /**
     * Show desired page in flipper.
     * @param index desired page in flipper
     */
    private fun showFlipperPage(index: Int) {
        // get new child index in viewFlipper
        var index = index
        // Page numbers become child indexes through the actual child views, so the order of the
        // children in the layout does not matter. Any other number falls back to index 0.
        index = when (index) {
            0 -> viewFlipper.indexOfChild(viewFlipperView01)
            1 -> viewFlipper.indexOfChild(viewFlipperView02)
            else -> 0
        }
        // check if we have to update view
        if (viewFlipper.displayedChild != index) {
            // change view
            val allowAnimation = isResumed
            // The slide animation is used only while the fragment is resumed. Otherwise the
            // animations are cleared, so the page changes at once, as it does during setup.
            if (allowAnimation) {
                viewFlipper.setInAnimation(act, R.anim.slide_in_left)
                viewFlipper.setOutAnimation(act, R.anim.slide_out_left)
            } else {
                viewFlipper.inAnimation = null
                viewFlipper.outAnimation = null
            }
            viewFlipper.displayedChild = index
        }
    }

    /**
     * The dashboard id list is stored as strings under the key
     * KEY_LI_TRACK_RECORDING_FRAG_DASH_V2.
     */
    companion object {

        /**
         * Load Array of dashboard ids for this layout.
         */
        @JvmStatic
        fun loadDashIds(fragment: TrackRecordingFragment): ArrayList<Int> {
            // load stored ids
            val prefs = PrefStore.prim
            val result = prefs
                .O0("KEY_LI_TRACK_RECORDING_FRAG_DASH_V2")
                .map { x ->
                    ValueParser.toIntOrDefault(
                        0,
                        x
                        )
                }
                .toMutableList()
            // check for defaults
            if (!PrefStore.prim.Q0("KEY_LI_TRACK_RECORDING_FRAG_DASH_V2")) {
                (AppContext.app as LocusWorkerBase).repository.features

                // no stored data, create default
                result.clear()
                // Without a stored list, eight defaults are used: one chart followed by the
                // default cells 2 through 8.
                result.addAll(listOf(
                    DashboardMetrics.CHART_1.id,
                    DashboardMetrics.DEFAULT_CELL_2.id,
                    DashboardMetrics.DEFAULT_CELL_3.id,
                    DashboardMetrics.DEFAULT_CELL_4.id,
                    DashboardMetrics.DEFAULT_CELL_5.id,
                    DashboardMetrics.DEFAULT_CELL_6.id,
                    DashboardMetrics.DEFAULT_CELL_7.id,
                    DashboardMetrics.DEFAULT_CELL_8.id
                ))
            }

            // check for maximal count
            val size = (TrackRecSettings.sidePanelItemsPref.value as PrefList).intValue
            // The list always ends with exactly the configured number of items. Example: with the
            // setting at 8, five stored ids get three empty-cell ids appended, and ten stored ids
            // lose their last two.
            while (result.size < size) {
                result += DashboardMetrics.EMPTY_CELL.id
            }
            while (result.size > size) {
                result.removeAt(result.lastIndex)
            }

            // Returned as a new ArrayList, so callers can change it without touching the
            // preference.
            return ArrayList(result)
        }

        /**
         * Save Array of dashboard ids.
         * @param id dashboard ids
         */
        @JvmStatic
        fun saveDashIds(
            fragment: TrackRecordingFragment,
            id: ArrayList<Int>
        ) {
            val prefs = PrefStore.prim
            // Ids are written as strings in list order. The fragment parameter is not used.
            val newIds = id.map { it.toString() }
            prefs.a1("KEY_LI_TRACK_RECORDING_FRAG_DASH_V2", newIds)
        }

        /** Stores the dashboard ids chosen for [fragment], in their order (see [saveDashIds]). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onDashboardsSelected(fragment: TrackRecordingFragment, ids: ArrayList<*>) =
            saveDashIds(fragment, ids as ArrayList<Int>)
    }
}
