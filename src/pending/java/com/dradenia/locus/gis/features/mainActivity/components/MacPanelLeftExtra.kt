/*
 * Adds two extra icon buttons (guide and project visibility) to the activity's existing left-icons
 * layout and keeps their visibility in step with guide and project state. createView must run
 * first, because it sets the lateinit layout and buttons that every other method reads. Guide
 * start, update and stop events, and onRefresh, re-check the guide button. Project state changes
 * go through onReload, which shows the visibility button only while a project is open. After any
 * of these checks, the whole layout is hidden when no child is visible, and clicks are routed to
 * companion functions that receive this panel.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.view.children
import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis
import common.AppActivity
import common.AppManagers
import common.ClickHandlers
import common.DataGuideTarget
import common.GuideEvents
import app.icons.IconBuilder
import common.LocatedGuideTarget
import common.LocationPopup
import common.Logger
import common.PanelEvents
import common.PanelInsets
import common.PanelSizes
import app.project.events.ProjectStateChangedEvent
import common.ProjectManager
import common.ProjectVisibilityFragment
import common.UiThread
import common.initButton
import common.isHidden
import common.setVisible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Left panel with extra icons: Guide + Visibility.
 * These buttons are shown only when certain conditions are met (e.g. project open, guide present).
 */
class MacPanelLeftExtra(activity: MainActivityGis) : MacBase(activity) {

    /**
     * Set in createView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var iconsLayout: LinearLayout
    private lateinit var guideButton: ImageButton
    private lateinit var visibilityButton: ImageButton

    override fun createView() {
        val inflater = getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The layout is looked up in the activity, not inflated here, and buttons are appended in
        // call order, so the guide button comes before the visibility button.
        iconsLayout = getActivity().findViewById(R.id.ma_left_icons)

        // guide button
        guideButton = createIconButton(inflater, iconsLayout, R.drawable.ic_guide)
        val extra = this@MacPanelLeftExtra
        // Both lambdas capture this panel so the companion handlers can compare the clicked view
        // with its buttons and reach its activity.
        val listener = View.OnClickListener { v -> Companion.onGuideClick(extra, v) }
        val longListener = View.OnLongClickListener { v -> Companion.onGuideLongClick(extra, v) }
        // The guide button gets both a click and a long-click handler, while the visibility button
        // below gets only a plain click.
        ClickHandlers.setListeners(arrayOf(guideButton), listener, longListener)

        // visibility button
        visibilityButton = createIconButton(inflater, iconsLayout, R.drawable.ic_visibility)
        visibilityButton.setOnClickListener { v -> Companion.onVisibilityClick(extra, v) }
    }

    override fun views(): Array<View> {
        return arrayOf(iconsLayout)
    }

    override fun updateInsets(state: PanelInsets): PanelInsets {
        var result = state
        // When getViewInsets returns null, the incoming state is returned unchanged; otherwise it
        // is merged with this layout's insets.
        val v = getViewInsets(iconsLayout)
        if (v != null) {
            result = result.merge(v)
        }
        return result
    }

    override fun onRefresh() {
        updateGuideVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideEvents.Started) {
        updateGuideVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideEvents.Updated) {
        updateGuideVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuideEvents.Stopped) {
        updateGuideVisibility()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelEvents.ContentChanged) {
        invalidateLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PanelEvents.VisibilityChanged) {
        invalidateLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProjectStateChangedEvent) {
        onReload()
    }

    override fun onReload() {
        // The base reload runs first, and the button check is then posted to run later on the UI
        // thread.
        super.onReload()

        // setup initial visibility
        UiThread.post {
            val pde = ProjectManager.getInstance().getCurrentProject()
            // Shown only when a current project exists, so a closed project hides the button and
            // may hide the whole layout.
            visibilityButton.setVisible(pde != null)
            updateLayoutVisibility()
        }
    }

    /**
     * Open project visibility drawer.
     */
    fun openProjectDrawer() {
        val pde = ProjectManager.getInstance().getCurrentProject()
        // With no open project, only a warning is logged and no drawer opens.
        if (pde == null) {
            Logger.w("onCreateLayout(), no project is currently open")
            return
        }

        val fragmentArgs = Bundle()
        // The drawer fragment gets the project id under the key "proj_id".
        fragmentArgs.putLong("proj_id", pde.getId())
        AppManagers
            .getMainScreen()
            .openDrawer(ProjectVisibilityFragment::class.java, fragmentArgs, false)
    }

    /**
     * Update visibility of guide button
     */
    private fun updateGuideVisibility() {
        val controller = AppManagers.getGuideManager()
            .getLocatedTarget()
        // A null located target, or one whose button is not visible, hides the guide button.
        guideButton.setVisible(controller != null && controller.isButtonVisible())
        updateLayoutVisibility()
    }

    /**
     * Check visibility of all buttons inside layout and hide whole layout if everything is
     * invisible.
     */
    private fun updateLayoutVisibility() {
        // For example, a hidden guide button and a visible visibility button give a visible
        // layout. Two hidden buttons, or no children at all, leave allInvisible true and hide the
        // layout.
        val children = iconsLayout.children
        var allInvisible = true
        for (child in children) {
            if (!child.isHidden()) {
                allInvisible = false
                break
            }
        }
        iconsLayout.setVisible(!allInvisible)
    }

    /**
     * Helper method to create a styled icon button and append it to the container.
     */
    private fun createIconButton(
        inflater: LayoutInflater,
        container: LinearLayout,
        iconRes: Int,
    ): ImageButton {
        // The button is inflated with no parent, so the size comes from addView with PanelSizes
        // values rather than from the XML layout parameters.
        val btn = inflater.inflate(R.layout.view_styled_button2_icon_panel, null) as ImageButton
        btn.initButton()
        btn.setImageDrawable(IconBuilder(iconRes).toDrawable())
        val size = PanelSizes.getIconButtonSize()
        container.addView(btn, size.width(), size.height())
        return btn
    }

    companion object {

        /**
         * Does nothing unless the clicked view is the guide button and the guide manager is
         * active.
         */
        private fun onGuideClick(mac: MacPanelLeftExtra, view: View) {
            if (view === mac.guideButton) {
                if (AppManagers.getGuideManager().isActive()) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // A data target opens the guide screens with the target data, while a located
                    // target shows a location popup anchored to the button.
                    if (AppManagers.getGuideManager().getTarget() is DataGuideTarget) {
                        val d = AppManagers.getGuideScreens()
                        val pde = mac.getActivity() as AppActivity
                        val vpc = AppManagers
                            .getGuideManager()
                            .getTargetData()
                        d.show(pde, vpc)
                    } else if (AppManagers.getGuideManager().getTarget() is LocatedGuideTarget) {
                        val guide = AppManagers
                            .getGuideManager()
                            .getTarget() as LocatedGuideTarget
                        val centerPoint = guide.getLocation()
                        val pde = mac.getActivity() as AppActivity
                        LocationPopup.show(pde, view, centerPoint)
                    }
                }
            }
        }

        private fun onGuideLongClick(mac: MacPanelLeftExtra, view: View): Boolean {
            if (view === mac.guideButton) {
                // A long press stops the guide, and the handler returns true to consume the event
                // in every case.
                AppManagers.getGuideManager().stop()
            }
            return true
        }

        private fun onVisibilityClick(mac: MacPanelLeftExtra, view: View) {
            // The clicked view is ignored, because any click opens the project drawer.
            mac.openProjectDrawer()
        }
    }
}
