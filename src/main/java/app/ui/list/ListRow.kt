package app.ui.list

import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * A row of a settings-like list: [headlineContent] over [supportingContent], with
 * [trailingContent] (a switch, a value) at its end. A row that is not [enabled] is drawn faded.
 */
@Composable
fun ListRow(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
) {
    ListItem(
        headlineContent = headlineContent,
        modifier = modifier.alpha(if (enabled) 1f else 0.38f),
        supportingContent = supportingContent,
        trailingContent = trailingContent,
    )
}
