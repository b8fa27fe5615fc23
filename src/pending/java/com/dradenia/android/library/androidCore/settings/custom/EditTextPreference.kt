package com.dradenia.android.library.androidCore.settings.custom

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
import android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
import android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.preference.Preference
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.common.ResourceStrings
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.editpreference.InputType
import edittext.sGetText
import util.setPlaceholderDrawable
import edittext.setupNumericInputDefaults
import app.parse.ValueParser
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import app.lang.PreferenceHelper as SummaryBuilder
import app.ui7.StyledText
import app.units.UnitFormatter
import app.ui4.NoOpTextWatcher
import app.ui4.ViewUtils
import app.ui7.LabelSpec

/**
 * Edit text preference without default system dependencies.
 */
open class EditTextPreference(
    context: Context
) : PreferenceEx(context, false), PreferenceClickListener, NoOpTextWatcher {

    /**
     * Input type for formatting.
     */
    lateinit var specialInput: InputType
        /**
         * Changes only through setSpecialInput or setUnit, which also update keyboard
         * and summary.
         */
        private set

    /**
     * Unit used for formatting of the value.
     */
    var unit: UnitFormatter? = null
        private set

    /**
     * Marker if preference has some boundaries as
     * minimum, maximum, etc.
     */
    private var hasRange = false

    /**
     * Linear layout containing input view.
     */
    private val container: LinearLayout = ViewUtils.createLinearLayout(context).also {
        // The inflated layout's first child must be the EditText that input reads.
        View.inflate(context, R.layout.view_edit_text, it)
    }

    /**
     * Input view to define default value.
     */
    val input: EditText = (container.getChildAt(0) as EditText).apply {
        // The preference listens itself, so every edit goes through afterTextChanged.
        addTextChangedListener(this@EditTextPreference)
    }

    /**
     * Default value of preference.
     */
    private var text: String = ""

    /**
     * Setting either bound, even to infinity, enables range checks in validate and disables the
     * zero check.
     */
    var minimum = Double.NEGATIVE_INFINITY
        @JvmName("setMinimumBound")
        set(value) {
            field = value
            hasRange = true
        }
    /**
     * Acts only when strictly between minimum and maximum, so it stays inactive at negative
     * infinity.
     */
    var recommendedMinimum = Double.NEGATIVE_INFINITY
    var maximum = Double.POSITIVE_INFINITY
        @JvmName("setMaximumBound")
        set(value) {
            field = value
            hasRange = true
        }

    fun setMinimum(value: Double) {
        minimum = value
    }

    fun setMaximum(value: Double) {
        maximum = value
    }

    /**
     * Callback used for formatting the text for current value.
     */
    private val textFormatter: (String?) -> CharSequence? = { formatValue(it) }

    /**
     * IGNORE keeps a plain text keyboard and an empty summary until a real type is set.
     */
    init {
        // prepare defaults - it's better to enable default keyboard
        setSpecialInput(InputType.IGNORE)

        // set click listener
        onPreferenceClickListener = this
    }

    /**
     * Set input type for formatting and matching keyboard.
     */
    fun setSpecialInput(value: InputType) {
        specialInput = value
        when (value) {
            InputType.TEXT_MULTI -> input.inputType = TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_MULTI_LINE

            InputType.PIXELS, InputType.INTEGER -> input.inputType = TYPE_CLASS_NUMBER

            InputType.PERCENT -> input.inputType = TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_SIGNED

            InputType.DECIMAL -> input.inputType = TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL

            else -> input.inputType = TYPE_CLASS_TEXT
        }
        updateSummary()
    }

    /**
     * Override input type to simplify setup.
     */
    fun setUnit(value: UnitFormatter) {
        specialInput = InputType.UNIT
        unit = value
        // Zero digits means whole numbers only, so the decimal flag is left off.
        input.inputType = if (value.digits == 0) {
            TYPE_CLASS_NUMBER
        } else {
            TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL
        }
        updateSummary()
    }

    final override fun shouldDisableDependents(): Boolean {
        // Empty text disables dependent preferences.
        return TextUtils.isEmpty(text) || super.shouldDisableDependents()
    }

    /**
     * Summary flag of formatSummary: the value is shown in the accent color while the preference is
     * enabled and in the disabled color otherwise (as SliderPreference passes isEnabled).
     */
    private val customSummarySubJoin: Boolean
        get() = isEnabled

    final override fun formatSummary(currentSummary: CharSequence): CharSequence {
        // if we should ignore value, return empty summary
        if (specialInput === InputType.IGNORE) {
            return ""
        }
        val subJoin = customSummarySubJoin
        return SummaryBuilder.buildSummary(textFormatter.invoke(text) ?: "", currentSummary, subJoin)
    }

    /**
     * Get value in necessary format.
     */
    val value: Double
        get() = when (specialInput) {
            // values with pixels
            InputType.PIXELS -> ValueParser.parseInt(0, input.text.toString()).toDouble()

            // values with percents
            InputType.PERCENT,
            InputType.DECIMAL -> {
                // Comma becomes a dot and the byte order mark is removed. For example, "12,5"
                // becomes 12.5, giving 0.125. Blank or unparsable text gives 0.0.
                val percent = input.text.toString()
                    .takeIf { !it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull()
                ((percent ?: 0.0F) / 100.0F).toDouble()
            }

            // other cases
            InputType.UNIT -> input.sGetText(unit!!) { }
            InputType.INTEGER -> ValueParser.parseInt(0, input.text.toString()).toDouble()

            else -> {
                error("Unable to get value from current input type")
                // Returned only if errorIllegalState does not throw. Text types have no numeric
                // value.
                0.0
            }
        }

    /**
     * Handle formatting of value based on input type.
     * @param value incoming value for formatting
     * @return properly formatted value.
     */
    fun formatValue(value: String?): CharSequence? {
        return when (specialInput) {
            InputType.PIXELS -> value + " px"
            InputType.PERCENT -> {
                val percent = value
                    ?.takeIf { !it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull()
                // The value is stored as a fraction and shown as a whole percent, for example
                // "0.25" shown as "25 %".
                AppFormatter.formatNumber(0, ((percent ?: 0.0F) * 100.0F).toDouble()) + " %"
            }
            InputType.INTEGER -> ValueParser.parseInt(0, value).toString()

            // other cases
            InputType.UNIT -> UnitFormatter.formatSpannable(unit!!, ValueParser.parseDouble(value!!))

            else -> value
        }
    }

    /**
     * Validate text value based on input type.
     * @param value value to check
     * @return if value is ok or not
     */
    fun validate(value: Double): Boolean {
        if (hasRange) {
            if (value < minimum) {
                input.error = ResourceStrings.getString(
                    R.string.value_below_minimum_X,
                    formatValue(minimum.toString())
                )
                return false
            }
            if (value > maximum) {
                input.error = ResourceStrings.getString(
                    R.string.value_above_maximum_X,
                    formatValue(maximum.toString())
                )
                return false
            }
            // NaN fails both bound comparisons, so it is caught here, after the bounds.
            if (!value.isFinite()) {
                input.error = ResourceStrings.getString(R.string.invalid_value)
                return false
            }
            if (recommendedMinimum > minimum && recommendedMinimum < maximum && value < recommendedMinimum) {
                input.error = ResourceStrings.getString(
                    R.string.value_below_recommended_minimum_X,
                    formatValue(recommendedMinimum.toString())
                )
                // Below the recommended minimum only a warning is shown, and the value is still
                // accepted.
                return true
            }
        } else {
            // Without any bound set, only zero is rejected.
            if (value == 0.0) {
                input.error = ResourceStrings.getString(R.string.invalid_value)
                return false
            }
        }
        return true
    }

    final override fun onPreferenceClick(preference: Preference): Boolean {
        // detach view
        (container.parent as ViewGroup?)?.removeView(container)

        // set text into input and add content
        when (specialInput) {
            InputType.PIXELS -> {
                input.setText(text)
                input.setPlaceholderDrawable(R.drawable.ic_label_pixel)
            }
            InputType.PERCENT -> {
                val percent = text
                    .takeIf { !it.isBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\ufeff", "")
                    ?.toFloatOrNull()
                // Converts the stored fraction to a whole percent for editing, for example "0.5"
                // to "50".
                input.setText(AppFormatter.formatNumber(0, ((percent ?: 0.0F) * 100.0F).toDouble()))
                input.setPlaceholderDrawable(R.drawable.ic_label_percent)
            }

            // other cases
            InputType.UNIT -> input.setupNumericInputDefaults(ValueParser.parseDouble(text), unit!!)

            else -> input.setText(text)
        }

        // preselect all text
        ViewUtils.preselectText(input)

        // build and show dialog
        DialogBuilder(context, true)
            .apply {
                contentParams = LabelSpec(this@EditTextPreference.title.toString(), 0)
                customView = container
                wrapContent = true
                setPositive(R.string.set) { _, _ -> validate(this@EditTextPreference.value) }
                setCancel()
            }
            .build(DialogSize.MIDDLE)
            .also {
                val buttonsPanel = it.buttonsPanel
                val params = buttonsPanel.layoutParams as ViewGroup.MarginLayoutParams
                // Adds triple component padding between the input and the buttons.
                params.setMargins(0, ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_triple), 0, 0)
                buttonsPanel.layoutParams = params
            }.show()
        return true
    }

    final override fun afterTextChanged(s: Editable) {
        // Only these types validate while typing. INTEGER and text types do not.
        when (specialInput) {
            InputType.PIXELS,
            InputType.PERCENT,
            InputType.UNIT -> validate(value)
            else -> {}
        }
    }

    /**
     * The XML default is read as a string, matching onSetInitialValue.
     */
    final override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getString(index)
    }

    final override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // read passed value
        val value: String? = when {
            // When restoring, the current text is the fallback if nothing was persisted.
            restoreValue -> getPersistedString(text)
            else -> defaultValue as String
        }

        // set value for the first time
        setText(value)
    }

    /**
     * Set new default text value.
     * @param value new value to set, null is stored as empty text
     */
    private fun setText(value: String?) {
        // ensure we have a value
        val newValue = value ?: ""

        // log current state
        val wasBlocking = shouldDisableDependents()

        // update text value
        this.text = newValue
        // Text is updated before the second check, so the comparison sees the new value.
        this.persistString(newValue)

        // notify about dependency changes (if necessary)
        val isBlocking = shouldDisableDependents()
        // Dependents are notified only when the blocking state flips.
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking)
        }
    }
}
