package app.compose.list

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.MenuItemBase
import app.ui7.StyledText
import listitem.ListRow

/**
 * Row of a list drawn from data: the [image] at its start, the [text] with the [subtitle] under it
 * when there is one, and the [trailingImage] at its end (e.g. an arrow on rows that open a nested
 * list); drawn by [ListRow]. Images are drawn in their own tint.
 */
@Composable
fun ListItemRow(
    text: StyledText,
    modifier: Modifier = Modifier,
    subtitle: StyledText? = null,
    image: MenuItemBase? = null,
    trailingImage: MenuItemBase? = null,
) {
    ListRow(
        title = { ComposablesKt.configurableSurface(text) },
        modifier = modifier,
        leadingIcon = image?.let { icon -> { RowImage(icon) } },
        description = subtitle?.let { sub ->
            { ComposablesKt.configurableSurface(sub, style = MaterialTheme.typography.bodySmall) }
        },
        trailingContent = trailingImage?.let { icon -> { RowImage(icon) } },
    )
}

/** One image of a [ListItemRow]: the [image]'s painter in the [image]'s tint. */
@Composable
private fun RowImage(image: MenuItemBase) {
    @Suppress("UNCHECKED_CAST")
    val painter = image.leading as @Composable () -> Painter
    @Suppress("UNCHECKED_CAST")
    val tint = image.trailing as @Composable () -> Color
    Icon(painter = painter(), contentDescription = null, modifier = Modifier.size(24.dp), tint = tint())
}
