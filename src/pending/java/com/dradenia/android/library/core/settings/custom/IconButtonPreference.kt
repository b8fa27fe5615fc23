/*
 * Preference row with an image button in its widget area. setIconAndListener stores the drawable
 * and the click callback, and each bind copies them onto the button, so a change appears only at
 * the next bind because no rebind is requested.
 */
package com.dradenia.android.library.core.settings.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import androidx.preference.PreferenceViewHolder
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.core.R
import app.colors.BitmapUtils
import common.IconBuilder

class IconButtonPreference(context: Context) : PreferenceEx(context) {

    /**
     * Default icon until setIconAndListener replaces it.
     */
    private var icon: Drawable = app.colors.IconBuilder.create(R.drawable.ic_bt_config).build()

    private var clickListener: ((v: View) -> Unit)? = null

    init {
        widgetLayoutResource = R.layout.view_icon_button_preference
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The safe cast means a widget layout without this id is bound with no button setup.
        val ivIcon = holder.findViewById(R.id.image_button_icon) as? ImageButton
        ivIcon?.let {
            it.setImageDrawable(icon)
            clickListener?.let { listener ->
                it.setOnClickListener { clickListener -> listener.invoke(clickListener) }
            } ?: run {
                it.setOnClickListener(null)
                it.isClickable = false
            }
        }
    }

    fun setIconAndListener(iconInput: Any, listener: ((View) -> Unit)?) {
        // If the input cannot be turned into a drawable, an empty icon is shown instead.
        icon = BitmapUtils.asDrawable(iconInput) ?: app.colors.IconBuilder.create(R.drawable.var_empty).build()
        clickListener = listener
    }
}
