package app.ui7

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

/**
 * Icons in the form that merged lambdas call them, with their composer, change flags and defaults
 * mask.
 */
object Icons {

    /** The [image] at [size], as [StatusIconKt.drawAvatarImage] draws it. */
    @JvmStatic
    fun Icon(
        image: MenuItemBase,
        size: IconSize,
        contentScale: ContentScale?,
        testTag: String?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = StatusIconKt.drawAvatarImage(image, size, contentScale, testTag, modifier, composer, changed, defaults)
}
