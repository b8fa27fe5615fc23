/*
 * Builds and drives the main top toolbar. refresh creates the toolbar, the navigation icon with
 * its click and long-click handlers, and the title button with its info panel. onCreateMenu builds
 * one of two menus: modes 10–13 get contextual checkable options backed by selection config and
 * GisModeController preferences, and other modes get the user's functions panel actions.
 * onMenuItemSelected follows the same split, either toggling those preferences or dispatching to
 * ActionRegistry. menuMode is shared between builds, so the title and normal style are restored
 * only when the menu type changes, while EventBus handlers rebuild the menu and relabel the info
 * panel.
 */
package app.dashboard2

import com.dradenia.android.library.androidCore.settings.values.set
import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.action.ActionId
import app.actions5.ActionRegistry
import app.animation.VisibilityAnimation
import app.colors.ColorPalette
import app.colors.IconBuilder
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.selection.MapSelection
import app.event.OnPrefChanged
import app.fragments.FragmentHelper
import app.menu.MainMenuFragment
import app.panel.BaseOverlayController
import app.panel.VisibilityOptions
import app.panel.VisibilityProvider
import app.project.events.ProjectStateChangedEvent
import app.project2.ProjectsManager
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.ui4.ViewUtils2
import views.ViewUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.settings.Prefs
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel
import editor.GisModeController
import org.locationtech.jts.geom.Geometry as Geometry2
import geo.projection.GeometryUtils
import app.geocache.GeocacheIcons as Envelope
import androidx.appcompat.view.menu.MenuBuilder as k
import org.greenrobot.eventbus.ThreadMode
import androidx.appcompat.widget.Toolbar.LayoutParams as q2_2
import app.lockscreen.StatusInfoPanel

/**
 * The main app top toolbar panel.
 *
 * @param activity  main activity to work with
 */
