/*
 * A settings entry that keeps a single string value and edits it in a dialog built around one
 * reusable EditText. The chosen InputType decides the keyboard, how the stored string is shown in
 * the field and the summary, and how the typed text is parsed back. A click loads the stored value
 * into the field and opens the dialog. The positive button parses and validates the text, lets the
 * change listener veto it, then persists it and refreshes the summary. Numeric modes are checked
 * against an optional range, and an empty value disables dependent preferences.
 */
package com.dradenia.android.library.core.settings.custom

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.core.R
import common.ListDialog
import common.MeasureUnit
import common.NumberFormatter
import common.NumberParser
import common.SummaryFormatter
import common.TextFieldUtils
import common.ValueTextWatcher
import common.ViewFactory
import common.getDimen
import common.getRequiredText
import common.getString
import common.getUnitValue
import common.isValid
import common.setIcon
import common.setUnitValue
import common.shake
import common.showError
import android.text.InputType as TextInputType

/**
 * Custom [PreferenceEx] with option to specify type of input on click
 */
class EditTextPreference(
        context: Context
) : PreferenceEx(context), Preference.OnPreferenceClickListener, ValueTextWatcher {

    /**
     * Assigned by setInputType(IGNORE) in init, so it is set before any click, summary or watcher
     * call reads it.
     */
    private lateinit var inputType: InputType
    /**
     * Set only by setUnit; the UNIT branches dereference it with !!, so setUnit must run before
     * any UNIT value is shown, parsed or formatted.
     */
    private var unit: MeasureUnit? = null

    /**
     * Built once and reused by every dialog, which is why onPreferenceClick first detaches it from
     * its previous parent.
     */
    private val container = ViewFactory.createLayout(context).also {
        // create layout for content
        View.inflate(context, R.layout.view_edit_text, it)
    }
    /**
     * The first child of the inflated layout must be the EditText; registering this object as
     * watcher routes every edit to afterTextChanged for live validation.
     */
    private val input = (container.getChildAt(0) as EditText).also {
        it.addTextChangedListener(this)
    }

    /**
     * The stored string; in PERCENT mode it holds a fraction, so "0.25" is shown to the user as
     * 25.
     */
    private var value: String = ""

    /**
     * Infinite bounds by default; rangeSet switches validate from the zero-only check to range
     * checks once either bound is set.
     */
    private var minimum: Double = Double.NEGATIVE_INFINITY
    private var recommendedMinimum: Double = Double.NEGATIVE_INFINITY
    private var maximum: Double = Double.POSITIVE_INFINITY
    private var rangeSet: Boolean = false

    /**
     * Permits a zero or otherwise rejected numeric value, and permits empty text in the text
     * modes.
     */
    private var allowZero = false

    /**
     * Used only for the summary; validation messages always go through formatValue.
     */
    private var formatter: (String) -> CharSequence = { formatValue(it) }

    // INITIALIZATION

    init {
        // set initial values
        setInputType(InputType.IGNORE)

        // click related items
        onPreferenceClickListener = this
    }

    // DATA

    fun setValue(value: String) {
        // The old disable state is captured first so notifyDependencyChange fires only on a real
        // transition, e.g. "" to "abc" re-enables dependents.
        val shouldDisableDependents = shouldDisableDependents()
        this.value = value
        persistString(value)

        val isBlocking = shouldDisableDependents()
        if (isBlocking != shouldDisableDependents) {
            notifyDependencyChange(isBlocking)
        }
    }

    // NUMBERS

    private fun isNumeric(): Boolean {
        // Only these three modes get live validation while typing; INTEGER and DECIMAL are
        // validated only when the positive button is pressed.
        return when (inputType) {
            InputType.UNIT,
            InputType.PIXELS,
            InputType.PERCENT -> true
            else -> false
        }
    }

    /**
     * Reads the field text, not the stored value. Typing "25" in PERCENT yields 0.25, and DECIMAL
     * is divided by 100 the same way. Text modes throw, so callers reach this only from numeric
     * branches.
     */
    private fun getNumericValue(): Double {
        return when (inputType) {
            InputType.UNIT -> input.getUnitValue(unit!!)
            InputType.PIXELS,
            InputType.INTEGER -> NumberParser.parseInt(input.text.toString()).toDouble()
            InputType.PERCENT,
            InputType.DECIMAL -> (NumberParser.parseFloat(input.text.toString()) / 100.0f).toDouble()
            else -> throw IllegalStateException("Unable to get value from current input type")
        }
    }

    // FORMATTING

    override fun formatSummary(summary: CharSequence): CharSequence {
        // IGNORE mode shows no value in the summary at all.
        return if (inputType != InputType.IGNORE) {
            SummaryFormatter.format(ctx, formatter(value), summary)
        } else {
            ""
        }
    }

    fun setFormatter(formatter: (String) -> CharSequence) {
        this.formatter = formatter
        // Rebinds the preference so the summary is re-rendered with the new formatter.
        notifyChanged()
    }

    // CONFIG

    fun setInputType(inputType: InputType) {
        // The unit field is left untouched here. PERCENT allows a sign but no decimal point, so
        // percentages are entered as whole numbers.
        this.inputType = inputType

        when (inputType) {
            InputType.PIXELS,
            InputType.INTEGER -> input.inputType = TextInputType.TYPE_CLASS_NUMBER
            InputType.PERCENT -> input.inputType = TextInputType.TYPE_CLASS_NUMBER or TextInputType.TYPE_NUMBER_FLAG_SIGNED
            InputType.DECIMAL -> input.inputType = TextInputType.TYPE_CLASS_NUMBER or TextInputType.TYPE_NUMBER_FLAG_DECIMAL
            InputType.TEXT_MULTI -> input.inputType = TextInputType.TYPE_TEXT_FLAG_MULTI_LINE or TextInputType.TYPE_CLASS_TEXT
            else -> input.inputType = TextInputType.TYPE_CLASS_TEXT
        }
        notifyChanged()
    }

    /**
     * Switches to UNIT mode directly. A unit id of 0 gets an integer-only keyboard, matching the
     * zero decimals used when such a value is saved.
     */
    fun setUnit(unit: MeasureUnit) {
        this.inputType = InputType.UNIT
        this.unit = unit

        if (unit.id == 0) {
            input.inputType = TextInputType.TYPE_CLASS_NUMBER
        } else {
            input.inputType = TextInputType.TYPE_CLASS_NUMBER or TextInputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        notifyChanged()
    }

    // CLICK METHODS

    override fun onPreferenceClick(preference: Preference): Boolean {
        // remove from parent
        (container.parent as ViewGroup?)?.removeView(container)

        // adjust input for different type
        when (inputType) {
            InputType.UNIT -> {
                // The stored UNIT string is a plain number that setUnitValue renders in the unit.
                val unitValue = NumberParser.parseDouble(value)
                input.setUnitValue(unitValue, unit!!, 0)
            }
            InputType.PIXELS -> {
                input.setText(value)
                input.setIcon(R.drawable.ic_label_pixel)
            }
            InputType.PERCENT -> {
                // Converts the stored fraction back to a whole percent: "0.25" becomes 0.25 * 100
                // = 25, formatted with 0 decimals as "25".
                input.setText(NumberFormatter.format((NumberParser.parseFloat(value) * 100.0f).toDouble(), 0))
                input.setIcon(R.drawable.ic_label_percent)
            }
            else -> input.setText(value)
        }

        // move to end
        TextFieldUtils.moveCursorToEnd(input)

        // build dialog
        ListDialog.Builder(context, true).run {

            // Hands the preference's activity result registry to the dialog builder.
            setRegistry(activityResultRegistry)

            // set custom view
            setContentView(container, true)

            // set buttons
            setPositiveButton(R.string.set, ListDialog.ItemClickListener { _, _, _ ->
                val newValue = when (inputType) {
                    // A null from a failed validate reaches the elvis below, so the listener
                    // returns false and the stored value is not changed.
                    InputType.UNIT -> {
                        getNumericValue().takeIf { validate(it) }?.let {
                            // Unit id 0 saves 0 decimals; otherwise id + 1 decimals, e.g. id 2
                            // saves 3 decimals.
                            val decimals = if (getUnit()!!.id == 0) 0 else getUnit()!!.id + 1
                            NumberFormatter.format(it, decimals)
                        }
                    }
                    InputType.INTEGER,
                    InputType.PIXELS -> {
                        getNumericValue().takeIf { validate(it) }?.toString()
                    }
                    InputType.DECIMAL,
                    InputType.PERCENT -> {
                        // Double.toString stores the parsed fraction, so typing "25" saves "0.25",
                        // which the click handler turns back into 25.
                        getNumericValue().takeIf { validate(it) }?.toString()
                    }
                    else -> {
                        // With allowZero the raw text is taken even when empty; otherwise
                        // getRequiredText is used, and a null result aborts through the elvis.
                        if (allowZero) {
                            input.text.toString()
                        } else {
                            input.getRequiredText()
                        }
                    }
                } ?: return@ItemClickListener false

                // If the change listener rejects the value, the field shakes and both the stored
                // value and the persisted copy stay as they were.
                if (callChangeListener(newValue)) {
                    if (shouldPersist()) {
                        persistString(newValue)
                    }
                    // Assigned directly rather than through setValue, so the dependency-change
                    // check in setValue does not run on this path.
                    value = newValue
                    notifyChanged()
                    return@ItemClickListener true
                } else {
                    input.shake()
                    return@ItemClickListener false
                }
            })
            // The cancel button discards the edit; the stored value is left as it was.
            setNegativeButton(R.string.cancel, ListDialog.ItemClickListener { _, _, _ -> true })

            // create dialog
            build(ListDialog.Position.MIDDLE).run {

                // Adds top padding above the content; the layout params are cast to
                // MarginLayoutParams.
                contentView?.let { view ->
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, R.dimen.component_padding_triple.getDimen(), 0, 0)
                    view.layoutParams = params
                }

                show()
            }
        }
        return true
    }

    // DEFAULT VALUE

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        // The XML default is read as a string, matching the string type of the stored value.
        return a.getString(index)
    }

    /**
     * When restoring, the current value is the fallback for getPersistedString, and a null result
     * becomes "".
     */
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        setValue(if (restorePersistedValue) {
            getPersistedString(value)
        } else {
            defaultValue as String
        } ?: "")
    }

    override fun shouldDisableDependents(): Boolean {
        // An empty value always disables dependents, on top of the superclass rules.
        return (TextUtils.isEmpty(value) || super.shouldDisableDependents())
    }

    // WATCHER

    override fun afterTextChanged(s: Editable) {
        if (isNumeric()) {
            // The Boolean result is ignored; the call only puts an error on the field as the user
            // types.
            validate(getNumericValue())
        }
    }

    // HELPERS

    private fun formatValue(value: String): CharSequence {
        // Also formats range bounds in error messages, e.g. a PERCENT minimum of 0.1 shows as "10
        // %". PIXELS appends " px" to the raw string.
        return when (inputType) {
            InputType.UNIT -> unit!!.format(NumberParser.parseDouble(value))
            InputType.PIXELS -> "$value px"
            InputType.PERCENT -> "${NumberFormatter.format((NumberParser.parseFloat(value) * 100.0f).toDouble(), 0)} %"
            InputType.INTEGER -> NumberParser.parseInt(value).toString()
            else -> value
        }
    }

    /**
     * Checks run in order: minimum, maximum, isValid, then the recommended minimum. Only the last
     * one warns and still passes; e.g. with min 0, recommended 5, max 100, a value of 3 shows a
     * warning and returns true.
     */
    private fun validate(value: Double): Boolean {
        if (rangeSet) {
            when {
                value < minimum -> {
                    val min = formatValue(minimum.toString())
                    input.showError(R.string.value_below_minimum_X.getString(min))
                    return false
                }
                value > maximum -> {
                    val max = formatValue(maximum.toString())
                    input.showError(R.string.value_above_maximum_X.getString(max))
                    return false
                }
                !value.isValid() && !allowZero -> {
                    input.showError(R.string.invalid_value)
                    return false
                }
                recommendedMinimum > minimum && recommendedMinimum < maximum && value < recommendedMinimum -> {
                    val min = formatValue(recommendedMinimum.toString())
                    input.showError(R.string.value_below_recommended_minimum_X.getString(min))
                }
            }
        } else if (value == 0.0 && !allowZero) {
            input.showError(R.string.invalid_value)
            return false
        }
        return true
    }

    // PROPERTIES

    fun getEditText() = input

    /**
     * Does not set rangeSet. It takes effect only once a bound is set and when it lies strictly
     * between minimum and maximum.
     */
    fun setRecommendedMinimum(value: Double) {
        this.recommendedMinimum = value
    }

    fun setMinValue(value: Double) {
        this.minimum = value
        rangeSet = true
    }

    fun setMaxValue(value: Double) {
        this.maximum = value
        rangeSet = true
    }

    fun setAllowZero(value: Boolean) {
        this.allowZero = value
    }

    fun getUnit() = unit

    fun getMinValue() = minimum

    fun getMaxValue() = maximum

    fun isZeroAllowed() = allowZero

    // CONSTANTS

    /**
     * Available type of input that could be used
     */
    enum class InputType {
        /**
         * Text input with no value shown in summary
         */
        IGNORE,
        /**
         * Basic text input
         */
        TEXT,
        /**
         * Multiline text input
         */
        TEXT_MULTI,
        /**
         * Input in pixels
         */
        PIXELS,
        /**
         * Input in percents
         */
        PERCENT,
        /**
         * Input in custom units
         */
        UNIT,
        /**
         * Integer input
         */
        INTEGER,
        /**
         * Decimal input
         */
        DECIMAL
    }
}
