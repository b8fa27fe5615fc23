package icons

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composer
import app.ui7.ResourceImage
import app.ui7.Color3

/** Icons of the main map's buttons. */
object IconHelpers {

    /**
     * Opens a replace group under [key] in [composer] and returns the icon of drawable [resId]
     * with [tint] ([defaults] bit 2: the default tint). The caller draws the icon and closes the
     * group with endReplaceGroup.
     */
    @JvmStatic
    fun startIconGroup(composer: Composer, key: Int, @DrawableRes resId: Int, tint: Color3?, defaults: Int): ResourceImage {
        composer.startReplaceGroup(key)
        return ResourceImage(resId, tint, defaults)
    }
}
