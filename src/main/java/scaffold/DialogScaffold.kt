package scaffold

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Frame of a dialog: the [title] on top and the [content] below it, both inside [contentPadding].
 */
@Composable
fun DialogScaffold(
    title: (@Composable () -> Unit)?,
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.padding(contentPadding)) {
        title?.invoke()
        content()
    }
}
