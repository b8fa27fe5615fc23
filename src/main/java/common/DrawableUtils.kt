package common

import android.graphics.drawable.Drawable
import imaging.AppUtils

/**
 * Sizes of drawables.
 */
object DrawableUtils {

    /**
     * Sets the bounds of [drawable] so that its longer side is [size] pixels, keeping its aspect
     * ratio ([AppUtils.scaleDrawableBounds]).
     * @return the same drawable; null stays null
     */
    @JvmStatic
    fun resize(drawable: Drawable?, size: Int): Drawable? {
        if (drawable != null) {
            AppUtils.scaleDrawableBounds(drawable, size)
        }
        return drawable
    }
}
