package app.ui7

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color

/**
 * Tint of an image: a composable function (composer, changed flags) that gives the color the image
 * is drawn in.
 */
typealias Color3 = Function2<*, *, *>

/**
 * Default zoom: the image takes the size that its place in the layout gives it.
 */
object DefaultZoom : ComposablesKt() {
    override fun toString(): String = "DefaultZoom"
}

/**
 * Loading style of an image drawn from an Android resource: it is there at once and needs no
 * placeholder.
 */
object ResourceLoadingStyle : ComposablesKt() {
    override fun toString(): String = "Resource"
}

/**
 * Default tint of a resource image: the content color of the place where it is drawn.
 */
object ColorsDisabled : Function2<Composer, Int, Color> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int): Color = composer.consume(LocalContentColor)

    override fun toString(): String = "ColorsDisabled"
}

/**
 * Tint of a remote image: none ([Color.Unspecified]), so a loaded picture keeps its own colors.
 */
object ColorsSecondary : Function2<Composer, Int, Color> {
    override fun invoke(composer: Composer, changed: Int): Color = Color.Unspecified

    override fun toString(): String = "ColorsSecondary"
}
