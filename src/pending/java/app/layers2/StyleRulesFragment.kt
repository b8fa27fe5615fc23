/*
 * Renders a layer's style editor. It collects attributes, source, style mode, rules and
 * symbolizers from LayerStyleViewModel and hands them to ContentSection, and it adds an add-rule
 * button only in StyleMode.Rules. RuleRow draws one reorderable rule with a drag handle and a
 * shadow that rises while the row is dragged. The view model comes from StyleProviderFactory kind
 * 2, built from the injected assisted factory and the parent's LayerAttributeEditor, which kind 0
 * supplies lazily.
 */
package app.layers2

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.compose.AppIcon
import app.ui7.HorizontalSpace
import app.ui.compose.IconSource
import app.ui7.ScreenScaffold as ListScreenScaffold
import app.ui.config.LayoutConfig
import app.ui.list.ItemRow
import app.ui.theme.LocalAppColors
import app.ui.toolbar.EmptyLayoutConfig
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.Rule
import dagger.hilt.android.AndroidEntryPoint
import factories.LayerStyleViewModelFactory
import javax.inject.Inject
import app.attr.editor.LayerAttributeEditor
import sh.calvin.reorderable.ReorderableCollectionItemScope

@AndroidEntryPoint
class StyleRulesFragment : BaseComposeFragment<LayerStyleViewModel>() {

    @Inject
    lateinit var viewModelAssistedFactory: LayerStyleViewModelFactory

    @Suppress("UNCHECKED_CAST")
    val parentViewModel: LayerAttributeEditor by lazy(StyleProviderFactory(this, 0) as () -> LayerAttributeEditor)

    @Suppress("UNCHECKED_CAST")
    private val viewModelLazy: Lazy<LayerStyleViewModel> = viewModels(
        factoryProducer = StyleProviderFactory(this, 2) as () -> ViewModelProvider.Factory
    )

    override fun analyticsParams(): AnalyticsParams? = null

    override val viewModel: LayerStyleViewModel get() = viewModelLazy.value

    @Composable
    override fun createLayoutConfig(): LayoutConfig = EmptyLayoutConfig

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        val model = viewModelLazy.value

        // Each state is collected separately, and an emission from any of them recomposes the
        // whole scaffold.
        val attributes by model.attributesState.collectAsState()
        val source by model.sourceState.collectAsState()
        val mode by model.styleModeState.collectAsState()
        val rules by model.rulesState.collectAsState()
        val symbolizers by model.symbolizersState.collectAsState()

        ListScreenScaffold(
            floatingActionButton = if (mode is StyleMode.Rules) {
                { AddRuleButton(onClick = viewModel::addRule) }
            } else {
                null
            },
            listState = rememberLazyListState(),
            content = {
                ContentSection(
                    fragment = this@StyleRulesFragment,
                    mode = mode,
                    source = source,
                    data = symbolizers,
                    rules = rules,
                    attributes = attributes
                )
            }
        )
    }

    @Composable
    fun RuleRow(
        scope: ReorderableCollectionItemScope,
        rule: Rule,
        attribute: Attribute?,
        index: Int,
        isDragging: Boolean
    ) {
        // The elevation animates between 0 dp and 12 dp when isDragging changes, rather than
        // jumping.
        val elevation by animateDpAsState(if (isDragging) 12.dp else 0.dp)
        // Each row collects sourceState itself, so its symbol redraws when the source changes,
        // even if the list passes no new data.
        val source by viewModel.sourceState.collectAsState()

        Row(
            modifier = Modifier
                .shadow(elevation)
                .background(LocalAppColors.current.surface, RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalSpace(16.dp)
            AppIcon(
                IconSource(R.drawable.ic_drag_vertical),
                modifier = with(scope) { Modifier.draggableHandle() }
            )
            val label = attribute?.label
            ItemRow(
                title = { RuleTitle(rule) },
                subtitle = if (label == null) {
                    null
                } else {
                    { RuleAttributeLabel(rule, label) }
                },
                leading = { RuleSymbol(rule, source) },
                trailing = { RuleMenu(this@StyleRulesFragment, index) },
                contentSpacing = 4.dp
            )
        }
    }
}
