/*
 * Hosts a Compose location picker inside a classic Android view: the FrameLayout adds a
 * ComposeView whose content is drawn by renderPanel from two observable states held in a lazily
 * created GetLocationViewModel. A result chosen in the renderer is written back into that state
 * and then passed to resultListener, so getResult and the listener see the same value. setValues
 * and getResult read and write the same state from outside, and the Compose content redraws
 * whenever either state changes.
 */
package com.dradenia.locus.features.getLocation.panel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import app.altitude.ui.ProjectionResultHandler
import app.getlocation.ui.GetLocationRenderer
import app.getlocation.ui.GetLocationViewModel
import app.locus.dispatch.ActionRunner
import com.dradenia.locus.features.getLocation.GetLocationValue
import compat.SearchParams

/**
 * Panel view for displaying the [GetLocationRenderer] composable render of location picking
 *
 * Wraps a Jetpack Compose [ComposeView] and keeps its state in the [GetLocationViewModel].
 *
 * @param context context
 * @param attrs   XML attributes
 */
class GetLocationPanelView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    // ViewModel
    private val viewModel: GetLocationViewModel by lazy {
        // Built on first access, which is the first composition or a setValues or getResult call,
        // and wrapped in ActionRunner.runOnMainTread; the handler receives this view as well as
        // the context.
        ActionRunner.runOnMainTread {
            GetLocationViewModel(GetLocationHandler(context, this))
        }
    }

    // Callbacks
    var resultListener: ProjectionResultHandler? = null

    init {
        val composeView = ComposeView(context)
        composeView.setContent {
            renderPanel()
        }
        // Width fills the parent while height follows the rendered content.
        addView(composeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Methods for Compose
    @Composable
    fun renderPanel() {
        // collectAsState subscribes the composition, so a later setValues or onResult write
        // triggers recomposition with the new values.
        val locState = viewModel.locationState.collectAsState()
        val dialogState = viewModel.dialogState.collectAsState()

        // The value is stored before the listener runs, so a listener calling getResult already
        // gets the new value.
        GetLocationRenderer.renderLocation(
            value = locState.value,
            onResult = { newValue: GetLocationValue ->
                // store result and notify listener
                viewModel.locationState.value = newValue
                resultListener?.invoke(newValue)
            },
            actionLabel = viewModel.actionLabel,
            dialogState = dialogState.value,
            options = null
        )
    }

    // Utility methods
    fun setValues(value: GetLocationValue?, dialogState: SearchParams?) {
        // Either argument may be null; both are pushed into the observed state, so the panel
        // redraws with them.
        viewModel.locationState.value = value
        viewModel.dialogState.value = dialogState
    }

    /**
     * Returns whatever was stored last, by setValues or by a renderer result, or null if nothing
     * was set.
     */
    fun getResult(): GetLocationValue? {
        return viewModel.locationState.value
    }
}
