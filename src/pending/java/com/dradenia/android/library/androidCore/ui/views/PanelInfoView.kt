/*
 * A FrameLayout that shows one Compose panel: an image, a title, and an optional message and
 * caption. Each setContent overload hands these to a different panel lambda class. Calling
 * setContent again replaces whatever the ComposeView showed before, so the view holds only the
 * most recent panel.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import app.ui.listeners.ContentSectionLambda
import app.ui.listeners.PanelActionLambda
import app.ui.listeners.PanelLambda
import com.dradenia.gis.t4gis.R
import app.ui7.MenuItemBase
import app.ui7.StyledText

/**
 * Creator for panel information view.
 */
class PanelInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAGS)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View for Compose component.
     */
    val composeView = ComposeView(context)

    /**
     * Both sizes are -1 (MATCH_PARENT), so the ComposeView fills the whole frame.
     */
    init {
        // insert required elements
        addView(composeView, -1, -1)
    }

    // ...............................................
    // PUBLIC
    // ...............................................

    /**
     * Set content lambda for given information.
     */
    @JvmOverloads
    fun setContent(
            image: MenuItemBase,
            title: StyledText,
            message: StyledText? = null,
            caption: StyledText? = null) {
        // Here the image is a MenuItemBase rather than a drawable ID, and it goes to PanelLambda.
        composeView.setContent {
            // The lambda object is invoked directly within the composition, receiving the current
            // composer.
            PanelLambda(image, title, message, caption, 0).invoke(currentComposer, 0)
        }
    }

    /**
     * Set content lambda for given information.
     */
    @JvmOverloads
    fun setContent(
            @DrawableRes image: Int,
            title: StyledText,
            message: StyledText? = null,
            caption: StyledText? = null) {
        composeView.setContent {
            PanelActionLambda(image, title, message, caption, 0).invoke(currentComposer, 0)
        }
    }

    /**
     * Set content lambda for given information.
     */
    fun setContent(
            @DrawableRes image: Int,
            title: StyledText,
            message: StyledText? = null,
            caption: StyledText? = null,
            captionTextAlign: TextAlign = TextAlign.Center) {
        composeView.setContent {
            // Unlike the other overloads, this one passes message and caption ahead of image and
            // title.
            ContentSectionLambda(message, caption, image, title, captionTextAlign.hashCode() /* the int of the align */, 0).invoke(currentComposer, 0)
        }
    }

    /**
     * Set content lambda for given information.
     */
    fun setContentNoData(message: StyledText? = null) {
        // Shows the empty-state illustration with a fixed title, and optionally the message given
        // by the caller.
        setContent(
                image = R.drawable.ill_empty,
                title = StyledText(R.string.nothing_here_yet),
                message = message)
    }

    /**
     * Used as the default defStyleAttr, which means no default style attribute is applied.
     */
    companion object {
        /** default flags */
        const val DEFAULT_FLAGS = 0
    }
}
