package app.ui7

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

/**
 * Item which shows an image from the given [bitmap].
 *
 * @param bitmap image to show
 * @param tint Object which serves dynamic color of image
 * @param zoom Zoom of the image
 */
data class BitmapImageParams(
    @JvmField val bitmap: Bitmap,
    @JvmField val tint: Color3 = ColorsDisabled,
    @JvmField val zoom: ComposablesKt = DefaultZoom,
) : MenuItemBase(
    BitmapPainterFactory(bitmap),
    ResourceLoadingStyle,
    tint,
) {

    /**
     * Form that Java callers use: [defaults] bit 2 leaves [tint] at its default.
     */
    constructor(bitmap: Bitmap, tint: Color3?, defaults: Int) :
        this(bitmap, if (defaults and 2 != 0) ColorsDisabled else tint!!)

    override fun getButton(): ComposablesKt = zoom

    override fun toString(): String {
        return "Bitmap(${bitmap.width}x${bitmap.height}, tint=$tint, zoom=$zoom)"
    }
}

/**
 * Gives, inside a composition, a painter that draws the bitmap.
 */
private class BitmapPainterFactory(private val bitmap: Bitmap) : Function2<Any?, Any?, Any?> {
    private val painter by lazy { BitmapPainter(bitmap.asImageBitmap()) }

    override fun invoke(composer: Any?, changed: Any?): Any = painter
}
