package common

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Draws the icon [spec] describes; it carries no content description.
 */
@Composable
fun IconView(spec: IconSpec) {
    when (spec) {
        is IconSpec.Resource -> Icon(
            painter = painterResource(spec.resId),
            contentDescription = null,
            tint = spec.tint?.invoke() ?: LocalContentColor.current,
        )
    }
}
