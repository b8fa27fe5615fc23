package app.compose.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding of an item in a list of settings: 16 dp at the sides, 8 dp above and below. */
fun Modifier.itemPadding(): Modifier = padding(horizontal = 16.dp, vertical = 8.dp)
