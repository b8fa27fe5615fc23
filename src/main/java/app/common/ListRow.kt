package app.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui7.LabelSpec

/**
 * Row of a settings-like list titled [headline], with [supporting] text under it and [trailing]
 * content (a switch, a value) at its end; drawn by [app.ui.list.ListRow].
 */
@Composable
fun ListRow(
    headline: LabelSpec,
    supporting: LabelSpec? = null,
    trailing: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    app.ui.list.ListRow(
        headlineContent = { Text(headline.value) },
        modifier = modifier,
        supportingContent = supporting?.let { text -> { Text(text.value) } },
        trailingContent = trailing,
        enabled = enabled,
    )
}
