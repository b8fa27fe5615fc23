package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** Where an image comes from. */
interface ImageSource {
    @Composable
    fun painter(): Painter
}

/** Image of a drawable resource. */
data class DrawableImage(@DrawableRes val resId: Int) : ImageSource {
    @Composable
    override fun painter(): Painter = painterResource(resId)
}

object Images {

    /** Draws [image] scaled by [contentScale] (Fit when null). */
    @JvmName("drawImage")
    @Composable
    fun Image(
        image: ImageSource,
        contentDescription: String? = null,
        contentScale: ContentScale? = null,
        colorFilter: ColorFilter? = null,
        modifier: Modifier? = null,
    ) {
        Image(
            painter = image.painter(),
            contentDescription = contentDescription,
            modifier = modifier ?: Modifier,
            contentScale = contentScale ?: ContentScale.Fit,
            colorFilter = colorFilter,
        )
    }

    /** [Image] in the form that merged lambdas call, with their composer. */
    fun Image(
        image: ImageSource, contentDescription: String?, contentScale: ContentScale?, colorFilter: ColorFilter?,
        modifier: Modifier?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) { Image(image, contentDescription, contentScale, colorFilter, modifier) }
}

/**
 * Runs [content] in [composer] and returns its value: the form in which a merged lambda, holding its
 * composer, calls a composable. A composable lambda without parameters is compiled to a function of
 * the composer and the change flags; the flags are left at 0, so the content is always composed anew.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> composeWith(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T).invoke(composer, 0)
