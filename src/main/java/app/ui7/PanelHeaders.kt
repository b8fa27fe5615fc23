package app.ui7

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Vertical gap of [margin] dp between the items of a column. */
@Composable
fun spacer(margin: Float) {
    Spacer(Modifier.height(margin.dp))
}
