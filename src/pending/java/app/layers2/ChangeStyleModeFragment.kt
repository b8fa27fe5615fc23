/*
 * Shows a list screen for picking a layer's style mode, with the selector in the bottom bar
 * passing clicks to the view model's changeMode. The current selection comes from styleModeState.
 * The parent's LayerAttributeEditor and the factory for this screen's view model are both produced
 * lazily by ChangeStyleModeProvider, whose kind argument chooses what it returns.
 */
package app.layers2

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.compose.ListScreenScaffold
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import dagger.hilt.android.AndroidEntryPoint
import factories.StyleSummaryViewModelFactory
import javax.inject.Inject
import app.attr.editor.LayerAttributeEditor

@AndroidEntryPoint
class ChangeStyleModeFragment : BaseComposeFragment<StyleSummaryViewModel>() {

    @Inject
    lateinit var viewModelAssistedFactory: StyleSummaryViewModelFactory

    @Suppress("UNCHECKED_CAST")
    val parentViewModel: LayerAttributeEditor by lazy(ChangeStyleModeProvider(this, 3) as () -> LayerAttributeEditor)

    @Suppress("UNCHECKED_CAST")
    val viewModelLazy: Lazy<StyleSummaryViewModel> = viewModels(
        factoryProducer = ChangeStyleModeProvider(this, 0) as () -> ViewModelProvider.Factory
    )

    override fun analyticsParams(): AnalyticsParams? =
        AnalyticsParams(12, "Change style mode", "ChangeStyleModeFragment", null, null)

    override val viewModel: StyleSummaryViewModel get() = viewModelLazy.value

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        val model = viewModelLazy.value

        val mode by model.styleModeState.collectAsState()

        ListScreenScaffold(
            topBar = { ChangeStyleModeTopBar(this@ChangeStyleModeFragment) },
            bottomBar = {
                SelectModeContent(
                    selectedMode = mode,
                    onItemClicked = viewModel::changeMode
                )
            },
            listState = rememberLazyListState(),
            content = { StyleModeActions(this@ChangeStyleModeFragment) }
        )
    }
}
