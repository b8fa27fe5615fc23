/*
 * Drives the guidance panel and the row of left and right floating buttons from the state held by
 * GuidanceManager. createView has to run first: it binds the views, wires the buttons and calls
 * updatePanel once. After that, the main-thread event handlers keep the panel current. State and
 * route changes rerun updatePanel, which shows the panel with a guide-off menu when the position
 * is a BearingPosition and hides it otherwise. Position changes only rewrite the text through
 * updateText. The buttons ask GuidanceNavigator for the previous or next route point and restart
 * guidance there.
 */
package com.dradenia.locus.gis.features.mainActivity.components

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import com.dradenia.locus.core.gis.R
import com.dradenia.locus.features.mainActivity.components.MacBase
import com.dradenia.locus.gis.core.MainActivityGis
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.BearingPosition
import common.GuidanceController
import common.GuidanceEvents
import common.GuidanceManager
import common.GuidanceNavigator
import common.GuidancePosition
import common.GuidanceView
import common.ItemMenu
import common.PanelChain
import common.SpanFormat
import common.Toaster
import common.ViewAnimator
import common.appendSpan
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Controller of guidance panel.
 * @constructor default constructor with parent activity
 */
class MacGuidancePanel internal constructor(private val mainActivity: MainActivityGis) : MacBase(mainActivity) {

    /**
     * These lateinit views are assigned only in createView, so reading them earlier, for example
     * in views or panelHeight, throws.
     */
    private lateinit var panelLeftRight: LinearLayout
    private lateinit var guidancePanel: GuidanceView
    private lateinit var fabLeft: FloatingActionButton
    private lateinit var fabRight: FloatingActionButton

    // initialize GUI
    override fun createView() {
        // get views
        panelLeftRight = host.findViewById(R.id.fab_panel_left_right)
        guidancePanel = host.findViewById(R.id.guidance_panel)

        // initialize fab panel
        fabLeft = panelLeftRight.findViewById(R.id.fab_left)
        fabLeft.setOnClickListener(this::onLeftClick)

        fabRight = panelLeftRight.findViewById(R.id.fab_right)
        fabRight.setOnClickListener(this::onRightClick)

        // actualize panel
        updatePanel()
    }

    override fun views(): Array<View> {
        return arrayOf(panelLeftRight, guidancePanel)
    }

    /**
     * The guidance panel's chain is added only when chainFor returns one; otherwise curChain comes
     * back unchanged.
     */
    override fun applyChain(curChain: PanelChain): PanelChain {
        // use guidance panel for chaining
        var chain = curChain
        chainFor(guidancePanel)?.let {
            chain = chain.add(it)
        }
        return chain
    }

    /**
     * Returns the panel's measured height, which is 0 until it has been laid out.
     */
    fun panelHeight(): Int {
        return guidancePanel.height
    }

    private fun updatePanel() {
        if (GuidanceManager.getInstance().position() is BearingPosition) {
            guidancePanel.setIcon(R.drawable.ic_guide_on)
            updateText(GuidanceManager.getInstance().position())

            // Each tap builds a new single-item popup menu anchored on the tapped view; its only
            // action stops guidance.
            val guideOffMenuListener: (View) -> Unit = { view: View ->
                ItemMenu(host, view).apply {
                    addItem(
                        id = 1_304,
                        title = R.string.guide_off,
                        icon = R.drawable.ic_guide_off,
                        action = {
                            // just stop guidance
                            GuidanceManager.getInstance().stop()
                            true
                        })
                    show()
                }
            }

            guidancePanel.setMenuItem(R.drawable.ic_more_ver, guideOffMenuListener)

            // ensure panel is visible
            show()

            // hide left/right buttons if current route is not active
            if (!GuidanceNavigator.isActive(GuidanceManager.getInstance().currentRoute())) {
                ViewAnimator.hide(panelLeftRight)
            }
        } else {
            hide()
        }
    }

    /**
     * The primary text is a distance span plus an optional bearing span, and each span is capped
     * at half of the text width.
     */
    private fun updateText(gPos: GuidancePosition) {
        // ensure text width is set
        if (guidancePanel.getTextWidth() == 0) {
            guidancePanel.setTextPrim(" ")
        }

        // prepare main spannable
        val textPrim = SpannableStringBuilder()
        textPrim.appendSpan(SpanFormat(
            value = gPos.value(),
            scale = gPos.scale(),
            style = SpanFormat.Config.Style.AZI_DIST_MEDIUM,
            width = guidancePanel.getTextWidth() / 2
        ), flags = 0)

        // A NaN bearing adds no second span. The sign picks the scale: for example, a bearing of
        // -35.0 gives value 35.0 with scale 180f, while 35.0 gives scale 0f. A bearing of exactly
        // 0.0 also takes 180f.
        if (gPos is BearingPosition && !gPos.bearing().isNaN()) {
            val bearingValue = abs(gPos.bearing())
            textPrim.appendSpan(SpanFormat(
                value = bearingValue,
                scale = if (0.0 < gPos.bearing()) 0f else 180f,
                style = SpanFormat.Config.Style.ALTITUDE_MEDIUM,
                width = guidancePanel.getTextWidth() / 2
            ), flags = 0)
        }

        guidancePanel.setTextPrim(textPrim)
        guidancePanel.setTextSec(gPos.label())
    }

    /**
     * Method called when guidance state changes, so panel should be refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: GuidanceEvents.StateChanged) {
        updatePanel()
    }

    /**
     * Method called when route changes, so panel should be refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: GuidanceEvents.RouteChanged) {
        updatePanel()
    }

    /**
     * Method called when new position is received via guidance and thus,
     * panel should be updated with new values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuidanceEvents.PositionChanged) {
        // Position updates change only the text and never the panel's visibility.
        updateText(event.position())
    }

    /**
     * With no current route, a toast is shown. When previous returns null, nothing happens.
     */
    private fun onLeftClick(@Suppress("UNUSED_PARAMETER") view: View) {
        GuidanceManager.getInstance().currentRoute()?.let { route ->

            // get previous point
            GuidanceNavigator.previous(route)?.let { tAtr ->

                // start new guidance
                GuidanceController.start(tAtr, null, true)
            }
            // Returning Unit keeps the let result non-null, so the elvis branch runs only when
            // currentRoute is null and not when previous yields nothing.
            Unit
        } ?: run {
            Toaster.show("T:Guidance not active, ok?")
        }
    }

    /**
     * This mirrors onLeftClick, stepping to the next point instead of the previous one.
     */
    private fun onRightClick(@Suppress("UNUSED_PARAMETER") view: View) {
        GuidanceManager.getInstance().currentRoute()?.let { route ->

            // get next point
            GuidanceNavigator.next(route)?.let { tAtr ->

                // start new guidance
                GuidanceController.start(tAtr, null, true)
            }
            Unit
        } ?: run {
            Toaster.show("T:Guidance not active, ok?")
        }
    }
}
