/*
 * Shows the license-expiration screen in a scrollable section, with a header, body and bottom bar
 * built from the fragment's CountdownViewModel and reported to analytics under its own screen
 * name.
 */
package app.license

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.dialog.BaseComposeFragment
import app.ui7.ContentSection as ConfigurableSurface

class LicenseExpirationFragment :
    BaseComposeFragment<CountdownViewModel>() {

    // view model for the screen
    override val viewModel: CountdownViewModel by viewModels()

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        val context = LocalContext.current
        // The context is read once from the composition and passed to the body content; the
        // section receives its own remembered scroll state.
        ConfigurableSurface(
            header = { PlainContent(viewModel) },
            content = { ContentWith(viewModel, context) },
            scrollState = rememberScrollState(),
            bottomBar = { BottomBar(viewModel) }
        )
    }

    override fun getContent(): AnalyticsParams {
        // The last two analytics fields are left null for this screen.
        return AnalyticsParams(12, "License expiration", "LicenseExpirationFragment", null, null)
    }
}
