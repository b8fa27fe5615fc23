/*
 * Shows a read-only value whose text and validity depend on the constructor used: kind 0 takes a
 * ready title and any value, and kind 1 formats a Double with a UnitFormatter. setValue records
 * the value in currentValue and renders it. getValue later judges that same currentValue, so both
 * methods treat a missing value by the same markers. createLayout must run before setValue,
 * because tvValue is bound there.
 */
package attributepanel

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import app.attribute.AttributeStatus
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DataScheme
import parsing.parseDouble
import parsing.parseDoubleOrNull
import app.units.UnitFormatter

/**
 * Simple panel with text-only value
 */
class SimpleAttributePanel : AttributePanel {

    /**
     * 0 when built with its own title, 1 when built with a UnitFormatter; buildTitle, getValue and
     * setValue branch on it.
     */
    val type: Int
    /**
     * Either the title CharSequence (kind 0) or the UnitFormatter (kind 1), not the attribute
     * value itself.
     */
    val value: Any?
    lateinit var tvValue: TextView
    /**
     * Raw value as last set; kind 1 stores NEGATIVE_INFINITY for anything that does not parse.
     */
    var currentValue: Any?

    /**
     * Constructor with own title
     */
    constructor(scheme: DataScheme?, value: CharSequence, sourceValue: Any, attributeIndex: Int) : super(scheme, attributeIndex, sourceValue) {
        type = 0
        this.value = value
        currentValue = sourceValue
    }

    /**
     * Constructor for a number formatted with units
     */
    constructor(scheme: DataScheme, attributeIndex: Int, value: UnitFormatter, sourceValue: Double?) : super(scheme, attributeIndex, sourceValue) {
        type = 1
        this.value = value
        currentValue = sourceValue
    }

    override fun buildTitle(): CharSequence {
        return when (type) {
            0 -> value as CharSequence
            else -> super.buildTitle()
        }
    }

    override fun getValue(checkValidity: Boolean): AttributeValueResult {
        when (type) {
            0 -> {
                val s = currentValue

                val s1 = when {
                    // Null, Int.MAX_VALUE and non-finite doubles count as invalid, matching the
                    // "--" and "-" that setValue shows for them; any other value is valid.
                    s == null -> AttributeValueResult(
                            value = null,
                            valid = false
                    )
                    s is Int -> AttributeValueResult(
                            value = s,
                            valid = s != Int.MAX_VALUE
                    )
                    s is Double -> AttributeValueResult(
                            value = s,
                            valid = s.isFinite()
                    )
                    else -> AttributeValueResult(
                            value = s,
                            valid = true
                    )
                }
                // The shake runs on every invalid result, whether or not checkValidity was
                // requested.
                if (!s1.valid) {
                    container.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
                        duration = 1000
                        interpolator = CycleInterpolator(7f)
                    })
                }

                return s1
            }
            else -> {
                // For example, after setValue(null) currentValue is NEGATIVE_INFINITY, so this
                // returns a null, invalid result and shakes the panel.
                val value = currentValue as Double?
                if (value != null && value.isFinite()) {
                    return AttributeValueResult(
                            value = value,
                            valid = true
                    )
                } else {
                    container.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
                        duration = 1000
                        interpolator = CycleInterpolator(7f)
                    })
                }

                return AttributeValueResult(
                        value = null,
                        valid = false
                )
            }
        }
    }

    override fun createLayout(inflater: LayoutInflater): LinearLayout {
        val layout = inflater.inflate(R.layout.view_attribute_panel_text_only, null) as LinearLayout
        tvValue = layout.findViewById(R.id.text_view_value)
        // Lets links in the value text respond to taps.
        tvValue.movementMethod = LinkMovementMethod.getInstance()
        return layout
    }

    override fun updateState(mode: ActionItem, currentGeometryTypeId: String) {
        // A panel with attributeIndex -1 shows only in NORMAL mode; any other panel shows in both
        // modes unless its status is HIDDEN.
        setVisibility(if ((attributeIndex != -1 || mode == ActionItem.NORMAL)
                && attribute?.status != AttributeStatus.HIDDEN) View.VISIBLE else View.GONE)
    }

    override fun setValue(value: Any?) {
        val attrValue = value
        when (type) {
            0 -> {
                currentValue = attrValue

                tvValue.text = when {
                    attrValue == null -> "--"
                    attrValue is Int -> when {
                        attrValue != Int.MAX_VALUE -> "$attrValue"
                        else -> "-"
                    }
                    attrValue is Double -> if (attrValue.isFinite()) "$attrValue" else "-"
                    attrValue is CharSequence -> attrValue
                    else -> "$attrValue"
                }
            }
            else -> {
                // Values that do not parse become NEGATIVE_INFINITY, which shows the formatter's
                // nullText and makes getValue report invalid.
                val dValue = parseDoubleOrNull(value) ?: Double.NEGATIVE_INFINITY
                currentValue = dValue
                tvValue.text = if (!dValue.isFinite()) {
                    (this.value as UnitFormatter).nullText
                } else UnitFormatter.formatSpannable(this@SimpleAttributePanel.value as UnitFormatter, parseDouble(attrValue))
            }
        }
    }

}
