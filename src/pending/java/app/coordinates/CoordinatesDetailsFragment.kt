/*
 * Shows coordinate details as a Compose screen, reusing the fragment's location view model, which
 * is imported here under the alias CoordinatesViewModel.
 */
package app.coordinates

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.ui7.ContentSection
import androidx.compose.foundation.rememberScrollState as rememberContentState
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.coordinates.LocationViewModel as CoordinatesViewModel

class CoordinatesDetailsFragment : BaseComposeFragment<CoordinatesViewModel>() {

    /**
     * Created lazily and scoped to this fragment, so it survives configuration changes.
     */
    override val viewModel: CoordinatesViewModel by viewModels()

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // Each section composable receives this fragment; the scroll state is the aliased
        // rememberScrollState, kept across recompositions.
        ContentSection(
            title = { CoordinatesDetailsTitle(this) },
            topRow = { CoordinatesDetailsNavigation(this) },
            scrollState = rememberContentState(),
            content = { CoordinatesDetailsContent(this) }
        )
    }

    /**************************************************/
    // CONTENT
    /**************************************************/

    override fun getContent() = AnalyticsParams(
        12,
        "Coordinates details",
        "CoordinatesDetailsFragment",
        null,
        null
    )

}
