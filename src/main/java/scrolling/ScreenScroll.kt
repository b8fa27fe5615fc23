package scrolling

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable

/** Scroll state of a screen's content, kept across recompositions (it starts at the top). */
@Composable
fun rememberScreenScrollState(): ScrollState = rememberScrollState()
