package labels

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R

/**
 * One label of a label layout (for example a store item's category): its [id], the [title] and
 * optional [icon] it shows, its colours, the drawable of its action button ([actionIcon],
 * `R.drawable.var_empty` for a label without action) and the least width of its view in pixels
 * ([minWidth], 0 for none).
 */
class LabelItem(@JvmField val id: String) {

    var title: CharSequence? = null

    var icon: Bitmap? = null

    @ColorInt
    var backgroundColor: Int = ColorPalette.highlightBackground

    @ColorInt
    var textColor: Int = ColorPalette.textPrimary

    @DrawableRes
    var actionIcon: Int = R.drawable.var_empty

    var minWidth: Int = 0
}

/**
 * Set as the tag of a label's view: the [label] it shows and its [actionButton], whose clicks the
 * label layout receives.
 */
class LabelViewHolder(context: Context, @JvmField val label: LabelItem) {

    var actionButton: ImageButton? = null
}
