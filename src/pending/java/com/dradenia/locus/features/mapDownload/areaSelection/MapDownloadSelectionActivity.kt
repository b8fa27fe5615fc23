/*
 * Lets the user pick how to select an area for a map download and then edit that selection on a
 * map. A ViewSwitcher holds an options list (child 0) and a map page (child 1), and showPage
 * switches between them. The activity collects the DownloadAreaViewModel's UI state and event
 * flows and handles fragment results from a name dialog and a search dialog. The bottom-left
 * floating buttons are reused to remove the last point, add a point at the camera position, and
 * start the download. The component holder is created lazily and is shared by initBase,
 * generatedComponent and onDestroy.
 */
package com.dradenia.locus.features.mapDownload.areaSelection

import app.filter2.GeoDbHelper
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.backup4.LocusWorkerBase as MainApplication
import app.ui10.BaseActivity
import app.mapmanager.ActivityCallback as ContextAvailableCallback
import app.colors.ColorUtils
import colors.TextStyle
import com.dradenia.android.library.androidCore.ui.views.PanelButtons
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import dagger.hilt.internal.GeneratedComponentManager
import app.common.AppContext as AppInstance
import app.common.ResourceStrings
import flows.FlowUtils
import app.helper.FragmentHelper
import app.handler.AppTaskHandler
import app.handler.MultiCallback
import java.util.UUID
import app.commands.FormSubmitCommand
import app.ui8.LoadingSwitcher
import dagger.hilt.android.internal.managers.ActivityComponentManager as ComponentHolder
import manual.ManualHelper
import app.coroutines4.DownloadAreaViewModel
import app.coroutines4.DownloadReady
import app.coroutines4.ErrorDismissed
import app.coroutines4.MapDownloadCallback
import app.coroutines4.SelectionLaunchAction
import app.coroutines4.SelectionToggleListener
import mapitem.MapItemUtils
import app.dialog.NavigationButton
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import search.SearchDialog
import compat.SearchParams
import app.selection.GeometryType
import app.selection.MapSelection
import app.selection.SelectionGeometry
import app.coordinate.ServiceHelpers
import text.SpanUtils
import app.ui4.ViewUtils2 as ActivityUtils
import app.locus.dispatch.FabPanelController
import app.ui4.AnalyticsParams
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.kml2.LayoutUtils
import badge.util.CommonUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as ViewModelFactories
import views.ViewUtils

/**
 * The activity is its own click and long-click listener for the map panel buttons, and it exposes
 * a Hilt component through the component holder.
 */
