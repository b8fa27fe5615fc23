package app.summary

import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/**
 * Read-only summary row of a setting: [title], the current value as [subtitle] below it, and an
 * optional [endIcon] at the end of the row.
 */
@Composable
fun CreateSummary(
    title: LabelSpec,
    subtitle: LabelSpec,
    endIcon: ResourceImage? = null,
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(title.value, inlineContent = title.inlineContent) },
        supportingContent = { Text(subtitle.value, inlineContent = subtitle.inlineContent) },
        trailingContent = endIcon?.let { icon ->
            { Icon(painter = painterResource(icon.resId), contentDescription = null) }
        },
        modifier = modifier,
    )
}
