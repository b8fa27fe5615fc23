/*
 * Shows the filter settings screen in a sheet, backed by FilterViewModel's filter state. The
 * confirm button calls the view model's submit. When the view model sends SetResult, the route
 * callback posts the filter as a fragment result under the request key and closes the sheet.
 * Closing from the title bar posts an empty bundle instead, so the caller sees no "filter" key.
 */
package app.filter

import android.os.Bundle
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.util.ConfirmButton
import app.util.SheetContainer
import app.util.TitleBar
import app.util.addOnRouteCallback
import app.ui.util.collectState
import app.util.putParcelableBundle
import com.dradenia.locus.gis.project.layers.Filter

class FilterSettingsFragment : BaseComposeFragment<FilterViewModel>() {

    override val viewModel: FilterViewModel by viewModels()

    // ********************************************************************************
    // * LIFECYCLE
    // ********************************************************************************

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // The screen is recomposed from this collected state, and edits go back through the view
        // model passed alongside it.
        val state = collectState(viewModel.filterFlag)
        SheetContainer(
            titleBar = { TitleBar(onClose = { removeFromHost() }) },
            headerContent = { ConfirmButton(onClick = viewModel::submit) },
            scrollState = rememberScrollState(),
        ) {
            FilterSettingsScreen(state, viewModel)
        }

        // submit settings
        addOnRouteCallback(viewModel) { event ->
            if (event is SetResult) {
                // The event's filter may be null, in which case the bundle has no "filter" key.
                submitFilter(event.filter)
            }
        }
    }

    /**
     * Dismissing without confirming still posts a result, so the caller always gets an answer.
     */
    override fun removeFromHost() {
        submitFilter(null)
    }

    // ********************************************************************************
    // * HELPER METHODS
    // ********************************************************************************

    fun submitFilter(filter: Filter?) = with(viewModel) {
        val result = Bundle().also {
            if (filter != null) {
                it.putParcelableBundle("filter", filter)
            }
        }
        // Set before closing. super.removeFromHost skips this class's override, so no second
        // result is posted.
        setFragmentResult(requestKey, result)
        super.removeFromHost()
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Filter settings", "FilterSettingsFragment", null, null)
}