class MapDownloadSelectionActivity :
    BaseActivity(),
    View.OnClickListener,
    View.OnLongClickListener,
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentHolder: ComponentHolder? = null

    /**
     * Lock object used only by holder() for the second null check.
     */
    private val componentLock = Any()

    /**
     * Flag for initializing.
     */
    @JvmField
    var initialized = false

    init {
        // The callback is registered in init, before onCreate runs, so it is already in place when
        // the context becomes available during super.onCreate.
        addOnContextAvailableListener(ContextAvailableCallback(9, this))
    }

    /**
     * viewModels() builds the model through the defaultViewModelProviderFactory override at the
     * end of this class.
     */
    val viewModel: DownloadAreaViewModel by viewModels()

    /**
     * These lateinit views are assigned in onCreate, so any method that reads them before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadingSwitcher: LoadingSwitcher
    private lateinit var mainSwitcher: ViewSwitcher
    private lateinit var radiusPanel: LinearLayout
    private lateinit var radiusEdit: EditText
    private lateinit var optionsList: RecyclerView
    lateinit var bottomPanel: PanelButtons

    private lateinit var topContainer: LinearLayout

    private lateinit var panelLeft: FabPanelController
    private lateinit var panelRight: FabPanelController

    /**
     * A fresh random key is made for each instance. onCreate replaces it with the saved key so
     * that a search result delivered after recreation still reaches the listener.
     */
    private var requestKey = CommonUtils.randomUuid()

    /** Top container of the screen, under the name the download callbacks use. */
    val llTopContainer: LinearLayout
        get() = topContainer

    /** List of download options, under the name the download callbacks use. */
    val rvOptions: RecyclerView
        get() = optionsList

    /** Panel with the radius input, under the name the download callbacks use. */
    val llPanelRadius: LinearLayout
        get() = radiusPanel

    /** Radius input, under the name the download callbacks use. */
    val etRadius: EditText
        get() = radiusEdit

    /** Main view switcher, under the name the download callbacks use. */
    val vsMain: ViewSwitcher
        get() = mainSwitcher

    /** Bottom-left map panel, under the name the download callbacks use. */
    internal val panelBL: FabPanelController
        get() = panelLeft

    /** Bottom-right map panel, under the name the download callbacks use. */
    internal val panelBR: FabPanelController
        get() = panelRight

    init {
        // Each cast throws ClassCastException while the activity is being constructed if
        // AppInstance.get() does not return a MainApplication.
        AppInstance.get() as MainApplication
        AppInstance.get() as MainApplication
        AppInstance.get() as MainApplication
    }

    /**
     * Container which holds [Component] used by this [Activity].
     */
    override fun generatedComponent(): Any {
        // Delegates to the lazily created holder, so the component exists on first request.
        return holder().generatedComponent()
    }

    /**
     * Uses double-checked locking: the unlocked check is the fast path, and the check inside
     * synchronized stops two threads from each creating a holder.
     */
    fun holder(): ComponentHolder {
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder = ComponentHolder(this)
                }
            }
        }
        // Cannot be null here, because both branches above leave componentHolder assigned.
        return componentHolder!!
    }

    /**
     * Custom override for [Activity.onCreate] method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // init required stuff
        initBase(savedInstanceState)

        // init request key
        savedInstanceState?.getString("key_request_key")?.let {
            // Restores the key written in onSaveInstanceState, before the result listener below is
            // registered with it.
            requestKey = it
        }

        // Runs after initBase, because the layout setup needs the activity already created by
        // super.onCreate.
        ActivityUtils.setupActivityLayout(
            this,
            R.layout.map_download_selection_activity,
            ResourceStrings.getString(R.string.download_map),
        )

        // The loading switcher and mainSwitcher point at the same view_switcher_main view.
        loadingSwitcher = LoadingSwitcher(this, R.id.view_switcher_main)
        mainSwitcher = findViewById(R.id.view_switcher_main)

        // check if system animations are enabled
        val context = mainSwitcher.context
        var animationsEnabled = true
        try {
            // Animations count as off only when the global transition scale is exactly 0. For
            // example, a scale of 0.5 still enables the slide animation.
            animationsEnabled = Settings.Global.getFloat(
                context.contentResolver,
                "transition_animation_scale"
            ) != 0.0f
        } catch (e: Exception) {
            // setting not available, keep animations enabled
        }

        // apply slide left animation
        if (animationsEnabled) {
            try {
                mainSwitcher.inAnimation = AnimationUtils.loadAnimation(mainSwitcher.context, R.anim.slide_in_left)
                mainSwitcher.outAnimation = AnimationUtils.loadAnimation(mainSwitcher.context, R.anim.slide_out_left)
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                // The failure is logged only when the category's minimum priority is at or below
                // 6. Otherwise the error is dropped and the switcher has no animation.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.tag(category, null),
                        "ViewAnimator.setSlideAnimation()",
                        e
                    )
                }
            }
        }

        val onNameResult = MapDownloadCallback(this, 0)
        // The string-dialog result is passed to callback index 0, and the listener follows this
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("getStringDialogResult", this) { key: String, result: Bundle ->
            onNameResult(key, result)
        }

        val onPlaceResult = MapDownloadCallback(this, 2)
        // The listener is keyed by requestKey, the same key onLongClick puts into SearchDialog's
        // "request_key" argument, so only that dialog's results arrive here.
        supportFragmentManager.setFragmentResultListener(requestKey, this) { key: String, result: Bundle ->
            onPlaceResult(key, result)
        }

        val optionsContainer = findViewById<LinearLayout>(R.id.linear_layout_download_options)
        radiusPanel = optionsContainer.findViewById(R.id.linear_layout_panel_radius)
        radiusEdit = radiusPanel.findViewById(R.id.edit_text_radius)
        val listBuilder = RecyclerViewBuilder(this)
        listBuilder.applyCardsStyle()
        listBuilder.setListIconDivider()
        optionsList = listBuilder.findRecyclerView(R.id.recycler_view_content, optionsContainer)
        // The options list stays hidden until showOptions configures it and shows it.
        ViewUtils.hide(optionsList, null)
        bottomPanel = findViewById(R.id.panel_buttons)

        topContainer = findViewById(R.id.linear_layout_top_container)
        topContainer.setBackgroundColor(ColorUtils.withAlpha(-1, 220))

        val mapContainer = findViewById<FrameLayout>(R.id.frame_layout_map_screen)
        panelLeft = FabPanelController(mapContainer.findViewById(R.id.map_bottom_panel_left))
        // The top fab gets the OK icon and this activity as both listeners. It starts hidden, and
        // its later visibility depends on code outside this method.
        panelLeft.topButton?.let {
            ActivityUtils.setupFloatingButton(it.fab, R.drawable.ic_ok, this, this)
            panelLeft.setTopButtonVisibility(0, false)
        }

        // The zoom-out slot becomes the remove-last-point button; onClick and onLongClick tell it
        // apart by view identity.
        panelLeft.zoomOutButton?.let {
            ActivityUtils.setupFloatingButton(it, R.drawable.ic_path_remove, this, this)
            ViewUtils.show(it, null)
        }
        // Turned off after repurposing, so the panel does not treat this button as zoom.
        panelLeft.useZoomButtons = false

        // The zoom-in slot becomes the add-point button. A click adds the camera location, and a
        // long click opens search.
        panelLeft.zoomInButton?.let {
            ActivityUtils.setupFloatingButton(it, R.drawable.ic_path_add_point_end, this, this)
            ViewUtils.show(it, null)
        }
        panelLeft.useZoomButtons = false

        panelRight = FabPanelController(mapContainer.findViewById(R.id.map_bottom_panel_right))
        panelRight.updateCenterButtons(true)
        panelRight.setZoomButtonsVisible(true)
        // The right panel is set up with center and zoom buttons but starts hidden.
        ViewUtils.hide(panelRight.panel, null)

        // Both flows are collected only while the lifecycle allows, and they drive UI changes
        // through callback indexes 3 and 4.
        FlowUtils.collectWithLifecycle(viewModel.uiStateFlow, this, MapDownloadCallback(this, 3))
        FlowUtils.collectWithLifecycle(viewModel.events, this, MapDownloadCallback(this, 4))
    }

    /**
     * The remove button is enabled only when at least one point is active. With 0 points it is
     * disabled, and with 3 points it is enabled. The add button is always re-enabled.
     */
    fun updateButtons(points: Int) {
        panelLeft.zoomOutButton?.isEnabled = points > 0
        panelLeft.zoomInButton?.isEnabled = true
    }

    /**
     * Initialize base main elements.
     */
    fun initBase(savedInstanceState: Bundle?) {
        // super.onCreate is called here instead of in onCreate, so initBase must run first in
        // onCreate.
        super.onCreate(savedInstanceState)
        // Extras are set only when the application is a component manager and the saved-state
        // holder is invalid, which is the same condition onDestroy uses for clearing it.
        holder().savedStateHandleHolder.takeIf { application is GeneratedComponentManager<*> && it.isInvalid }?.setExtras(defaultViewModelCreationExtras)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The quick-draw item appears only on the map page (child 1) in line mode, because
        // onCreateOptionsMenu is rerun by invalidateOptionsMenu in showPage.
        if (mainSwitcher.displayedChild == 1 && isLineMode()) {
            // "Quick draw" menu option
            val isQuickDraw = viewModel.mapView.mapSelection.config.visibilityPref.value as Boolean
            // The checked state is read from the visibility preference, which is cast to Boolean.
            // A non-Boolean value throws ClassCastException.
            ActivityUtils.addMenuItemWithIcon(
                menu,
                this,
                101,
                R.string.quick_drawing,
                R.drawable.ic_quick_add,
                0,
                0,
                32
            ).setCheckable(true).setChecked(isQuickDraw)
        }

        // manual menu option
        ManualHelper.addManualMenuItem(ServiceHelpers.getPrefs().getPrefs(), this, menu, 6)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            101 -> {
                // The checkmark is flipped first, and that new state is then stored in the
                // preference, so the menu and the preference stay in step.
                item.isChecked = !item.isChecked
                viewModel.mapView.mapSelection.config.visibilityPref.setValueChecked(
                    item.isChecked,
                    false,
                    false
                )
                true
            }

            // This id opens manual page 6, the same page number that was passed when the manual
            // item was added.
            1365 -> {
                ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 6)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Line mode means the selection geometry is GeometryType.LINE, which is the only case with the
     * quick-draw option.
     */
    fun isLineMode(): Boolean = viewModel.mapView.mapSelection.mode == GeometryType.LINE

    /** Back to the choice of how to select the area (DownloadReady state and the radius page's back button). */
    fun closeScreen() {
        // Also resets the radius panel and bottom buttons through showChooseOptions.
        showChooseOptions()
    }

    ///
    ///     CHOOSE MODE
    ///

    fun showPage(id: Int) {
        // Showing a page also hides the loading content and rebuilds the menu, so the quick-draw
        // item follows the page.
        mainSwitcher.displayedChild = id
        loadingSwitcher.setContentVisible(false)

        invalidateOptionsMenu()
        // Only the map page refreshes the remove button, using the count of active points.
        if (id == 1) {
            updateButtons(viewModel.mapView.mapSelection.points.countActive())
        }
    }

    fun showChooseOptions() {
        // define if we should show also advanced features
        val showAdvanced = GeoDbHelper.isAdvancedOptionsEnabled("MAP_DOWNLOAD_CHOOSE")
        showOptions(showAdvanced)
        ViewUtils.hide(radiusPanel, null)

        bottomPanel.hideAllButtons()

        showPage(0)
    }

    /**
     * Rebuilds the whole list on each call. With withExtras false it contains the header plus the
     * screen and area entries; with true it adds the country entry and the track section.
     */
    fun showOptions(withExtras: Boolean) {
        // prepare all items for list
        val items = ArrayList<ListItemParams>()
        items.add(ListItemParams.createHeader(R.string.select_by_area))
        val screenItem = ListItemParams(2L).apply {
            title = R.string.select_this_screen
            subtitle = R.string.select_this_screen_desc
            extra = R.drawable.ic_map_download_screen
        }
        // The screen item and id 10 are passed to addAndCreateNext, and the item it returns is
        // styled as the area entry and then appended.
        val areaItem = FormSubmitCommand.addAndCreateNext(items, screenItem, 10L).apply {
            title = R.string.select_area
            subtitle = R.string.select_area_desc
            extra = R.drawable.ic_map_download_area
        }
        items.add(areaItem)

        if (withExtras) {
            items.add(
                ListItemParams(5L).apply {
                    title = R.string.select_by_country
                    subtitle = R.string.select_by_country_desc
                    extra = R.drawable.ic_map_download_country
                }
            )

            items.add(ListItemParams.createHeader(R.string.select_by_track))
            items.add(
                ListItemParams(6L).apply {
                    title = R.string.define_new_path
                    subtitle = R.string.define_new_path_desc
                    extra = R.drawable.ic_map_download_track_draw
                }
            )
        }

        // prepare recycler view
        val listBuilder = RecyclerViewBuilder(this, SelectionLaunchAction(items, this))
        listBuilder.configureRecyclerView(optionsList)
        ViewUtils.show(optionsList, null)

        // add header
        val adapter = optionsList.adapter as ItemListAdapter
        val header = LinearLayout(this)
        val mapData = viewModel.mapSource
        LayoutUtils.setHorizontal(header, false)
        View.inflate(header.context, R.layout.view_panel_big_image_overview, header)
        val helper = app.mapdetail.DetailHeaderHolder(header)
        // bind map item
        helper.bindMapItem(mapData)
        // bind header with title and summary
        val title: CharSequence = if (mapData == null) {
            ""
        } else {
            val builder = SpannableStringBuilder()
            SpanUtils.appendStyled(builder, mapData.title, TextStyle.BOLD, 2)
            builder.append("  ")
            if (mapData.providerName != "Blank") {
                builder.append(mapData.providerName).append(" - ").append(mapData.layerName)
            }
            builder
        }
        helper.setTextOrHide(title)
        adapter.addHeader(header)

        // add option to show advanced options
        val container = LinearLayout(this)
        container.setPadding(
            0,
            0,
            ResourceStrings.getDimensionPixelSize(R.dimen.component_padding),
            ResourceStrings.getDimensionPixelSize(R.dimen.component_padding)
        )
        View.inflate(this, R.layout.view_button_advanced_settings, container)
        // The toggle gets the current withExtras and this activity, so switching it can rebuild
        // the list with the other setting.
        GeoDbHelper(container, "MAP_DOWNLOAD_CHOOSE", SelectionToggleListener(withExtras, this))
        adapter.addFooter(container)
    }

    /**
     * The checks run in order, and the first match consumes the navigation: a running load, then a
     * pending pre-selection, then any state except DownloadReady. Only DownloadReady reaches the
     * default navigation.
     */
    override fun handleNavigation(button: NavigationButton): Boolean {
        with(viewModel) {

            // This is the flow itself, so each .value below reads the current state.
            val currentUiState = uiStateFlow

            // One-time map items are removed before any branch, so every navigation clears them.
            MapItemUtils.removeOneTimeItems()

            // cancel running load
            val job = loadJob
            if (job != null) {
                job.cancel()
                loadJob = null

                // After the load is cancelled, an initialized map only clears its level, while an
                // uninitialized one starts loading again.
                if (mapInitialized) {
                    clearLevel()
                } else {
                    loadMap()
                }

                return true
            }

            // check for pre-selection
            val preselectedState = currentUiState
                .value is ErrorDismissed

            // Pre-selected items are reloaded only when the state is ErrorDismissed and mapLevel
            // equals 5.
            if (preselectedState && mapLevel == 5) {
                loadPreselected()
                return true
            }

            // reset the selection
            if (currentUiState
                    .value !is DownloadReady
            ) {
                // The selection is reset before the level is cleared, so no old points stay on the
                // cleared level.
                MapSelection.reset(mapView.mapSelection)
                clearLevel()
                return true
            }
        }

        return super.handleNavigation(button)
    }

    override fun onClick(v: View) {
        val map = viewModel.mapView
        val mapPanel = panelLeft

        // remove last point
        if (v == mapPanel.zoomOutButton) {
            val points = map.mapSelection.points
            // Removes the highest-index point.
            points.removePoint(points.points.size - 1, true, true)
            return
        }

        // add point on current map location
        if (v == mapPanel.zoomInButton) {
            // A point is added at the camera location; tryAddPoint may refuse it.
            map.mapSelection.tryAddPoint(map.mapCamera.location)
            return
        }

        // top button fab
        val topFab = mapPanel
            .topButton?.fab
        // The selection is converted to geometry at the moment of the tap and passed to
        // startDownload.
        if (topFab == v) {
            val model = viewModel
            val request = SelectionGeometry.getSelectionAsGeometry2(
                model.mapView.mapSelection,
                true,
                true,
            )
            model.startDownload(request)
        }
    }

    override fun onLongClick(v: View): Boolean {
        val mapPanel = panelLeft

        // long click on remove button
        if (v == mapPanel.zoomOutButton) {
            // A long press on remove asks for confirmation through a delete dialog named for the
            // track, and MultiCallback index 28 runs on confirm.
            val dialog = DialogBuilder(this, DialogType.DELETE, null)
            dialog.setItemName(ResourceStrings.getString(R.string.track))
            dialog.positiveAction = MultiCallback(this, 28)
            DialogBuilder.invokePositive(dialog)
            return true
        }

        // long click on add button
        if (v == mapPanel.zoomInButton) {
            val params = SearchParams()
            val dialog = SearchDialog()
            val arguments = params.toBundle()
            // The search dialog gets the activity's requestKey, which routes its result to the
            // listener registered in onCreate.
            arguments.putString("request_key", requestKey)
            dialog.arguments = arguments
            // A random suffix gives each search dialog a unique fragment tag.
            FragmentHelper.showDialog(this, dialog, "SearchDialog_" + UUID.randomUUID())
        }

        // Returns true for every view, so every long click is consumed, including ones on views
        // that no branch handles.
        return true
    }

    /**
     * The key is stored under "key_request_key", the name onCreate reads when restoring.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // store the request key
        outState.putString("key_request_key", requestKey)
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams(
            12,
            "Map download, area selection",
            "MapDownloadSelectionActivity",
            null,
            null
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared under the same application check as in initBase.
        if (application is GeneratedComponentManager<*>) holder().savedStateHandleHolder.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        // Page 0 is the options list, the same page showChooseOptions opens.
        const val INITIAL_PAGE = 0
    }
}
