/*
 * Shows a date attribute as formatted text in the normal state and as a picker with a clear button
 * in the edit state. `mode` 0 keeps the time part; any other mode hides the picker's time
 * container and formats the value as a date only. `createLayout` must run first, because it fills
 * the `lateinit` views that every other method uses. `getValue` derives the value and its validity
 * from the picker's `mode`. `updateState` reads that value without side effects and pushes it back
 * through `setValue`, which sets both the text and the picker.
 */
package attributepanel

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.attribute.AttributeStatus
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.data.DateAttribute
import com.dradenia.locus.gis.data.DateOnlyAttribute
import app.common2.FieldFormat
import app.list2.ActionClickListener
import app.ui10.DateTimePanel as DateTimeControlViewGroup
import views.ViewUtils
import java.util.Date

/**
 * Panel for presenting and editing Date and DateTime attributes
 * @param dataScheme    data scheme of layer
 * @param attributeIndex index of attribute in data scheme
 * @param value         attribute primitive value
 * @param mode          kind of panel (0 for date and time, otherwise date only)
 */
class DateTimeAttributePanel(
    dataScheme: DataScheme,
    attributeIndex: Int,
    value: Any?,
    val mode: Int) :
        AttributePanel(dataScheme, attributeIndex, value) {


    /**
     * Text view with current primitive value
     */
    lateinit var tvValue: TextView

    /**
     * Inner container for date time picker
     */
    lateinit var llDateTimeCont: LinearLayout

    /**
     * Clear button
     */
    lateinit var ibClear: ImageButton

    /**
     * Date time picker control
     */
    lateinit var dtPicker: DateTimeControlViewGroup


    /**
     * Both branches inflate the same layout, so `mode` only changes how the picker and clear
     * button are set up. The root is inflated with no parent, so it is not attached to any view
     * here.
     */
    override fun createLayout(inflater: LayoutInflater): LinearLayout {
        return when (mode) {
            0 -> {
                (inflater.inflate(R.layout.view_attribute_panel_date_time, null) as LinearLayout).apply {

                    // store value view
                    this@DateTimeAttributePanel.tvValue = findViewById(R.id.text_view_value)
                    // `LinkMovementMethod` lets clickable spans in the formatted value respond to
                    // taps.
                    this@DateTimeAttributePanel.tvValue.movementMethod = LinkMovementMethod.getInstance()

                    // init date time picker
                    llDateTimeCont = findViewById(R.id.linear_layout_date_time_container)
                    // The picker is built inside `llDateTimeCont` with the last argument 0, where
                    // the date-only branch passes 1.
                    val picker = DateAttributeListener(this@DateTimeAttributePanel, inflater.context, llDateTimeCont, 0)
                    picker.use24Hour = true
                    dtPicker = picker

                    // clear button
                    ibClear = findViewById(R.id.image_button_clear)
                    // Action id 1 tells the panel that the clear button was pressed in
                    // date-and-time mode; the date-only branch sends 2 instead.
                    ibClear.setOnClickListener(ActionClickListener(this@DateTimeAttributePanel, 1))
                }

            }

            else -> {
                (inflater.inflate(R.layout.view_attribute_panel_date_time, null) as LinearLayout).apply {

                    // store value view
                    this@DateTimeAttributePanel.tvValue = findViewById(R.id.text_view_value)
                    this@DateTimeAttributePanel.tvValue.movementMethod = LinkMovementMethod.getInstance()

                    // init date time picker
                    llDateTimeCont = findViewById(R.id.linear_layout_date_time_container)
                    val picker = DateAttributeListener(this@DateTimeAttributePanel, inflater.context, llDateTimeCont, 1)
                    picker.use24Hour = true
                    // The date-only picker gets `ready` set to false, and its time container is
                    // removed from layout with `GONE`, so only the date part stays visible.
                    picker.ready = false
                    picker.timeContainer.visibility = View.GONE
                    dtPicker = picker

                    // clear button
                    ibClear = findViewById(R.id.image_button_clear)
                    ibClear.setOnClickListener(ActionClickListener(this@DateTimeAttributePanel, 2))
                }
            }
        }


    }

    /**
     * The result depends only on the picker's `mode`, not on the attribute's stored value. Both
     * branches below are identical. Example: with the picker in mode 3 and an optional attribute,
     * the result is (null, valid). With a required attribute the result is (null, invalid), and if
     * `createDefault` is true the picker is also switched to mode 2.
     */
    override fun getValue(createDefault: Boolean): AttributeValueResult {

        // A local copy lets the compiler smart-cast `attribute` to non-null for the `isRequired`
        // check.
        val attribute = attribute

        return when (mode) {
            0 -> {

                // Mode 1 carries a date in `millis`. Mode 3 is the state that `setValue` sets when
                // there is no `Date`. Any other mode is treated as invalid.
                when (dtPicker.mode) {
                    1 -> {
                        AttributeValueResult(
                            Date((dtPicker as DateAttributeListener).millis),
                            true)
                    }

                    3 -> {

                        // A missing attribute falls into the required branch, so an empty value
                        // counts as invalid there.
                        if (attribute != null && !attribute.isRequired) {
                            AttributeValueResult(null,
                                true)
                        } else {
                            // Only callers that pass `createDefault` change the picker.
                            // `updateState` passes false, so it reads the value without touching
                            // the picker's mode.
                            if (createDefault) {
                                dtPicker.setMode(2)
                            }
                            AttributeValueResult(null,
                                false)
                        }
                    }

                    else -> {
                        // This is the same side effect as above: an invalid value switches the
                        // picker to mode 2 only when `createDefault` is true.
                        if (createDefault) {
                            dtPicker.setMode(2)
                        }
                        AttributeValueResult(null,
                            false)
                    }
                }
            }

            else -> {
                // The date-only branch uses the same mode rules as the date-and-time branch.
                when (dtPicker.mode) {
                    1 -> {
                        AttributeValueResult(
                            Date((dtPicker as DateAttributeListener).millis),
                            true)
                    }

                    3 -> {
                        if (attribute != null && !attribute.isRequired) {
                            AttributeValueResult(null,
                                true)
                        } else {
                            if (createDefault) {
                                dtPicker.setMode(2)
                            }
                            AttributeValueResult(null,
                                false)
                        }
                    }

                    else -> {
                        if (createDefault) {
                            dtPicker.setMode(2)
                        }
                        AttributeValueResult(null,
                            false)
                    }
                }
            }
        }
    }


    /**
     * An invalid result becomes null, so both "no value" and "invalid" hide the panel in the
     * normal state. A state other than `NORMAL` or `EDIT` leaves all views unchanged.
     */
    override fun updateState(state: ActionItem, path: String) {

        val attribute = attribute

        // get current value
        val value = getValue(false).let {
            if (it.valid) {
                it.value
            } else {
                null
            }
        }

        when (mode) {

            // Date + Time
            0 -> {
                when (state) {

                    ActionItem.NORMAL -> {
                        // A `Date` at epoch 0 counts as empty, just like null. This matches the 0
                        // millis that `setValue` writes when it has no date.
                        if (value == null || (value as? Date)?.time == 0L || attribute?.status == AttributeStatus.HIDDEN) {
                            setVisibility2(View.GONE)
                        } else {
                            // `setValue` is called again with the value just read, which refreshes
                            // the formatted text before the text view is shown.
                            setValue(value)
                            setVisibility2(View.VISIBLE)
                            ViewUtils.hide(llDateTimeCont, null)
                            ViewUtils.hide(ibClear, null)
                            ViewUtils.show(tvValue, null)
                        }
                    }

                    // In edit mode the panel stays visible unless the attribute is hidden, even
                    // when it has no value.
                    ActionItem.EDIT -> {
                        // hide if hidden
                        setVisibility2(if (attribute?.status == AttributeStatus.HIDDEN) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        })
                        ViewUtils.hide(tvValue, null)
                        ViewUtils.show(llDateTimeCont, null)
                        // The picker controls are enabled only for `EDITABLE` attributes, but the
                        // clear button is shown in all cases.
                        ViewUtils.show(ibClear, null)

                        // update controls state
                        (dtPicker as DateAttributeListener).setControlsEnabled(
                            attribute?.status == AttributeStatus.EDITABLE)

                        // check if we have auto update
                        if ((attribute as? DateAttribute)?.autoUpdate == true) {
                            (dtPicker as DateAttributeListener).setMillis(Date().time)
                        }
                    }
                }
            }

            // Date
            else -> {
                when (state) {

                    ActionItem.NORMAL -> {
                        // This uses the same emptiness rule as the date-and-time branch: null,
                        // epoch 0, or a hidden attribute hides the whole panel.
                        if (value == null || (value as? Date)?.time == 0L || attribute?.status == AttributeStatus.HIDDEN) {
                            setVisibility2(View.GONE)
                        } else {
                            setValue(value)
                            setVisibility2(View.VISIBLE)
                            ViewUtils.hide(llDateTimeCont, null)
                            ViewUtils.hide(ibClear, null)
                            ViewUtils.show(tvValue, null)
                        }
                    }

                    // Edit handling matches the date-and-time branch, except for the attribute
                    // type checked for auto update.
                    ActionItem.EDIT -> {
                        // hide if hidden
                        setVisibility2(if (attribute?.status == AttributeStatus.HIDDEN) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        })
                        ViewUtils.hide(tvValue, null)
                        ViewUtils.show(llDateTimeCont, null)
                        ViewUtils.show(ibClear, null)

                        // update controls state
                        (dtPicker as DateAttributeListener).setControlsEnabled(
                            attribute?.status == AttributeStatus.EDITABLE)

                        // check if we have auto update
                        if ((attribute as? DateOnlyAttribute)?.autoUpdate == true) {
                            (dtPicker as DateAttributeListener).setMillis(Date().time)
                        }
                    }
                }
            }

        }
    }

    /**
     * The text is formatted from the raw value, even when that value is not a `Date`. The picker
     * receives millis only from a `Date`; any other value, including null, puts the picker in mode
     * 3 with 0 millis.
     */
    override fun setValue(value: Any?) {

        when (mode) {
            0 -> {
                // `DATE` is used here, while the date-only branch uses `DATE_ONLY`. That choice is
                // the only way the two modes differ in how the text is shown.
                tvValue.text = FieldFormat.DATE.formatter.invoke(value, null)

                val date = value as? Date
                (dtPicker as DateAttributeListener).let {
                    if (date != null) {
                        it.setMillis(date.time)
                    } else {
                        // Mode 3 is set before millis are reset to 0. `getValue` then reports this
                        // state as empty, valid only for optional attributes.
                        it.setMode(3)
                        it.setMillis(0L)
                    }
                }
            }
            // date only
            else -> {
                tvValue.text = FieldFormat.DATE_ONLY.formatter.invoke(value, null)

                val date = value as? Date
                (dtPicker as DateAttributeListener).let {
                    if (date != null) {
                        it.setMillis(date.time)
                    } else {
                        it.setMode(3)
                        it.setMillis(0L)
                    }
                }
            }
        }
    }
}
