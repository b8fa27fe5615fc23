package listitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui7.LabelSpec

/**
 * Row of a list: an optional leading icon, the title with an optional description and bottom
 * part below it, and optional trailing content at the end.
 */
@Composable
fun ListRow(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    description: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    contentSpacing: Dp = 0.dp
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        leadingIcon?.invoke()
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(contentSpacing)
        ) {
            title()
            description?.invoke()
            bottomContent?.invoke()
        }
        trailingContent?.invoke()
    }
}

/** Row with a title and, below it, the value that the title names. */
@Composable
fun InfoRow(title: LabelSpec, description: LabelSpec, modifier: Modifier = Modifier) {
    ListRow(
        title = { Text(text = title.value, inlineContent = title.inlineContent) },
        description = {
            Text(
                text = description.value,
                inlineContent = description.inlineContent,
                style = MaterialTheme.typography.bodySmall
            )
        },
        modifier = modifier
    )
}
