package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui7.ResourceImage

/**
 * Icon of the drawable resource of [image], drawn in the current content colour.
 */
@Composable
fun AppIcon(image: ResourceImage, modifier: Modifier = Modifier) {
    Icon(painter = painterResource(image.resId), contentDescription = null, modifier = modifier)
}
