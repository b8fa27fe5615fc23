/*
 * Supplies images to compose screens as Painters. FileImageSource decodes a bitmap from a file
 * path, and LoadedImageSource wraps one already in memory; each remembers its painter keyed on its
 * source, so recomposition reuses it. Images draws any ImageSource through components.Images,
 * either fitted to the caller's modifier or forced to a square icon size.
 */
package widgets

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.common.ResourceStrings
import app.tasks6.ImageSize
import com.dradenia.gis.t4gis.R
import components.Images as ComponentImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import components.ImageSource

/** Image read from a file; a file that can't be decoded draws nothing. */
data class FileImageSource(val path: String) : ImageSource {
    @Composable
    override fun painter(): Painter = remember(path) {
        // decodeFile yields null for a missing or undecodable file, so a transparent painter
        // stands in. Decoding runs during composition, and runs again only when path changes.
        BitmapFactory.decodeFile(path)?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.Transparent)
    }
}

/** Image already decoded into memory. */
class LoadedImageSource(val bitmap: ImageBitmap) : ImageSource {
    /**
     * Keyed on the bitmap instance, so a new bitmap makes a new painter.
     */
    @Composable
    override fun painter(): Painter = remember(bitmap) { BitmapPainter(bitmap) }

    companion object {
        /** Decodes the application's default logo (off the main thread). */
        suspend fun loadDefault(): LoadedImageSource = withContext(Dispatchers.IO) {
            LoadedImageSource(BitmapFactory.decodeResource(ResourceStrings.getContext().resources, R.drawable.logo_icon_text).asImageBitmap())
        }
    }
}

object Images {

    /** Draws [source] fitted into [modifier]. */
    @Composable
    fun image(source: ImageSource, modifier: Modifier = Modifier) {
        ComponentImages.Image(source, modifier = modifier)
    }

    /** Draws [source] as an icon of the given [size]. */
    @Composable
    fun image(source: ImageSource, size: ImageSize, modifier: Modifier = Modifier) {
        // Maps each icon size to a square side; for example, BIG gives modifier.size(48.dp).
        val side = when (size) {
            ImageSize.TINY -> 16.dp
            ImageSize.SMALL -> 24.dp
            ImageSize.BIG -> 48.dp
        }
        ComponentImages.Image(source, modifier = modifier.size(side))
    }
}
