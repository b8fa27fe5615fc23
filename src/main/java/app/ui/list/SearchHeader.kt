package app.ui.list

import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A raised list row: [headlineContent] over [supportingContent], with [trailingContent] (check
 * marks, buttons) at its end, drawn [elevation] above the list.
 */
@Composable
fun SearchHeader(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    supportingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
) {
    ListItem(
        headlineContent = headlineContent,
        modifier = modifier,
        supportingContent = supportingContent,
        trailingContent = trailingContent,
        tonalElevation = elevation,
        shadowElevation = elevation,
    )
}
