package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import app.compose.ComposeUtils
import kotlinx.coroutines.flow.StateFlow

/** Current value of [flow] as a state of the composition. */
@Composable
fun <T> collectState(flow: StateFlow<T>): State<T> = flow.collectAsState()

/** [px] pixels in density-independent pixels. */
@Composable
fun pxToDp(px: Float): Dp = ComposeUtils.pxToDp(px)
