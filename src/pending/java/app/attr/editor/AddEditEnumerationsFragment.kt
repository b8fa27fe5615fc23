/*
 * Shows a fullscreen Compose dialog for editing an enumeration's values, backed by the
 * fragment-scoped EnumerationEditor view model. The dialog collects enumerationsFlow and
 * focusedValue as Compose state. Add, edit and remove actions go back to the view model, and each
 * new enumeration it emits recomposes the list. Rows are drawn inside ReorderableValuesList with a
 * drag handle. One FocusRequester is shared by all rows and attached only where a row's text
 * matches focusedValue.
 */
package app.attr.editor

import com.dradenia.locus.gis.data.Enumeration
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dradenia.gis.t4gis.R
import app.ui7.ScreenScaffold as DialogScaffold
import app.kml2.DragHandle
import drawer.FullscreenConfig
import app.kml2.ListItemView
import theme.LocalAppColors
import sh.calvin.reorderable.ReorderableCollectionItemScope as ReorderableItemScope
import app.kml2.ReorderableValuesList
import app.kml2.ScreenInfo

class AddEditEnumerationsFragment : HiltBaseDialogFragment<EnumerationEditor>() {

    override val viewModel: EnumerationEditor by viewModels()

    /**
     * Returns the lazy instance from viewModels(), so every call below reaches the same view model
     * scoped to this fragment.
     */
    override fun createViewModel(): EnumerationEditor =
        viewModel

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // Each emission recomposes the dialog, and the same enumeration object is handed to every
        // row so an edit names the enumeration it came from.
        val enumeration by createViewModel().enumerationsFlow.collectAsState()
        // remember keeps one requester across recompositions instead of creating a new one on each
        // pass.
        val focusRequester = remember { FocusRequester() }
        DialogScaffold(
            title = { Text(stringResource(R.string.add_and_edit_enumerations)) },
            actions = {
                IconButton(onClick = { createViewModel().addValue() }) {
                    Icon(Icons.Default.Add, null)
                }
            },
            listState = rememberLazyListState(),
            content = {
                ReorderableValuesList(enumeration) { scope, isDragging, value ->
                    EnumerationItem(scope, isDragging, value, enumeration, focusRequester)
                }
            },
        )
    }

    @Composable
    override fun createLayoutConfig() = FullscreenConfig()

    @Composable
    fun EnumerationItem(
        scope: ReorderableItemScope,
        isDragging: Boolean,
        value: String,
        enumeration: Enumeration,
        focusRequester: FocusRequester,
    ) {
        // lifts the row while it is being dragged
        val elevation by animateDpAsState(if (isDragging) 12.dp else 0.dp)
        // Every row collects focusedValue itself and compares it with its own text to decide
        // whether to take the shared focus requester.
        val focusedValue by createViewModel().focusedValue.collectAsState()
        // The text field sends the old text and the new text to updateValue, so entries are
        // located by their current string; typing "b" after "a" calls updateValue(enumeration,
        // "a", "ab").
        ListItemView(
            title = {
                TextField(
                    value = value,
                    onValueChange = { createViewModel().updateValue(enumeration, value, it) },
                    modifier = if (focusedValue == value) Modifier.focusRequester(focusRequester) else Modifier,
                )
            },
            leadingContent = { DragHandle(scope) },
            trailingContent = {
                IconButton(onClick = { createViewModel().removeValue(value) }) {
                    // Removal is keyed by the value string alone, without passing the enumeration.
                    Icon(Icons.Default.Delete, null)
                }
            },
            verticalPadding = 4.dp,
            modifier = Modifier
                .shadow(elevation)
                .background(LocalAppColors.current.surface, RectangleShape),
        )
    }

    /**
     * Supplies the screen description the base dialog fragment uses for analytics, with the last
     * two fields left null.
     */
    override fun analyticsParams() =
        ScreenInfo(12, "Add/edit enumerations", "AddEditEnumerationsFragment", null, null)
}
