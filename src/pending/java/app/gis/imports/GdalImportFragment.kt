/*
 * Shows a Compose screen with a title bar, a back button and content built from the view model's
 * preferences, and starts an activity-result request as soon as the screen first composes. The
 * result is passed to SystemActions.onResult together with this fragment and the current context.
 * The view model comes from a single fragment-scoped delegate, which both viewModel and
 * renderContent read.
 */
package app.gis.imports

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.activity.AppResultContract
import app.ui.compose.ScreenScaffold
import app.ui.config.LayoutConfig
import app.ui.toolbar.TitleBarLayoutConfig
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams

class GdalImportFragment : BaseComposeFragment<GdalImportViewModel>() {

    /**
     * The viewModels delegate creates the view model on first access and scopes it to this
     * fragment, so every read returns the same instance across recompositions.
     */
    private val viewModelDelegate = viewModels<GdalImportViewModel>()

    override fun analyticsParams(): AnalyticsParams? =
        AnalyticsParams(12, "Gdal import", "GdalImportFragment", null, null)

    override val viewModel get() = viewModelDelegate.value

    @Composable
    override fun createLayoutConfig(): LayoutConfig = TitleBarLayoutConfig(4, false, false, false)

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        val model = viewModelDelegate.value

        // Each new preferences emission recomposes the screen, so the top bar and content always
        // receive the latest value together.
        val preferences by model.preferences.collectAsState()

        ScreenScaffold(
            topBar = { GdalImportTopBar(this@GdalImportFragment, preferences) },
            navigationIcon = { NavigationBackButton(this@GdalImportFragment) },
            content = { GdalImportContent(preferences) }
        )

        val context = LocalContext.current
        // The launcher has to be registered during composition before launch is called, and its
        // callback uses the context captured at that point.
        val launcher = rememberLauncherForActivityResult(AppResultContract(12)) { result ->
            SystemActions.onResult(this@GdalImportFragment, context, result)
        }

        // Starts the launcher once when the screen enters the composition
        LaunchedEffect(Unit) {
            // The key never changes, so recomposition does not relaunch this, but a new
            // composition of the screen launches again.
            launcher.launch(Unit)
        }
    }
}
