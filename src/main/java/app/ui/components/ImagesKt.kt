package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import app.ui7.ResourceImage
import components.DrawableImage
import components.Images

/** Image composables in the form that merged lambdas call, with their composer and masks. */
object ImagesKt {

    /**
     * Draws the drawable resource of [image]; hands on to [Images.Image] (Fit scale when
     * [contentScale] is null).
     */
    @JvmStatic
    fun StyledImage(
        image: ResourceImage, contentDescription: String?, contentScale: ContentScale?, colorFilter: ColorFilter?,
        modifier: Modifier?, composer: Composer, changed: Int, defaults: Int,
    ) = Images.Image(DrawableImage(image.resId), contentDescription, contentScale, colorFilter, modifier, composer, changed, defaults)
}
