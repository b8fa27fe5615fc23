/*
 * Stateless Compose parts of the store-updates screen: a top bar whose title counts the selected
 * items, a full-width button that starts the update, and one list row per store item with a
 * checkbox. The caller keeps the selection and passes it in with the callbacks, so a row changes
 * its check only when the caller's onClick updates the selection and the row is drawn again with a
 * new isSelected.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import states.UiState

/** Top bar of the updates screen: back arrow, title and the count of selected items. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenTopBar(
    onBack: () -> Unit,
    updates: UiState<*>,
    action: UiState<*>,
    element: UiState<*>,
    selectedItems: List<*>,
) {
    // With three items selected the title reads as the check_for_updates text followed by " (3)";
    // with none selected only the text shows.
    TopAppBar(
        title = {
            val title = stringResource(R.string.check_for_updates)
            Text(if (selectedItems.isEmpty()) title else "$title (${selectedItems.size})")
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The back string is the icon's content description, read out by accessibility
                // services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
            }
        },
    )
}

/** Button that starts the update of the selected items. */
@Composable
fun UpdateSelectedButton(onClick: () -> Unit) {
    // Fills the width minus 16 dp of padding on every side.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.update))
    }
}

/** Row of one store item with a new version; a tap toggles its selection. */
@Composable
fun UpdateItem(item: StoreDataItem, isSelected: Boolean, onClick: () -> Unit) {
    // When providerName is null, supportingContent is null and the row leaves out the second line
    // instead of showing an empty one.
    ListItem(
        headlineContent = { Text(item.name ?: "") },
        supportingContent = item.providerName?.let { { Text(it) } },
        trailingContent = { Checkbox(checked = isSelected, onCheckedChange = { onClick() }) },
        modifier = Modifier.clickable(onClick = onClick),
    )
}
