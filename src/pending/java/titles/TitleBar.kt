package titles

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.locus.tiles.OnlineMapProvider

/**
 * Title row of a detail screen: the icon of the map's provider followed by the title.
 */
class TitleBar(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics
        ).toInt()
        addView(icon, LayoutParams(size, size))
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = size / 4 })
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        icon.visibility = View.GONE
    }

    /** Shows the icon of [provider]; null hides the icon. */
    fun setProviderIcon(provider: OnlineMapProvider?) {
        if (provider == null) {
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        } else {
            icon.setImageDrawable(provider.placeholder)
            icon.visibility = View.VISIBLE
        }
    }

    /** Shows [drawable] as the icon; null hides the icon. */
    fun setIcon(drawable: android.graphics.drawable.Drawable?) {
        icon.setImageDrawable(drawable)
        icon.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }
}
