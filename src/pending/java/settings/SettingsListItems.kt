package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradenia.locus.settings.SettingsSection

/**
 * One row per section of [sections], titled by its string resource; the row at [selectedIndex]
 * is highlighted (an index outside the list highlights none). A [compact] list shows the titles
 * only, on one line. A tap on a row passes its section to [onSelect].
 */
fun LazyListScope.settingsListItems(
    sections: Array<SettingsSection>,
    selectedIndex: Int,
    compact: Boolean,
    onSelect: (SettingsSection) -> Unit,
) {
    itemsIndexed(sections, key = { _, section -> section.id }) { index, section ->
        val selected = index == selectedIndex
        ListItem(
            headlineContent = {
                Text(stringResource(section.titleRes), maxLines = if (compact) 1 else Int.MAX_VALUE)
            },
            modifier = Modifier.clickable { onSelect(section) },
            colors = if (selected) {
                ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
            } else {
                ListItemDefaults.colors()
            },
        )
    }
}
