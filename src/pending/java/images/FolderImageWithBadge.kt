package images

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.ui7.DotAlignment
import app.ui7.ImageAlignedContent
import app.ui7.MenuItemBase
import app.ui7.StatusIconKt

/**
 * A folder's [image] with the small [badge] image at the [badgeAlignment] corner, drawn by
 * StatusIconKt.drawDot at its default icon size.
 */
@Composable
fun FolderImageWithBadge(
    image: MenuItemBase,
    badgeAlignment: DotAlignment,
    badge: ImageAlignedContent,
    modifier: Modifier = Modifier,
) {
    // defaults 4: the size slot keeps drawDot's default
    StatusIconKt.drawDot(image, badge.copy(alignment = badgeAlignment), null, modifier, currentComposer, 0, 4)
}
