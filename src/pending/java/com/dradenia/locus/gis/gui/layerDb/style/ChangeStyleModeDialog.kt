/*
 * Shows a dialog where the user picks a layer style mode from a list and saves it. The dialog's
 * own view model is built from an injected factory and the activity-scoped LayerStyleViewModel, so
 * it works on the same style as the host screen. Content and StyleModeList both read the view
 * model's pending styleMode. Tapping a row assigns a new mode to it, and Save calls saveStyleMode.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.AppTheme
import app.BaseComposeDialog
import app.ChangeStyleModeViewModel
import app.DialogButton
import app.DialogButtonDefaults
import app.DialogButtons
import app.DialogTitle
import common.IconSpec as IconSource
import common.IconView
import app.layers2.LayerStyleViewModel
import app.ListItemRow
import app.LocalizedText
import app.StyleModeOption
import o.UiText
import app.collectAsMutableState
import app.listItemPaddingEnd
import com.dradenia.locus.core.gis.R as RCore
import javax.inject.Inject

/**
 * Custom Compose dialog fragment for style type change.
 */
class ChangeStyleModeDialog : BaseComposeDialog() {

    companion object {

        /**
         * Takes no arguments, because the dialog reads everything it needs from the
         * activity-scoped style model.
         */
        fun newInstance(): ChangeStyleModeDialog {
            return ChangeStyleModeDialog()
        }
    }

    /** Factory for the dialog's view model. */
    @Inject
    lateinit var viewModelAssistedFactory: ChangeStyleModeViewModel.Factory

    // model shared with the hosting activity
    private val styleViewModel: LayerStyleViewModel by lazy {
        // Scoping to the activity returns the instance that the host activity holds.
        // requireActivity throws when the fragment is detached, so the lazy block defers the
        // lookup until first use.
        ViewModelProvider(requireActivity()).get(LayerStyleViewModel::class.java)
    }

    /**
     * The factory lambda reads the injected factory and styleViewModel, so injection must be done
     * before viewModel is first accessed.
     */
    override val viewModel: ChangeStyleModeViewModel by viewModels {
        ChangeStyleModeViewModel.provideFactory(viewModelAssistedFactory, styleViewModel)
    }

    @Composable
    override fun Content() {
        val styleMode by viewModel.styleMode.collectAsState()

        Column {
            DialogTitle(
                UiText.Resource(RCore.string.change_mode),
                onClose = ::dismiss,
            )

            StyleModeList()

            // save is possible only if the selected mode differs from the current one
            DialogButtons {
                // Modes are compared by runtime class only. Picking the mode that is already
                // active leaves Save disabled, even if the new instance holds different settings.
                DialogButton(
                    type = DialogButtonDefaults.Type.TEXT,
                    text = UiText.Resource(RCore.string.save),
                    enabled = styleViewModel.style.styleMode.javaClass != styleMode.javaClass,
                    onClick = { viewModel.saveStyleMode() },
                )
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun StyleModeList() {
        val styleConfig by viewModel.styleConfig.collectAsState()
        // This is declared as a var, so the assignment in the click handler goes through
        // collectAsMutableState rather than a local variable.
        var selectedMode by viewModel.styleMode.collectAsMutableState()

        LazyColumn {
            val options = StyleModeOption.all()
            val dividerStart = 16.dp
            val dividerEnd = listItemPaddingEnd
            // animateItemPlacement is experimental API, which is why the function opts in above.
            itemsIndexed(options) { index, option ->
                Column(modifier = Modifier.animateItemPlacement()) {
                    // The check mark compares option.type, not instances, so a freshly created
                    // mode still matches its row.
                    ListItemRow(
                        title = { LocalizedText(UiText.Resource(option.titleRes)) },
                        subtitle = { LocalizedText(UiText.Resource(option.descRes)) },
                        trailing = {
                            // mark the selected mode, keep the space for others
                            if (selectedMode.type == option.type) {
                                IconView(
                                    IconSource.Resource(
                                        RCore.drawable.ic_ok,
                                        { AppTheme.colors.primary },
                                    )
                                )
                            } else {
                                Spacer(modifier = Modifier.size(24.dp))
                            }
                        },
                        modifier = Modifier.clickable {
                            // Each tap builds a new mode from the current styleConfig, so tapping
                            // the selected row again replaces it with a fresh instance.
                            selectedMode = option.createMode(styleConfig)
                        },
                    )

                    // divider between items
                    if (index < options.lastIndex) {
                        // With three options, only indices 0 and 1 get a divider, and the last row
                        // gets none.
                        HorizontalDivider(
                            Modifier.padding(start = dividerStart, end = dividerEnd)
                        )
                    }
                }
            }
            // Adds bottom padding after the last row inside the scrolling list.
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
