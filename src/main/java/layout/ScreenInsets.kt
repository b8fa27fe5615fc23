package layout

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable

/** The window insets a screen's scaffold keeps its content clear of (the scaffold default). */
@Composable
fun screenInsets(): WindowInsets = ScaffoldDefaults.contentWindowInsets
