/*
 * Extends the base text input layout with an image button that shows a POI icon. The chosen icon
 * is kept in the button's tag, so iconName can read it back, and its bitmap comes from PoiIcons.
 * The button is shown only while a click handler is set.
 */
package com.dradenia.locus.gui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import app.common.AppContext
import app.icons.IconGroup
import app.icons.PoiIcons
import app.icons.SourceIcon

/**
 * Input text layout with an additional icon.
 */
open class InputTextLayoutWithIcon @JvmOverloads constructor (
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = NO_FLAGS
): InputTextLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default for defStyleAttr when no style attribute is given.
         */
        const val NO_FLAGS = 0
    }

    /**
     * Looked up by id in the layout that this class supplies through layoutResource.
     */
    private val iconButton = findViewById<ImageButton>(R.id.image_button_icon)


    // The base's layout resource is the open property layoutResource ("Get layout resource").
    override val layoutResource get() = R.layout.view_input_text_layout_icon

    val iconName: String
        get() {
            // Returns an empty string when the tag holds no SourceIcon, for example before any
            // setIcon call.
            return (iconButton.tag as? SourceIcon)?.iconName ?: ""
        }

    val iconView
        get() = iconButton

    fun setIcon(iconName: String){
        // Wraps the name as a CUSTOM-group SourceIcon so that iconName returns it later.
        iconButton.tag = SourceIcon(IconGroup.CUSTOM, iconName)
        iconButton.setImageBitmap(PoiIcons.getIcon(iconName, null, false))
    }

    fun setIcon(icon: SourceIcon) {
        iconButton.tag = icon
        // The bitmap is looked up by icon.name, not by the iconName that the getter returns.
        iconButton.setImageBitmap(PoiIcons.getIcon(icon.name, null, false))
    }

    fun setIconOnClick(onClick: ((target: View) -> Unit)?) {
        // A null handler removes any listener; otherwise the lambda is wrapped in a
        // View.OnClickListener that passes it the clicked view.
        iconButton.setOnClickListener(onClick?.let { action -> View.OnClickListener { action(it) } })
        if (onClick != null) {
            iconButton.visibility = View.VISIBLE
        } else {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            iconButton.visibility = View.GONE
        }
    }
}
