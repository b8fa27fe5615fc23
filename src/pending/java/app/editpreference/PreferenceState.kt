package app.editpreference

import forms.ValidatedStateFlow
import app.units.UnitFormatter

/**
 * State of a single editable preference.
 * @param name preference name
 * @param description preference description
 * @param value edited preference value
 * @param unit unit used to format numeric input, if any
 * @param minimumValue minimum value
 * @param maximumValue maximum value
 * @param setValue setter of a new value
 */
data class PreferenceState(
    @JvmField
    val name: String,
    val description: String,
    val value: ValidatedStateFlow<String>,
    @JvmField
    val unit: UnitFormatter?,
    @JvmField
    val minimumValue: Double,
    @JvmField
    val maximumValue: Double,
    val setValue: (input: String) -> Unit
)
