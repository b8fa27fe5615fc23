/*
 * Shows a Compose screen for choosing an elevation offset and returns the chosen value to the
 * fragment that opened it, as a fragment result under the view model's request key. The view
 * model's two flows are collected once in renderContent, and both the content section and the
 * actions section read those same states. Saving and backing out both end in saveElevationOffset,
 * which posts the result before removing the fragment.
 */
package app.elevation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import app.compose.rememberContentState
import app.dialog.BaseComposeFragment
import app.geocache.util.LocusUtils
import app.ui4.AnalyticsParams
import app.ui7.ContentSection

internal class ElevationOffsetFragment :
    BaseComposeFragment<ElevationOffsetViewModel>() {

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        val offsetValState = createViewModel().offsetFlow.collectAsState()
        val offsetBtnState = createViewModel().offsetState.collectAsState()
        ContentSection(
            title = { ElevationOffsetTitle(onBack = ::removeFromHost) },
            content = {
                ElevationOffsetContent(
                    createViewModel(),
                    offsetValState,
                    offsetBtnState,
                )
            },
            state = rememberContentState(),
            actions = {
                ElevationOffsetActions(
                    offsetValState,
                    offsetBtnState,
                    onSave = ::saveElevationOffset,
                )
            },
        )
    }

    override fun getContent() = AnalyticsParams(
        12,
        "Elevation offset",
        "ElevationOffsetFragment",
        null,
        null,
    )

    /**
     * Backing out through the title also answers the parent before closing, with a bundle that has
     * no elevation entry.
     */
    override fun removeFromHost() {
        saveElevationOffset(null)
    }

    override val viewModel by viewModels<ElevationOffsetViewModel>()

    override fun createViewModel(): ElevationOffsetViewModel = viewModel

    private fun saveElevationOffset(value: Double?) {
        // get request code
        val rcResult = createViewModel().requestKey
        // build result bundle
        val b = Bundle()
        // A null value leaves the "elevation" key absent instead of writing a default, so a cancel
        // is not reported as a saved offset of 0.0.
        if (value != null) {
            b.putDouble("elevation", value)
        }
        // report result to parent fragment
        LocusUtils.setFragmentResult(this, rcResult, b)
        // close fragment
        super.removeFromHost()
    }
}
