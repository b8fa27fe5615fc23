package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Keeps content 16 dp in from the sides of the screen, as the app's panels and rows are. */
fun Modifier.screenPadding(): Modifier = padding(horizontal = 16.dp)
