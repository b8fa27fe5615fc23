package app.kml2

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** A horizontal divider line across the screen. */
@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier)
}

/** A decorative icon drawn from [painter] in the current content colour. */
@Composable
fun ImageIcon(painter: Painter, modifier: Modifier = Modifier, contentDescription: String? = null) {
    Icon(painter = painter, contentDescription = contentDescription, modifier = modifier)
}
