/*
 * Builds editable state for the string preferences passed in saved state under "preferences", and
 * writes the values back once they pass validation. At construction each PrefString configures a
 * temporary EditPreferenceViewModelPreference, which supplies the unit and the range, and the
 * stored value is formatted (with its unit when there is one) into a ValidatedStateFlow.
 * applyValues checks every item against the blank, minimum and maximum rules. Only when all items
 * pass does it convert each text back from its unit and store it through the item's own setter.
 */
package com.dradenia.android.library.androidCore.settings.custom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import app.common.AppContext
import app.dialog.EventViewModel
import app.editpreference.PreferenceState
import forms.ValidatedStateFlow
import app.parse.ValueParser
import app.ui7.StyledText
import app.ui7.LabelSpec

class EditPreferenceViewModel(
    savedState: SavedStateHandle
) : EventViewModel() {

    // preferences
    val items: List<PreferenceState> = (savedState.get<Any>("preferences") as Array<*>)
        // get single item
        .map { item ->
            item as PrefString

            // prepare
            val preference = EditPreferenceViewModelPreference(AppContext.getUiContext()).also {
                // The helper preference is only used to read unit, minimum and maximum, so those
                // reads must come after configurePreference has run on it.
                item.configurePreference(it)
            }

            // readable values
            val title = item.title.toString()
            val summary = item.summary.toString()

            // formatted value
            val unit = preference.unit
            // With a unit, the stored number is read as a double and formatted with the unit's
            // default decimals; without one, the raw string is shown.
            val value = if (unit != null) {
                val number = item.getDouble()
                unit.formatWithSeparator(unit.defaultDecimals, number, false, " ")
            } else {
                item.getValue()
            }
            val valueState = ValidatedStateFlow<String>(value, viewModelScope)

            PreferenceState(
                name = title,
                description = summary,
                value = valueState,
                unit = unit,
                minimumValue = preference.minimum,
                maximumValue = preference.maximum,
                setValue = item::setValue
            )
        }

    fun applyValues() {
        // Using map rather than all makes compareAndSetAll run for every item instead of stopping
        // at the first one that fails.
        val isValid = items
            .map { item ->
                val maximumValue = item.maximumValue
                val minimumValue = item.minimumValue
                val unit = item.unit
                item.value.compareAndSetAll(
                    StyledText(R.string.invalid_value) to { text: String ->
                        text.isNotBlank()
                    },
                    StyledText(
                        R.string.value_below_minimum_X,
                        LabelSpec(unit?.let { app.units.UnitFormatter.formatSpannable(it, minimumValue) }?.toString() ?: minimumValue.toString(), 0)
                    ) to { text: String ->
                        ValueParser.parseDoubleOrZero(text) >= item.minimumValue
                    },
                    StyledText(
                        R.string.value_above_maximum_X,
                        LabelSpec(unit?.let { app.units.UnitFormatter.formatSpannable(it, maximumValue) }?.toString() ?: maximumValue.toString(), 0)
                    ) to { text: String ->
                        ValueParser.parseDoubleOrZero(text) <= item.maximumValue
                    },
                )
            }
        if (isValid.all { it }) {
            items.forEach { item ->
                val setValue = item.setValue
                val unit = item.unit
                val value = item.value.state.value
                // Text typed in the unit is converted back with convertFromUnit and stored as a
                // string, and plain values are stored exactly as typed.
                val finalValue = if (unit != null) {
                    unit.convertFromUnit(unit.defaultDecimals, ValueParser.parseDoubleOrZero(value)).toString()
                } else {
                    value
                }
                setValue(finalValue)
                refresh()
            }
        }
    }
}
