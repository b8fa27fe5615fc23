package app.mapdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.locus.tiles.OnlineMapProvider
import com.dradenia.gis.t4gis.R

/**
 * Header of a map detail: the map's image and a title line, looked up in [primary], the header's
 * container.
 */
class DetailHeaderHolder(@JvmField val primary: View) {

    /** Image of the map. */
    val image: ImageView? = primary.findViewById(R.id.image_view_main)

    /** Title line under the image. */
    val text: TextView? = primary.findViewById(R.id.text_view_title)

    /** Shows the icon of [map] in the header; without a map the image is hidden. */
    fun bindMapItem(map: OnlineMapProvider?) {
        val view = image ?: return
        if (map == null) {
            view.visibility = View.GONE
        } else {
            view.setImageDrawable(map.placeholder)
            view.visibility = View.VISIBLE
        }
    }

    /** Sets the title line, or hides it when [value] is empty. */
    fun setTextOrHide(value: CharSequence?) {
        val view = text ?: return
        view.text = value
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
