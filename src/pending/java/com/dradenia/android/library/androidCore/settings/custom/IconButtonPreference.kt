package com.dradenia.android.library.androidCore.settings.custom

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import com.dradenia.gis.t4gis.R
import app.dialog.SidePanelActivity
import androidx.preference.PreferenceViewHolder as PreferenceHolder
import app.colors.BitmapUtils
import app.colors.IconBuilder

class IconButtonPreference(activity: SidePanelActivity) : PreferenceEx(activity, false) {

    /**
     * Current icon used in configured preference.
     */
    private var icon: Drawable? = IconBuilder()
        .apply {
            iconRes = -1
            // icon resource with fallback to empty icon
            val res: Int? = R.drawable.ic_configure
            iconRes = res ?: R.drawable.var_empty
        }
        .build()

    /**
     * Click action which will be performed when clicking on configured icon
     */
    private var clickAction: ((View) -> Unit)? = null

    init {
        layoutResource = R.layout.view_icon_button_preference
    }

    /**
     * Set icon which should be displayed at the side.
     */
    fun setIcon(
        icon: Drawable?,
        clickAction: ((View) -> Unit)?
    ) {
        // When asDrawable gives null, an icon built from var_empty is used instead.
        this.icon = BitmapUtils.asDrawable(icon) ?: IconBuilder()
            .apply {
                iconRes = -1
                // icon resource with fallback to empty icon
                val res: Int? = R.drawable.var_empty
                iconRes = res ?: R.drawable.var_empty
            }
            .build()
        this.clickAction = clickAction
    }

    /**
     * Icon setup is skipped when the layout has no ImageButton with id image_button_icon.
     */
    override fun onBindViewHolder(holder: PreferenceHolder) {
        super.onBindViewHolder(holder)

        // display icon if exists
        val imageButton = holder.findViewById(R.id.image_button_icon) as? ImageButton ?: return
        imageButton.setImageDrawable(icon)

        // configure click action if exists
        clickAction?.let { action ->
            imageButton.setOnClickListener { view -> action(view) }
        } ?: run {
            // Bound views are reused, so an earlier listener must be cleared when no action is
            // set.
            imageButton.setOnClickListener(null)
            imageButton.isClickable = false
        }
    }
}