class MainToolbarPanel(

        /** Main application overlay host. */
        val activity: MainActivityGis

) : BaseOverlayController(activity) {

    /**
     * Current visibility options.
     */
    override fun getVisibility(): VisibilityProvider =
        VisibilityOptions.PREFERENCE_BASED

    // base views
    private lateinit var toolbar: Toolbar
    /**
     * Inflated in refresh. onCreateMenu removes it from the toolbar in modes 10–13 and adds it
     * back when the normal menu is built again.
     */
    private lateinit var btnTitle: Button
    /**
     * Holds the labels shown in the title button. Its panelLabelPref value decides whether
     * updateInfoPanel writes the project label and how long onCreateMenu delays the update.
     */
    private lateinit var infoPanel: StatusInfoPanel

    /**
     * @return  main view of the panel
     */
    override fun getViews(): Array<View> {
        // Valid only after refresh has run, because toolbar is lateinit and reading it earlier
        // throws.
        return arrayOf(toolbar)
    }

    /**
     * Must run before getViews, applyWindowInsets and onCreateMenu, since it initialises the
     * lateinit toolbar, btnTitle and infoPanel. Calling it again replaces all three with new
     * instances.
     */
    override fun refresh() {
        // generate toolbar
        toolbar = ViewUtils2.setupToolbar(activity, "")!!
        toolbar.apply {
            // navigation icon
            navigationIcon = IconBuilder().apply {
                iconRes = R.drawable.ic_menu
                tint = ColorPalette.primary
            }.build()
            // The navigation click and the long click below both open the main menu fragment. Only
            // the click calls showPanels2 first.
            setNavigationOnClickListener {
                // update scroller flag
                activity.componentManager.showPanels2(1, null)

                // show panel
                val f = MainMenuFragment()
                FragmentHelper.showFragment(f, activity)
            }

            // set long click
            try {
                // Toolbar offers no accessor for its navigation button view, so the private field
                // is read by reflection. If the field is missing or not accessible, the exception
                // is caught and logged, and only the normal click is left.
                Toolbar::class.java.getDeclaredField("mNavButtonView").apply {
                    isAccessible = true
                    val iv = get(toolbar) as View?
                    iv?.setOnLongClickListener {
                        // show panel
                        FragmentHelper.showFragment(MainMenuFragment(), activity)
                        true
                    }
                }
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                // The failure is logged only when the category's minimum priority value is at most
                // 6. Otherwise it passes silently.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logE(
                            Logger.createTag(category, null),
                            "Failed to set long click listener on navigation icon",
                            e
                    )
                }
            }
        }

        // TITLE
        // prepare title view
        btnTitle = View.inflate(activity, R.layout.main_activity_title, null) as Button
        // Label types are passed in the order built below, and each flagged type is added only
        // when its boolean resource reads true. For example, with the project and track-record
        // flags false, the array is [0, 3, 4, 1, 6].
        infoPanel = LocationState(
                this,
                activity,
                btnTitle,
                // types of labels available in the info panel
                ArrayList<Int>().apply {
                    add(0)
                    if (ResourceStrings.getBoolean(R.bool.param_mac_panel_top_project, true)) {
                        add(10)
                    }
                    if (ResourceStrings.getBoolean(R.bool.param_mac_panel_top_map, true)) {
                        add(3)
                    }
                    add(4)
                    add(1)
                    if (ResourceStrings.getBoolean(R.bool.param_mac_panel_top_track_record, true)) {
                        add(2)
                    }
                    add(6)
                }.toIntArray()
        )
        // Sets the project label at once instead of waiting for a ProjectStateChangedEvent.
        updateInfoPanel()
    }

    /**
     * Clips the incoming geometry to the toolbar's rectangle. If the toolbar has no layout yet, or
     * its rectangle has zero area, the input geometry is returned unchanged.
     */
    override fun applyWindowInsets(geometry: Geometry2): Geometry2 {
        val toolbarGeometry = toolbar.takeIf { ViewUtils.hasLayout(it) }?.let { toolbar ->
            activity.drawerLayout.let { drawer ->
                val rect = Rect()
                toolbar.getDrawingRect(rect)
                // Moves the toolbar's local drawing rect into the drawer's coordinate space so it
                // matches the incoming geometry. drawerLayout must be non-null here.
                drawer!!.offsetDescendantRectToMyCoords(toolbar, rect)
                GeometryUtils.toGeometry(Envelope(rect.left, rect.top, rect.right, rect.bottom))
            }.takeIf { it.area > 0.0 }
        }

        return if (toolbarGeometry == null) geometry else geometry.intersection(toolbarGeometry)
    }

    // ------------------------------------------- MENU -------------------------------------------

    /**
     * Prepare content of the menu for the current mode.
     *
     * @param menu  menu to fill
     * @return  always <b>true</b>
     */
    override fun onCreateMenu(menu: Menu): Boolean {
        // The menu is rebuilt from empty on every call, so the check states always reflect the
        // current preferences.
        menu.clear()

        // modes 10 - 12 edit geometry, 13 is measuring
        when (val mode = activity.presenter.activeMode) {
            10, 11, 12, 13 -> {

                // Marks the contextual menu as the last one built, so that a later build in
                // another mode puts the title and normal style back.
                this@MainToolbarPanel.menuMode = 2
                toolbar.run {
                    // remove existing view
                    if (btnTitle.parent != null) {
                        // The parent check keeps a second edit-mode build from removing a title
                        // that is already detached.
                        removeView(btnTitle)
                    }
                }

                // disable icons
                if (menu is k) {
                    menu.setOptionalIconsVisible(false)
                }

                // add new title
                val title = activity.presenter.run {
                    // Picks the title in this order: measuring first, then an existing edit state,
                    // then the title of the active project's layer for activeEditLayerId. It falls
                    // back to the add-new-item string when there is no project, no layer or no
                    // title.
                    when {
                        GisModeController.activeMode == 13 -> {
                            ResourceStrings.getString(R.string.measuring)
                        }
                        GisModeController.currentState != null -> {
                            ResourceStrings.getString(R.string.edit_geometry)
                        }
                        else -> {
                            // pick current selected layer
                            ProjectsManager.getInstance().getActiveProject()
                                    ?.getLayerDb(GisModeController.activeEditLayerId)
                                    ?.title
                                    ?: ResourceStrings.getString(R.string.add_new_item)
                        }
                    }
                }

                ViewUtils2.setStyleContextual2(GisModeController.getGisActivity(), title)

                val trackConfig = ServiceHelpers.getMainTaskQueue().mapSelection.config
                if (mode == 10 || mode == 11 || mode == 12 || mode == 13) {
                    // quick drawing
                    menu.add(0, 3, 0, R.string.quick_drawing)
                            .setCheckable(true)
                            .setChecked(
                                    trackConfig.visibilityPref.value
                            )
                            .apply {
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                            }
                }

                // Measure geometry only
                if (mode == 13) {
                    menu.add(0, 4, 0, R.string.compute_area)
                            .setCheckable(true)
                            .setChecked(
                                    trackConfig.labelPref.value
                            )
                            .apply {
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                            }
                }

                if (ResourceStrings.getBoolean(R.bool.param_support_map_elevation_edit, true) &&
                    (mode == 10 || mode == 11 || mode == 12)) {
                    // elevation offset, icon colored by current state
                    menu.add(0, 13, 0, R.string.set_elevation_offset)
                            .setCheckable(true)
                            .setChecked(GisModeController.gisModeEnabledPref.value)
                            .setIcon(R.drawable.ic_fill_elevation)
                            .apply {
                                // The tint follows the check state at build time, green when
                                // checked and grey otherwise. onMenuItemSelected retints on toggle
                                // because the menu is not rebuilt then.
                                icon?.setTint(ResourceStrings.getColor(if (isChecked) R.color.green_medium else R.color.grey_light))
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            }
                }

                // Add picker snapping
                menu.add(0, 5, 0, R.string.enable_snapping)
                        .setCheckable(true)
                        .setChecked(trackConfig.extraPref.value)
                        .setIcon(R.drawable.ic_magnet)
                        .apply {
                            // recolor based on current value
                            icon?.also { drawable ->
                                drawable.setTint(
                                        ResourceStrings.getColor(
                                                if (isChecked) {
                                                    R.color.green_medium
                                                } else {
                                                    R.color.grey_light
                                                }
                                        )
                                )
                            }
                            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        }

                // Point auto submit is offered only in mode 10.
                if (mode == 10) {
                    val sm = menu.add(0, 11, 0, R.string.auto_submit)
                            .setCheckable(true)
                            .setChecked(GisModeController.pointModePref.value)
                    sm.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }

                // auto submit for form
                if (ResourceStrings.getBoolean(R.bool.param_support_form_auto_submit, true)) {
                    // Form auto submit needs both the resource flag and one of the modes 10–12.
                    if (mode == 10 || mode == 11 || mode == 12) {
                        menu.add(0, 14, 0, R.string.form_auto_submit)
                                .setCheckable(true)
                                .setChecked(GisModeController.lineSnapPref.value)
                                .apply {
                                    setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                                }
                    }
                }

                // repeating attributes
                menu.add(0, 7, 0, R.string.repeating_attributes)
                        .apply {
                            isCheckable = true
                            isChecked = GisModeController.polygonSnapPref.value
                        }

                // magnifier
                menu.add(0, 8, 0, R.string.show_magnifier)
                        .apply {
                            isCheckable = true
                            isChecked = (Prefs.magnifierRoutePlanner.value)
                        }

                // Add button for clear in measuring
                if (mode == 13) {
                    menu.add(0, 6, 0, R.string.clear)
                }

                GisModeController.getGisActivity()

                // only show if in some sort of point, line or polygon mode
                GisModeController.activeMode.also {
                    if (it == 10 || it == 11 || it == 12) {
                        // Items 6 and 12 share the clear label. Item 6 exists only in mode 13,
                        // while item 12 depends on GisModeController's own active mode rather than
                        // the presenter's.
                        menu.add(0, 12, 0, R.string.clear)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    }
                }

                // add new button for cancel
                menu.add(0, 10, 0, R.string.cancel)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER) // force menu icon into overflow controls
            }

            else -> {
                // Every mode outside 10–13 gets the functions panel menu, with optional icons
                // shown.
                if (menu is k) {
                    menu.setOptionalIconsVisible(true)
                }

                // refresh menu if needed
                if (menuMode != 1) {
                    // show title item back
                    toolbar.addView(btnTitle, q2_2(-1, -1))
                    // This runs whenever the previous build was not the normal menu, including the
                    // first build while menuMode is still 0. So the title is added once per switch
                    // back and not on every rebuild.
                    ViewUtils2.setStyleNormal2(activity, "")
                    toolbar.navigationIcon = IconBuilder().apply {
                        iconRes = R.drawable.ic_menu
                        tint = ColorPalette.primary
                    }.build()
                    toolbar.setNavigationOnClickListener {
                        // update scroller flag
                        activity.componentManager.showPanels2(1, null)

                        // show panel
                        FragmentHelper.showFragment(MainMenuFragment(), activity)
                    }
                }

                val panel = Prefs.functionsPanel
                // With fillAuto the maximum primary count is used. Otherwise the user's count is
                // capped at the list size and then passed through checkPrimaryCount.
                val primaryCount = if (panel.fillAuto) {
                    PrefFunctionsPanel.getMaxPrimaryButtons()
                } else {
                    PrefFunctionsPanel.checkPrimaryCount(
                            minOf(panel.primaryCount, panel.panelList.size),
                            true
                    )
                }
                // The first primaryCount functions are always-visible actions and the rest go to
                // overflow. For example, a count of 2 with four functions gives indices 0 and 1
                // ALWAYS and indices 2 and 3 NEVER.
                var primaryLeft = primaryCount
                Prefs.functionsPanel.panelFunctions.forEachIndexed { index, action ->
                    if (primaryLeft > 0) {
                        action.createMenuItem(activity, menu, index).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        primaryLeft--
                    } else {
                        action.createMenuItem(activity, menu, index).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    }
                }

                // add options btn
                ActionRegistry.getAction(10057L)!!
                        .createMenuItem(activity, menu, Prefs.functionsPanel.panelFunctions.size)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

                ActionRegistry.enableAll()
                // Label value 1 is scheduled with no delay, and any other label waits 100.
                infoPanel.scheduleUpdate(
                        if (infoPanel.panelLabelPref.value == 1) {
                            0L
                        } else 100L
                )
                // Set last, so the next build can tell that the title is already in the toolbar.
                menuMode = 1
            }
        }

        // Both branches report the menu as prepared.
        return true
    }

    // current menu type
    private var menuMode = 0

    /**
     * Handle selection of a menu item.
     *
     * @param item  selected item
     * @return  <b>true</b> if item was handled
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val controller = activity.presenter
        // Modes 10–13 handle every item inside this block and return from it. Only other modes
        // fall through to the home and ActionRegistry handling below.
        when (controller.activeMode) {

            // edit mode
            10, 11, 12, 13 -> {
                // update checkable actions to trigger instantly on touch
                val checkState = if (item.isCheckable) !item.isChecked.also {
                    // checkState ends up as the new state. For example, with isChecked false, the
                    // old value false is read, the also block flips the item to true, and the
                    // negation gives true.
                    item.isChecked = !item.isChecked
                } else false
                val mainTaskQueue = ServiceHelpers.getMainTaskQueue()
                val mapSelection = mainTaskQueue.mapSelection
                val trackConfig = mapSelection.config
                // Every id is consumed in these modes, including unknown ones through else.
                return when (item.itemId) {
                    // quick drawing
                    3 -> {
                        trackConfig.visibilityPref.set(checkState)
                        true
                    }

                    // compute area
                    4 -> {
                        trackConfig.labelPref.set(checkState)
                        // Overlays are refreshed here so that the compute area change is drawn at
                        // once.
                        mainTaskQueue.refreshOverlays()
                        true
                    }

                    // snapping
                    5 -> {
                        // recolor based on state
                        item.icon?.also { drawable ->
                            drawable.setTint(
                                    ResourceStrings.getColor(
                                            if (checkState) {
                                                R.color.green_medium
                                            } else {
                                                R.color.grey_light
                                            }
                                    )
                                )
                        }
                        // The icon is retinted before saving because the menu is not rebuilt on
                        // toggle.
                        trackConfig.extraPref.set(checkState)
                        true
                    }

                    // clear measurement
                    6 -> {
                        DialogBuilder(GisModeController.getGisActivity(), DialogType.QUESTION, null)
                                .apply {
                                    setMessageRes(R.string.reset_current_measurement)
                                    // The reset runs as the dialog's positive listener, on the
                                    // selection read above.
                                    onPositiveListener = { MapSelection.reset(mapSelection) }
                                }
                                .invokePositive()
                        true
                    }

                    // repeating attributes
                    7 -> {
                        GisModeController.polygonSnapPref.set(checkState)
                        true
                    }

                    // magnifier
                    8 -> {
                        Prefs.magnifierRoutePlanner.set(checkState)
                        true
                    }

                    // cancel
                    10 -> {
                        val activeMode = GisModeController.activeMode
                        // The flag is true only while GisModeController is in mode 10, 11 or 12.
                        // In measuring mode it is false.
                        controller.disableGisModeWithConfirm(activeMode == 10 || activeMode == 11 || activeMode == 12)
                        true
                    }

                    // auto submit for point editing
                    11 -> {
                        GisModeController.pointModePref.set(checkState)
                        true
                    }

                    // clear edited geometry
                    12 -> {
                        // With no active points, no dialog is built and nothing is reset, but the
                        // item still counts as handled.
                        if (ServiceHelpers.getMainTaskQueue().mapSelection.points.activePoints.isNotEmpty()) {
                            DialogBuilder(GisModeController.getGisActivity(), DialogType.QUESTION, null)
                                    .apply {
                                        setMessageRes(R.string.unsaved_changes_exist)
                                        onPositiveListener = { MapSelection.reset(ServiceHelpers.getMainTaskQueue().mapSelection) }
                                    }
                                    .invokePositive()
                        }
                        true
                    }

                    // elevation offset
                    13 -> {
                        // recolor based on state
                        item.icon?.also { drawable ->
                            drawable.setTint(
                                ResourceStrings.getColor(
                                    if (checkState) {
                                        R.color.green_medium
                                    } else {
                                        R.color.grey_light
                                    }
                                )
                            )
                        }
                        // Same tinting rule as at build time, applied with the new check state.
                        GisModeController.gisModeEnabledPref.set(checkState)
                        true
                    }

                    // auto submit for form
                    14 -> {
                        GisModeController.lineSnapPref.set(checkState)
                        true
                    }

                    else -> true
                }
            }
        }

        // get referenced action
        return activity.run {
            // The home id opens the main menu the same way the navigation icon does. Any other id
            // is looked up as an action id in ActionRegistry, and the method returns false when
            // none matches.
            when (item.itemId) {
                // navigator button
                android.R.id.home -> {
                    // update scroller flag
                    componentManager.showPanels2(1, null)

                    // show panel
                    MainMenuFragment().also {
                        FragmentHelper.showFragment(it, this)
                    }
                    true
                }

                else -> {
                    val action = ActionRegistry.getAction(item.itemId.toLong())
                    if (action != null) {
                        // The view is found by the menu item id, so it is null when no view in the
                        // activity has that id.
                        action.performAction(this, findViewById(item.itemId), ActionId.FUNCTIONS_PANEL, null)
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * If preference was changed, update menu to match changes.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnPrefChanged) {

        // Identity comparison, so only the functions panel preference object itself invalidates
        // the options menu and its visibility.
        if (event.pref === Prefs.functionsPanel) {
            activity.invalidateOptionsMenu()

            // update visibility
            dispatchEventAfterRelease(VisibilityAnimation.ALPHA)
        }
    }
    /**
     * Acts only when the panel's current label is 10. It shows the active project's title in Body1
     * style, or the no-project string in Body2 when no project is active.
     */
    private fun updateInfoPanel() {
        if (infoPanel.panelLabelPref.value == 10) {
            // show name of the active project
            val project = ProjectsManager.getInstance().getActiveProject()
            if (project != null) {
                infoPanel.showLabel(R.style.TextAppearance_MyTheme_Body1, null, project.title)
            } else {
                infoPanel.showLabel(R.style.TextAppearance_MyTheme_Body2, null, ResourceStrings.getString(R.string.no_project_active))
            }
        }
    }

    /**
     * Delivered on the main thread because the label update touches views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProjectStateChangedEvent) {
        // update label in panel view when project is changed
        updateInfoPanel()
    }
}
