package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Row of a side panel list: [labelContent] with [subtext] below it, and [endContent] (a button
 * or similar) at the end. [spacing] is the gap between the label and the subtext and between the
 * texts and the end content.
 */
@Composable
fun TextItem(
    labelContent: @Composable () -> Unit,
    subtext: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    spacing: Dp = 0.dp,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            labelContent()
            if (subtext != null) {
                Spacer(Modifier.height(spacing))
                subtext()
            }
        }
        if (endContent != null) {
            Spacer(Modifier.width(spacing))
            endContent()
        }
    }
}
