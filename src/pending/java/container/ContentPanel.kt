package container

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui7.LabelSpec
import com.dradenia.android.library.androidCore.ui.views.PanelButtons

/**
 * Content of a screen that shows one message: an illustration, a title and a text, one under the
 * other, with a row of buttons below them (the file manager's closing screens, for example).
 */
class ContentPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    /** Buttons below the message; the caller sets them up. */
    val panelButtons = PanelButtons(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        messageView.gravity = Gravity.CENTER_HORIZONTAL
        addView(imageView)
        addView(titleView)
        addView(messageView)
        addView(panelButtons)
    }

    /** Shows the illustration [imageResId] with [title] and [message] in place of the former content. */
    fun setContent(@DrawableRes imageResId: Int, title: LabelSpec, message: LabelSpec) {
        imageView.setImageResource(imageResId)
        titleView.text = title.value
        messageView.text = message.value
    }
}
