/*
 * Shows one attribute either as read-only text or as an editable auto-complete field, and
 * updateState switches between the two. createLayout must run first, because it binds the views,
 * the suggestion data source and the input mode for the type, and updateState, setValue and
 * getValue all rely on these. In edit mode, SearchTextWatcher sends typed text to the data
 * source's adapter, and ItemClickHandler writes a picked suggestion back into the field. getValue
 * reads the field and converts it by attribute type, while setValue writes one string into both
 * views.
 */
package attributepanel

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import app.attribute.AttributeStatus
import attributes.AttributeType
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.layers.LayerDb
import app.common.AppContext
import app.common.ResourceStrings
import conversion.GeometryConverter
import org.locationtech.jts.geom.Geometry
import handlers.MultiTypeHandler
import parsing.parseDouble
import parsing.parseInt
import textinput.getTrimmedText
import views.gone
import views.visible
import app.ui4.ViewUtils
import widgets.setTextInputError

/**
 * Panel with a single editable value field (text or number)
 */
class EditTextAttributePanel(
        val activity: ItemDbDetailsActivity,
        val layer: LayerDb,
        attributeIndex: Int, value: Any?
) : AttributePanel(layer.scheme, attributeIndex, value) {

    lateinit var tvValue: TextView
    lateinit var actvEdit: AutoCompleteTextView
    /**
     * Last text passed to the suggestion adapter; it is first assigned in EDIT mode, so
     * SearchTextWatcher must not fire before updateState(EDIT) has run.
     */
    lateinit var lastText: String
    lateinit var suggestionsTextWatcher: SearchTextWatcher
    lateinit var dataSource: MultiTypeHandler

    override fun getValue(checkValidity: Boolean): AttributeValueResult {
        // With validation the trimmed text is used; without it the raw text is kept and only an
        // empty field becomes null, so whitespace survives on that path.
        val text = if (checkValidity)
            actvEdit.getTrimmedText(removeWhitespaces = true)
        else actvEdit.text.toString().ifEmpty { null }

        val attribute = attribute
        return when {
            text != null -> {
                // Only INTEGER, DOUBLE and STRING produce a value; any other type with non-empty
                // text throws IllegalArgumentException.
                when (attribute?.type) {
                    AttributeType.INTEGER -> {
                        // A parse result equal to Int.MIN_VALUE, the first argument given, is
                        // treated as not an integer; FieldTextWatcher clears the error shown here
                        // on the next edit.
                        if (checkValidity && parseInt(Int.MIN_VALUE, text) == Int.MIN_VALUE) {
                            actvEdit.setTextInputError(ResourceStrings.getString(R.string.text_is_not_integer))
                            return AttributeValueResult(null, false)
                        }
                        val intVal: Number = parseInt(0, text)
                        AttributeValueResult(
                                value = intVal,
                                valid = true
                        )
                    }
                    AttributeType.DOUBLE -> AttributeValueResult(parseDouble(text), true)
                    AttributeType.STRING -> AttributeValueResult(text, true)
                    else -> throw IllegalArgumentException("Invalid attribute: ${attribute?.type}")
                }
            }
            // An empty field is invalid only for a required attribute; otherwise it yields a valid
            // null.
            attribute?.isRequired == true -> {
                AttributeValueResult(null, false)
            }
            else -> AttributeValueResult(null, true)
        }
    }

    override fun createLayout(inflater: LayoutInflater): LinearLayout {
        val view = inflater.inflate(R.layout.view_attribute_panel_edit_text, null) as LinearLayout
        // Unchecked cast: a handler of any other type throws ClassCastException here.
        dataSource = activity.project.handlerHolder.handler as MultiTypeHandler
        tvValue = view.findViewById(R.id.text_view_value)
        actvEdit = view.findViewById(R.id.edit_text_value)
        actvEdit.onItemClickListener = ItemClickHandler(actvEdit, this)

        // Throws NullPointerException when the panel has no attribute, because every later branch
        // depends on its type.
        val type = attribute?.type!!

        val title = type.title
        actvEdit.hint = title
        actvEdit.threshold = 1
        suggestionsTextWatcher = SearchTextWatcher(this)

        when (type) {
            AttributeType.STRING -> {
                actvEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                actvEdit.maxLines = 10
            }
            AttributeType.INTEGER -> {
                actvEdit.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
                // Only INTEGER fields get the watcher that clears the error set by getValue.
                actvEdit.addTextChangedListener(FieldTextWatcher(this))
            }
            AttributeType.DOUBLE -> {
                actvEdit.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                        or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
            else -> {
            }
        }

        return view
    }

    override fun updateState(mode: ActionItem, currentGeometryTypeId: String) {
        val attributeReadonly = attribute?.status

        when (mode) {
            ActionItem.NORMAL -> {
                // Detached before setValue, so that writing the value back into the field does not
                // send a suggestion query.
                actvEdit.removeTextChangedListener(suggestionsTextWatcher)
                // Unvalidated read: an empty field hides the panel only when the attribute is
                // required, and a HIDDEN status hides it in every case.
                val result = getValue(false)
                if (result.valid && attributeReadonly != AttributeStatus.HIDDEN) {
                    setValue(result.value)
                    setVisibility(View.VISIBLE)
                    tvValue.visible(null)
                    actvEdit.gone(null)
                } else {
                    setVisibility(View.GONE)
                }
            }
            ActionItem.EDIT -> {
                actvEdit.isEnabled = attributeReadonly == AttributeStatus.EDITABLE
                actvEdit.addTextChangedListener(suggestionsTextWatcher)
                lastText = actvEdit.text.toString()
                setVisibility(if (attributeReadonly != AttributeStatus.HIDDEN) View.VISIBLE else View.GONE)
                tvValue.gone(null)
                actvEdit.visible(null)
            }
        }
    }

    /**
     * Sets value
     */
    override fun setValue(value: Any?) {
        val stringValue = when (attribute?.type) {
            // Geometry values go through GeometryConverter; other values use toString, and null
            // becomes an empty string.
            AttributeType.GEOMETRY -> GeometryConverter.convert(value as Geometry?).toString()
            else -> value?.toString() ?: ""
        }

        // The project directory and the app data directory, with null entries dropped, are handed
        // to setClickableText together with the text.
        val files = listOfNotNull(activity.project.getDirectory(), AppContext.getApp().getDataDirectory()).toTypedArray()
        ViewUtils.setClickableText(tvValue, stringValue, files)
        // The edit field gets the same string, so switching to EDIT starts from the displayed
        // value.
        actvEdit.setText(stringValue)
    }

    /**
     * Fills the edit field with a clicked suggestion
     */
    private class ItemClickHandler(
            private val editView: AutoCompleteTextView,
            private val owner: EditTextAttributePanel
    ) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Replaces the field text with the adapter item at the clicked position; if
            // SearchTextWatcher is attached, that new text is then sent to the adapter as well.
            editView.setText(owner.dataSource.adapter.getItem(position))
        }
    }

    /**
     * Text watcher for finding suggestions
     */
    class SearchTextWatcher(
            private val owner: EditTextAttributePanel
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            val currentText = owner.actvEdit.text.toString()
            // Skips callbacks that leave the text unchanged, such as setText with the current
            // string, so the adapter is queried only on real changes.
            if (owner.lastText == currentText) {
                return
            }
            owner.lastText = currentText
            owner.dataSource.adapter.setData(currentText)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Text watcher for number input
     */
    private class FieldTextWatcher(
            private val owner: EditTextAttributePanel
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Clears any error that getValue set as soon as the user edits the number.
            owner.actvEdit.error = null
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

}
