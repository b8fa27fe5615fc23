package com.dradenia.locus.features.mainActivity.components

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ActionHelper
import app.ActionListener
import app.ActionParts
import app.ActionTarget
import app.MainActivity
import app.ResourceUtils
import app.TextFormatter
import app.ThreadUtils
import app.ViewInsets
import app.gone
import app.hasText
import app.visible
import com.dradenia.locus.core.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Info panel in Mac.
 */
class MacInfoPanel(activity: MainActivity) : MacBase(activity), ActionListener {

    /** Info panel. */
    private lateinit var infoPanel: LinearLayout
    /** Info button. */
    private lateinit var infoButton: Button

    /** Persistent text. */
    private val persistentLabel: String = ResourceUtils.getString(R.string.lco_persistent_label)
    /** Text for display together with optional action of the button. */
    private val infoState = MutableStateFlow<Pair<CharSequence, (() -> Unit)?>?>(null)

    // INHERITED
    override fun createView() {
        // Both views are looked up here, not at construction, because the collector below and
        // getViews read them and need the activity layout to exist.
        infoPanel = activity.findViewById(R.id.ma_info_panel)
        infoButton = infoPanel.findViewById(R.id.ma_info_panel_button)

        // refresh panel on change of info or of active screen modes
        combine(infoState, activity.screenModes.observe()) { info, modes ->
            info to modes.map { it.key }
        }.onEach { (info, modes) ->
            if (modes.contains("SEARCH")) {
                // hide panel while search is active
                hideViews()
            } else {
                // The activity may have stopped running before this block executes, so the check
                // below drops updates for a stopped activity.
                ThreadUtils.runOnUi {
                    if (!activity.isRunning()) {
                        return@runOnUi
                    }

                    // no text, hide panel
                    if (!hasText(info?.first)) {
                        // A null pair or blank text hides only the panel. Search mode instead
                        // hides all views from getViews.
                        infoPanel.gone()
                        return@runOnUi
                    }

                    // display text
                    infoPanel.visible()
                    infoButton.text = info?.first

                    // set button action
                    if (info?.second == null) {
                        // Clears the listener of an earlier item so a tap cannot run a stale
                        // action.
                        infoButton.setOnClickListener(null)
                        return@runOnUi
                    }
                    infoButton.setOnClickListener {
                        // Invokes the action captured with this text, so a later state change
                        // cannot alter what this tap runs.
                        info?.second?.invoke()
                    }
                }
            }
        }.launchIn(infoPanel.findViewTreeLifecycleOwner()!!.lifecycleScope)
    }

    // INHERITED
    override fun views(): Array<View> {
        return arrayOf(infoPanel)
    }

    // INHERITED
    override fun onShowInfo(insets: ViewInsets): ViewInsets {
        val panelInsets = getViewInsets(infoPanel)
        return if (panelInsets != null) {
            insets.merge(panelInsets)
        } else {
            insets
        }
    }

    // INHERITED
    override fun onStartHook() {
        // Paired with detach in onStop, so selection callbacks arrive only between start and stop.
        ActionHelper.instance().attach(this)
    }

    // INHERITED
    override fun onInfoStateChanged() {
        // Falls back to the persistent label with no button action.
        infoState.value = persistentLabel to null
    }

    // INHERITED
    override fun onStopHook() {
        ActionHelper.instance().detach(this)
    }

    // INHERITED
    override fun onItemSelected(item: ActionTarget, selected: Boolean) {
        // check selected value
        if (!selected) {
            // A deselection changes nothing, so the panel keeps the last text.
            return
        }

        // get actions for this item
        val actions = ActionHelper.instance().getActions(item)

        // we have support for this item, change text + add button
        if (actions != null && ActionParts.isSupported(actions)) {
            val title = ActionParts.getTitle(actions)
            val action: () -> Unit = { ActionParts.perform(actions) }
            // Text and action go out in one assignment, so the collector never pairs a new title
            // with an old action.
            infoState.value = TextFormatter.format(title) to action
            return
        }

        // no support for this item
        infoState.value = persistentLabel to null
    }

    // INHERITED
    override fun onReset() {
        // nothing to do here
    }

    // INHERITED
    override fun onClear() {
        // nothing to do here
    }

    // INHERITED
    override fun onRefresh() {
        // nothing to do here
    }

    // INHERITED
    override fun onLockChanged(locked: Boolean) {
        // nothing to do here
    }

    // INHERITED
    override fun onScreenChanged(visible: Boolean) {
        // nothing to do here
    }

    // INHERITED
    override fun onPanelChanged(simpleVisible: Boolean, advancedVisible: Boolean) {
        // nothing to do here
    }
}
