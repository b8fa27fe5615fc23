package attributepanel

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.colors.ColorPalette
import app.intent.AppUtils
import app.intent.appendStyledText
import attributes.canBeRequired
import app.wire.WireException
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.DataScheme

/**
 * Base class for [Attribute] attribute display.
 */
abstract class AttributePanel(
        scheme: DataScheme?,
        val attributeIndex: Int,
        val initialValue: Any?) {

    abstract fun createLayout(inflater: LayoutInflater): LinearLayout

    abstract fun updateState(mode: ActionItem, skip: String)

    abstract fun setValue(value: Any?)

    /**
     * get current value from the panel
     * @param showError if the value is valid, show error if not
     */
    abstract fun getValue(showError: Boolean): AttributeValueResult

    lateinit var container: ViewGroup

    var titleTv: TextView? = null

    /**
     * Null when there is no scheme or the index is outside 0 until scheme.count.
     */
    @JvmField
    val attribute: Attribute? =
            if (scheme != null && attributeIndex >= 0 && attributeIndex < scheme.count) {
                scheme.getAttribute(attributeIndex)
            } else {
                null
            }

    /**
     * Returns the title text that the resulting panel should have.
     */
    open fun buildTitle(): CharSequence {
        // simplify usage
        val a = attribute!!
        val labelVal = a.label
        val sb = SpannableStringBuilder(labelVal)
        // The mark appears only when the type allows "required" and the attribute is required, for
        // example "Name (*)" with a coloured star.
        if (a.type.canBeRequired && a.isRequired) {
            sb.append(" (")
            AppUtils.appendStyledText(
                    sb,
                    "*",
                    color = ColorPalette.error)
            sb.append(")")
        }
        val s = sb
        return s
    }

    /**
     * Binds the attribute value to the panel.
     */
    fun bind(inflater: LayoutInflater, skip: String) {
        // create actual layout
        container = createLayout(inflater)
        // The container tag lets code that only holds the view get back to this panel.
        container.tag = this

        // get title view
        val tvT = container.findViewById<View>(R.id.text_view_title)
        // Every layout from createLayout must contain a TextView with id text_view_title,
        // otherwise binding fails.
        if (tvT == null || tvT !is TextView) {
            throw WireException("Title '$tvT' is missing or invalid. Has your container " +
                    "'R.id.text_view_title' view?")
        }
        titleTv = tvT

        val s = buildTitle()

        titleTv?.text = s

        // set up initial panel value
        setValue(initialValue)

        // notify about initial state
        updateState(ActionItem.NORMAL, skip)
    }

    /**
     * Sets up the visibility of the panel
     * representation layout
     * @param state the visibility value
     */
    fun setVisibility2(state: Int) {
        container.visibility = state
    }

    fun setVisibility(state: Int) = setVisibility2(state)

}
