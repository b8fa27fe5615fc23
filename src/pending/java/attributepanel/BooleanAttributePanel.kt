/*
 * Shows a boolean attribute as a single checkbox. The base class's bind inflates the layout, then
 * calls setValue with the initial value, then updateState, so the checkbox already exists when the
 * other overrides use it.
 */
package attributepanel

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import app.attribute.AttributeStatus
import app.parse.ValueParser
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DataScheme

/**
 * Panel for boolean attributes.
 */
class BooleanAttributePanel : AttributePanel {

    /**
     * Set only in createLayout, so reading it before bind has run throws because it is lateinit.
     */
    lateinit var chbItem: CheckBox

    constructor(scheme: DataScheme?, attributeIndex: Int, value: Any?) : super(scheme, attributeIndex, value) {}

    override fun createLayout(inflater: LayoutInflater): LinearLayout {
        // create parent
        val parent = inflater.inflate(R.layout.view_attribute_panel_boolean, null) as LinearLayout

        // configure view
        chbItem = parent.findViewById(R.id.checkbox_value)

        // success
        return parent
    }

    /**
     * A null attribute counts as neither hidden nor editable, so its checkbox stays visible but
     * disabled.
     */
    override fun updateState(mode: ActionItem, skip: String) {
        // check for hidden attribute
        if (attribute?.status == AttributeStatus.HIDDEN) {
            // A hidden attribute returns here, so its enabled state is never updated.
            setVisibility2(View.GONE)
            return
        }

        // update value and editability state
        chbItem.setEnabled(attribute?.status== AttributeStatus.EDITABLE &&
                mode == ActionItem.EDIT)
    }

    override fun setValue(value: Any?) {
        // Values the parser cannot read leave the box unchecked.
        chbItem.isChecked = ValueParser.toBooleanOrDefault(value, false)
    }

    override fun getValue(showError: Boolean): AttributeValueResult {
        // The checked state is returned as the integer 1 or 0, not a Boolean, and is always
        // reported valid.
        val value = if (chbItem.isChecked) 1 else 0
        return AttributeValueResult(value, true)
    }
}
