package app.ui7

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icon button showing [icon]; a button that is not [isEnabled] ignores taps.
 */
@Composable
fun AppIconButton(
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = isEnabled) {
        Icon(icon, contentDescription = null)
    }
}
