package spacing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** Padding between the edge of a dialog and its content. */
@Composable
fun contentPadding(): PaddingValues = PaddingValues(16.dp)
