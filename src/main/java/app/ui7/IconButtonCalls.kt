package app.ui7

import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import components.composeWith

// Icon buttons in the form that code written against the compiled composables calls: the
// composer, the change flags and the default flags come last. A set bit i of `defaults` leaves
// parameter i at its default value.

/**
 * Round filled button showing [icon], for an action on the state of an item (download, connect
 * and the like). [containerColor] and [contentColor] are packed colors (Color.value, as
 * Color2.colorValue gives them); defaulted, the theme's tonal colors are used. Defaulted (bit 0,
 * passed as null), the icon is the add icon of [ResourceImage]'s empty constructor: the callers
 * that leave it out add an item (a tolerance, a style rule, a sensor connection). The mask's bit 1
 * is a parameter that the calls don't carry: the colors are bits 2 and 3, the modifier bit 4.
 */
fun DrawStatusIcon(
    icon: ResourceImage?,
    containerColor: Long,
    contentColor: Long,
    modifier: Modifier?,
    onClick: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    defaults: Int,
) = composeWith(composer) {
    val defaultColors = IconButtonDefaults.filledTonalIconButtonColors()
    val colors = IconButtonDefaults.filledTonalIconButtonColors(
        containerColor = if (defaults and 4 != 0) defaultColors.containerColor else Color(containerColor.toULong()),
        contentColor = if (defaults and 8 != 0) defaultColors.contentColor else Color(contentColor.toULong()),
    )
    val image = (if (defaults and 1 != 0) null else icon) ?: ResourceImage()
    FilledTonalIconButton(onClick = onClick, modifier = (if (defaults and 16 != 0) null else modifier) ?: Modifier, colors = colors) {
        Icon(painter = painterResource(image.resId), contentDescription = null)
    }
}

/**
 * Icon button showing [icon] (its [contentDescription] read out by accessibility services); a
 * [checked] button is drawn as a selected toggle.
 */
fun drawFloatingActionMenu(
    icon: ResourceImage,
    contentDescription: String?,
    checked: Boolean,
    modifier: Modifier?,
    onClick: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
) = composeWith(composer) {
    if (checked) {
        IconToggleButton(checked = true, onCheckedChange = { onClick() }, modifier = modifier ?: Modifier) {
            Icon(painter = painterResource(icon.resId), contentDescription = contentDescription)
        }
    } else {
        IconButton(onClick = onClick, modifier = modifier ?: Modifier) {
            Icon(painter = painterResource(icon.resId), contentDescription = contentDescription)
        }
    }
}
