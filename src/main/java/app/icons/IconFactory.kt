package app.icons

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import app.common.ResourceStrings
import locus.api.objects.styles.IconStyle

/** An icon of the drawable [resId]; [color] tints it, [style] scales it. */
class IconBuilder(val resId: Int) {

    var color: Int? = null

    var style: IconStyle? = null

    /** The tinted and scaled drawable. */
    fun toDrawable(): Drawable {
        val ctx = ResourceStrings.getContext()
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(ctx, resId)!!.mutate())
        color?.let { DrawableCompat.setTint(drawable, it) }
        val scale = style?.getScale() ?: 1.0f
        if (scale != 1.0f && scale > 0.0f) {
            val bitmap = drawable.toBitmap(
                (drawable.intrinsicWidth * scale).toInt().coerceAtLeast(1),
                (drawable.intrinsicHeight * scale).toInt().coerceAtLeast(1),
            )
            return BitmapDrawable(ctx.resources, bitmap)
        }
        return drawable
    }

    fun build(): Bitmap = toDrawable().toBitmap()

    /** Shows the icon at the start of the button's text. */
    fun setIconToView(view: CompoundButton) {
        val drawable = toDrawable()
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
