/*
 * Shows a sheet that lists enumerations, marks the selected ones with a check icon, and can filter
 * them by a typed query. A tap changes the view model's selected ids; in single choice it also
 * emits the result right away, while in multiple choice the confirm button does it. The view model
 * then sends OnEnumerationsSelected, and the route callback turns it into a fragment result under
 * the view model's request key before closing the sheet. Closing from the title bar posts a result
 * with no keys instead.
 */
package app.enumeration

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.util.CheckIcon
import app.util.ConfirmButton
import app.util.InputText
import app.util.LayoutConfig
import theme.LocalAppColors
import app.util.SheetContainer
import app.util.SheetLayoutConfig
import app.util.TextItem
import app.util.TitleBar
import app.util.addOnRouteCallback
import insets.insetsPadding
import com.dradenia.locus.gis.data.Enumeration
import kotlinx.coroutines.flow.update

class EnumerationsSelectionFragment : BaseComposeFragment<EnumerationsSelectionViewModel>() {

    override val viewModel: EnumerationsSelectionViewModel by viewModels()

    // ********************************************************************************
    // * LIFECYCLE
    // ********************************************************************************

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // Decides the title bar: a search field while the state is a Search, otherwise the plain
        // title bar whose close action cancels the picker.
        val searchState by viewModel.searchState.collectAsState()

        SheetContainer(
            titleBar = {
                when (val search = searchState) {
                    is Search -> SearchField(search)
                    else -> TitleBar(onClose = { removeFromHost() })
                }
            },
            // confirm button is needed only when more items may be picked
            headerContent = if (viewModel.multipleChoice) {
                { ConfirmButton(onClick = { viewModel.emitResult() }) }
            } else {
                null
            },
            scrollState = rememberLazyListState(),
        ) {
            // The list is already filtered by the current query, and each row gets its check icon
            // by whether its id is in the selected ids.
            val enumerations by viewModel.filteredEnumerations.collectAsState()
            val selectedIds by viewModel.selectedIdsState.collectAsState()
            enumerations.forEach { enumeration ->
                EnumerationItem(enumeration, enumeration.id in selectedIds)
            }
        }

        // submit selection
        addOnRouteCallback(viewModel) { event ->
            if (event is OnEnumerationsSelected) {
                // Posts the result and closes the sheet in one step, so no further taps can be
                // handled after the choice is made.
                setResult(event.attributeIndex, event.enumerationsIds)
            }
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig = SheetLayoutConfig()

    @Composable
    fun EnumerationItem(
        item: Enumeration,
        selected: Boolean,
    ) {
        TextItem(
            title = { Text(text = item.label) },
            trailing = if (selected) {
                { CheckIcon() }
            } else {
                null
            },
            modifier = Modifier.clickable {
                // Single choice replaces the whole selection. Multiple choice toggles: with ids
                // [a], tapping b gives [a, b], and tapping a then gives [b].
                viewModel.selectedIdsState.update { ids ->
                    when {
                        !viewModel.multipleChoice -> listOf(item.id)
                        item.id in ids -> ids - item.id
                        else -> ids + item.id
                    }
                }
                // Single choice has no confirm button, so the tap itself must emit the result.
                if (!viewModel.multipleChoice) {
                    viewModel.emitResult()
                }
            },
        )
    }

    @Composable
    fun SearchField(search: Search) {
        // Kept across recompositions so the requester that the effect below focuses is the one
        // attached to the input.
        val focusRequester = remember { FocusRequester() }

        Row(
            modifier = Modifier
                .insetsPadding(WindowInsetsSides.Top)
                .background(LocalAppColors.current.surface)
                .insetsPadding(WindowInsetsSides.Horizontal)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.onSurface) {
                // Each keystroke stores a new Search, which makes the view model re-filter the
                // list.
                InputText(
                    value = search.query,
                    onValueChange = {
                        viewModel.searchState.value = Search(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                )
            }
        }

        // focus the input once it is shown
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once each time the field enters composition, not on every
            // keystroke.
            focusRequester.requestFocus()
        }
    }

    /** Same as [SearchField]. */
    @Composable
    fun drawSearch(search: Search) = SearchField(search)

    /**
     * Cancelling sends a bundle with neither key. A real selection always carries attribute_index,
     * so the caller can tell a cancel from a "last used" choice whose ids are null.
     */
    override fun removeFromHost() {
        setResult(null, null)
    }

    // ********************************************************************************
    // * HELPER METHODS
    // ********************************************************************************

    fun setResult(attributeIndex: Int?, value: List<String>?) = with(viewModel) {
        // Missing keys carry meaning. Null ids leave out "enumerations_ids" ("last used"), while
        // an empty list stores an empty array list ("not specified").
        val result = Bundle().also {
            if (attributeIndex != null) {
                it.putInt("attribute_index", attributeIndex)
            }
            if (value != null) {
                it.putStringArrayList("enumerations_ids", ArrayList(value))
            }
        }
        // The result is set before closing. super.removeFromHost bypasses this class's override,
        // so closing here does not post a second, empty result.
        setFragmentResult(requestKey, result)
        super.removeFromHost()
    }

    /** Same as [setResult]. */
    fun sendResult(attributeIndex: Int?, value: List<String>?) = setResult(attributeIndex, value)

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Enumerations selection", "EnumerationsSelectionFragment", null, null)
}
