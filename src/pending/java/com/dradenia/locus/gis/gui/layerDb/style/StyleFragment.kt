/*
 * Shows a style's rules as a drag-reorderable list in Compose, with a delete button on each row
 * and an add button while the style is editable. The rules, their extra infos, the state and the
 * entries come from StyleViewModel flows and are collected as state, so each emission recomposes
 * the list. A drag reports the keys of the rows it swaps to moveRule, and a delete reports the
 * row's position to removeRule. StyleViewModel is built from the injected factory plus a
 * LayerStyleViewModel shared with the activity, and that shared model also supplies the renderer
 * for each row's symbol preview.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import common.AddFloatingButton
import common.AppTheme
import common.BaseComposeFragment
import common.IconSize
import common.ImageSource
import common.ImageSourceIcon
import app.layers2.LayerStyleViewModel
import common.ListItemRow
import common.RuleInfo
import common.ScreenDestination
import common.ScreenUi
import common.ScreenViewModel
import common.StyleRule
import common.StyleState
import common.StyleViewModel
import common.SymbolizersPreview
import common.showDialog
import javax.inject.Inject
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Fragment listing the rules of a style, reorderable by drag and drop.
 */
class StyleFragment : BaseComposeFragment() {

    /**
     * Has to be injected before viewModel is first read, because the factory lambda below reads it
     * then.
     */
    @Inject
    lateinit var viewModelAssistedFactory: StyleViewModel.Factory

    // view model shared through the hosting activity
    private val glideCustomViewTarget by lazy {
        // The lazy lookup needs the fragment attached to an activity at first access.
        ViewModelProvider(requireActivity()).get(LayerStyleViewModel::class.java)
    }

    /**
     * The viewModels delegate creates this only on first access and keeps it for the fragment's
     * lifetime.
     */
    val viewModel: StyleViewModel by viewModels {
        StyleViewModel.provideFactory(viewModelAssistedFactory, glideCustomViewTarget)
    }

    /**
     * Hands the base fragment the same StyleViewModel that this screen's content reads.
     */
    override fun getScreenViewModel(): ScreenViewModel {
        return viewModel
    }

    @Composable
    override fun topBar(): ScreenUi.TopBar {
        return ScreenUi.TopBar.Default
    }

    @Composable
    override fun Content() {
        val ruleInfos by viewModel.ruleInfos.collectAsState()
        val state by viewModel.state.collectAsState()
        val rules by viewModel.rules.collectAsState()
        val entries by viewModel.entries.collectAsState()
        Box(modifier = Modifier.fillMaxSize()) {
            // A drag only moves onto a row whose key belongs to a rule. Both keys are turned into
            // strings before reaching moveRule, so the view model matches rules by key and not by
            // position.
            val reorderState = rememberReorderableLazyListState(
                onMove = { from, to ->
                    viewModel.moveRule(from.key.toString(), to.key.toString())
                },
                canDragOver = { draggedOver, _ ->
                    rules.any { it.first == draggedOver.key }
                }
            )
            // The 88 dp bottom padding leaves scroll room under the last row, which the add button
            // at the bottom end would otherwise cover.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .reorderable(reorderState),
                state = reorderState.listState,
                contentPadding = PaddingValues(bottom = 88.dp)
            ) {
                // Rows are keyed by rule.first, so Compose keeps each row's state across reorders.
                // The index still pairs a rule with the info at the same position, and getOrNull
                // gives null when ruleInfos is shorter, for example 3 rules with 2 infos leave the
                // third row without info.
                itemsIndexed(rules, key = { _, rule -> rule.first }) { index, rule ->
                    ReorderableItem(reorderState, key = rule.first) { isDragging ->
                        RuleItem(reorderState, rule.second, ruleInfos.getOrNull(index), index, isDragging)
                    }
                }
            }

            // adding of new rules is offered only in this state
            if (state is StyleState.Editable) {
                // Tapping opens the add/edit rule dialog against the activity. Nothing in this
                // method adds a rule directly.
                AddFloatingButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    onClick = {
                        AddEditRuleDialog.newInstance().showDialog(requireActivity())
                    }
                )
            }
        }
    }

    @Composable
    private fun RuleItem(
        reorderState: ReorderableLazyListState,
        rule: StyleRule,
        info: RuleInfo?,
        index: Int,
        isDragging: Boolean
    ) {
        // The elevation animates from 0 to 12 dp while the row is dragged and back afterwards. The
        // background paints the row opaque so the lifted row hides the rows beneath it.
        val elevation by animateDpAsState(if (isDragging) 12.dp else 0.dp)
        Row(
            modifier = Modifier
                .shadow(elevation)
                .background(AppTheme.colors.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // drag handle
            ImageSourceIcon(
                ImageSource.Resource(com.dradenia.locus.core.gis.R.drawable.ic_drag_vertical),
                modifier = Modifier.detectReorder(reorderState)
            )
            // A null info or a null description leaves the row without a subtitle slot, not with
            // an empty one.
            val description = info?.description
            ListItemRow(
                title = { Text(rule.name) },
                subtitle = if (description != null) {
                    { Text(description) }
                } else {
                    null
                },
                leading = {
                    SymbolizersPreview(
                        glideCustomViewTarget.previewRenderer!!,
                        rule.symbolizers,
                        Modifier.size(IconSize.BIG.size)
                    )
                },
                trailing = {
                    IconButton(onClick = { viewModel.removeRule(index) }) {
                        // The button removes the rule at this row's current index.
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
            )
        }
    }

    /**
     * Destination object that identifies this screen.
     */
    object Destination : ScreenDestination
}
