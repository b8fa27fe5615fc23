package app.ui4

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding of [dp] on every side. */
fun Modifier.screenPadding(dp: Int): Modifier = padding(dp.dp)
