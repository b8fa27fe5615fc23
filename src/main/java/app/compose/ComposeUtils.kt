package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** Conversions of view sizes to Compose units at the density of the composition. */
object ComposeUtils {

    /** [px] pixels in density-independent pixels. */
    @Composable
    @ReadOnlyComposable
    @JvmStatic
    fun pxToDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }

    /** [px] pixels in density-independent pixels. */
    @Composable
    @ReadOnlyComposable
    @JvmStatic
    fun pxToDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }
}
