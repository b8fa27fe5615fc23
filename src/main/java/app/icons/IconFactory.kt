package app.icons

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import app.colors.ButtonStyle
import app.common.ResourceStrings

/** An icon of the drawable [resId]; [color] tints it, [style] sizes it (a square of its side). */
class IconBuilder(val resId: Int) {

    var color: Int? = null

    var style: ButtonStyle? = null

    /** The tinted and scaled drawable. */
    fun toDrawable(): Drawable {
        val ctx = ResourceStrings.getContext()
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(ctx, resId)!!.mutate())
        color?.let { DrawableCompat.setTint(drawable, it) }
        val side = style?.size ?: 0
        if (side > 0) {
            return BitmapDrawable(ctx.resources, drawable.toBitmap(side, side))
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
