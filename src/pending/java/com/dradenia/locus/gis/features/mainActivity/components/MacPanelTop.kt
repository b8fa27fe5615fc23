package com.dradenia.locus.gis.features.mainActivity.components

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.features.mainActivity.views.LabelInfoView
import com.dradenia.locus.gis.core.MainActivityGis
import common.ActionEvents
import common.ActionTypes
import common.FunctionSource
import common.FunctionsRegistry
import common.IconBuilder
import common.ListItem
import common.MainMenuHelper
import common.PanelAnimator
import common.PanelBounds
import common.PanelType
import common.ProjectCrs
import common.ProjectManager
import common.ResUtils
import common.ThemeColors
import common.ToolbarHelper
import o.initDelegate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Panel of main activity towards to top screen border. Main content of panel
 * is always set toolbar and dynamically created menu items.
 */
class MacPanelTop(private val mainActivity: MainActivityGis) : MacBase(mainActivity) {

    // label to display in top center
    private lateinit var label: LabelInfoView

    // toolbar reference
    private lateinit var toolbar: Toolbar

    // title button a main toolbar
    private lateinit var titleButton: Button

    // action menu state
    private var menuState = 0

    override fun getType(): PanelType {
        return PanelType.top()
    }

    override fun createView() {
        // prepare basic toolbar
        toolbar = ToolbarHelper.initToolbar(mainActivity, "")
        toolbar.apply {
            navigationIcon = IconBuilder.create(R.drawable.ic_menu)
                .tint(ThemeColors.getIconColor())
                .build()

            setNavigationOnClickListener {
                mainActivity.drawerPanel.open(1)
                mainActivity.refreshPanels()
            }
        }

        // init title button
        titleButton = View.inflate(
            mainActivity, R.layout.main_activity_title, null) as Button

        // prepare title button
        val labels = ArrayList<Int>().apply {
            // Order here is the label order. With all three params on it is [0, 10, 3, 4, 1, 2,
            // 6]; with all off it is [0, 4, 1, 6].
            this += 0

            // if project view is enabled
            if (ResUtils.getBoolean(R.bool.param_mac_panel_top_project)) {
                this += 10
            }

            // if map view is enabled
            if (ResUtils.getBoolean(R.bool.param_mac_panel_top_map)) {
                this += 3
            }

            // append remaining
            this += 4
            this += 1

            // if track recording is enabled
            if (ResUtils.getBoolean(R.bool.param_mac_panel_top_track_record)) {
                this += 2
            }

            // add more to possibilities
            this += 6
        }.toIntArray()

        label = object : LabelInfoView(mainActivity, titleButton, labels) {

            override fun createItem(typeLabel: Int): ListItem {
                // If project mode is active we should add special button to him. We could
                // switch project on press. Otherwise create default item
                if (typeLabel == 10) {
                    return ListItem(typeLabel).apply {
                        setTitle(ResUtils.getString(R.string.project))
                        setIconRes(R.drawable.ic_view_module)
                    }
                } else {
                    // in any other case create default item
                    return super.createItem(typeLabel)
                }
            }

            override fun updateLabelContent(typeLabel: Int) {
                // prepare project info
                if (typeLabel == 10) {
                    val p = ProjectManager.getInstance().getActiveProject()
                    if (p != null) {
                        updateLabel(null, p.name,
                                R.style.TextAppearance_MyTheme_Body1)
                    } else {
                        updateLabel(null, ResUtils.getString(R.string.no_project_active))
                    }
                } else {
                    // in any other case bind parent item info
                    super.updateLabelContent(typeLabel)
                }
            }

            override fun formatCoordinates(latitude: Double, longitude: Double, degree: Boolean): CharSequence {
                // if project CRS is enabled, try to get project coordinates format. Default action
                // shouldn't be called only if project is defined
                if (ResUtils.getBoolean(R.bool.param_enable_choose_project_crs)) {
                    // The inline also lets the inner return leave formatCoordinates. The default
                    // format is used when the param is off, no project is active, or ProjectCrs
                    // yields null.
                    ProjectManager.getInstance().getActiveProject()?.also {
                        ProjectCrs.formatCoordinates(it, latitude, longitude, degree)?.also { result ->
                            return result
                        }
                    }
                }

                // in any other case make a defalt action
                return super.formatCoordinates(latitude, longitude, degree)
            }
        }
    }

    override fun views(): Array<View> {
        return arrayOf<View>(toolbar)
    }

    override fun applyTo(builder: PanelBounds): PanelBounds {
        // Without a panel for the toolbar the bounds pass through unchanged.
        getPanel(toolbar)?.also {
            return builder.merge(it)
        }

        // in any other case return value as is
        return builder
    }

    override fun onCreateMenu(menu: Menu): Boolean {
        // clear old menu
        menu.clear()

        // check current state
        if (mainActivity.getSelection().isActive()) {
            // set toolbar to selection state
            clearTitleButton()
            (menu as? initDelegate)?.write(false)
            mainActivity.getSelection().createMenu(menu)

            // set new state
            menuState = 2
        } else {
            // show toolbar menu
            (menu as? initDelegate)?.write(true)
            configureToolbar(menu)

            // set new state
            menuState = 1
        }

        // always return true
        return true
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // check click in case of multiselection
        if (mainActivity.getSelection().isActive()) {
            mainActivity.getSelection().onItemSelected(item)
            return true
        }

        // check other items
        if (item.itemId == android.R.id.home) {
            // open navigation side panel
            mainActivity.drawerPanel.open(1)
            mainActivity.refreshPanels()
            return true
        } else {
            // check if such menu element exists for item
            val type = FunctionsRegistry.findById(item.itemId)
            if (type != null) {
                type.execute(
                    mainActivity,
                    mainActivity.findViewById(item.itemId),
                    FunctionSource.FUNCTIONS_PANEL)
                return true
            }
        }

        // could not be handled
        return false
    }

    /**
     * Configure toolbar panel.
     * @param menu current menu to setup
     */
    private fun configureToolbar(menu: Menu) {
        // configure button context
        if (menuState != 1) {
            val paramsLp = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            toolbar.addView(titleButton, paramsLp)

            // clear toolbar title
            ToolbarHelper.setTitle(mainActivity, "")

            // set default homeAsUp icon
            toolbar.apply {
                navigationIcon = IconBuilder.create(R.drawable.ic_menu)
                    .tint(ThemeColors.getIconColor())
                    .build()

                setNavigationOnClickListener {
                    mainActivity.drawerPanel.open(1)
                    mainActivity.refreshPanels()
                }
            }
        }

        // configure menu for activity
        MainMenuHelper.configureMenu(mainActivity, menu)

        // turn on label refresh
        label.refresh()
    }

    /**
     * Clear custom title button from view.
     */
    private fun clearTitleButton() {
        // Without a parent the call is a no-op, so it is safe to run even when the button was
        // never attached.
        if (titleButton.parent != null) {
            toolbar.removeView(titleButton)
        }
    }

    /**
     * Handle action events.
     */
    @Suppress("UNUSED", "UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ev: ActionEvents.ActionEvent) {
        // Rebuilding the menu runs onCreateMenu again; with menuState still 1 the title button is
        // not re-added.
        if (ev.getAction() == ActionTypes.functions()) {

            // whole menu content could have changed, call for update
            mainActivity.invalidateOptionsMenu()

            // mark update is needed
            requestUpdate(PanelAnimator.Mode.ALPHA)
        }
    }

    companion object
}
