package app.ui7

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * Keyboard of a text field: the kind of keys, the IME action and what the keypad action does
 * ([keypadAction] gets the field's text; null leaves the default behaviour of [imeAction]).
 */
open class TextKeyboardOptions(
    val imeAction: ImeAction = ImeAction.Default,
    val keypadAction: ((Any?) -> Unit)? = null,
) {

    /** Kind of keys that the keyboard shows. */
    open val keyboardType: KeyboardType get() = KeyboardType.Text

    /** Options for a Compose text field. */
    fun toKeyboardOptions(): KeyboardOptions =
        KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction)

    /** Actions for a Compose text field: the keypad action gets [text]. */
    fun toKeyboardActions(text: () -> String): KeyboardActions {
        val action = keypadAction ?: return KeyboardActions.Default
        return KeyboardActions(
            onDone = { action(text()) },
            onGo = { action(text()) },
            onNext = { action(text()) },
            onSearch = { action(text()) },
            onSend = { action(text()) },
        )
    }

    /** True when [text] may be typed with this keyboard. */
    open fun accepts(text: String): Boolean = true
}

/** Keyboard for whole numbers, limited to the sign that [range] allows. */
class NumberKeyboardType(
    val range: DateRangeMode = DateRangeMode.ALL,
    imeAction: ImeAction = ImeAction.Default,
    keypadAction: ((Any?) -> Unit)? = null,
) : TextKeyboardOptions(imeAction, keypadAction) {

    override val keyboardType: KeyboardType get() = KeyboardType.Number

    /** Signs that a number keyboard can be limited to. */
    companion object {
        @JvmField val ALL = DateRangeMode.ALL
        @JvmField val NON_NEGATIVE = DateRangeMode.NON_NEGATIVE
        @JvmField val POSITIVE = DateRangeMode.POSITIVE
    }

    override fun accepts(text: String): Boolean {
        if (text.isEmpty() || (text == "-" && range == DateRangeMode.ALL)) return true
        val value = text.toLongOrNull() ?: return false
        return inRange(value.toDouble(), range)
    }
}

/** Keyboard for decimal numbers, limited to the sign that [range] allows. */
class DecimalKeyboardType(
    val range: DateRangeMode = DateRangeMode.ALL,
    imeAction: ImeAction = ImeAction.Default,
    keypadAction: ((Any?) -> Unit)? = null,
) : TextKeyboardOptions(imeAction, keypadAction) {

    override val keyboardType: KeyboardType get() = KeyboardType.Decimal

    override fun accepts(text: String): Boolean {
        if (text.isEmpty() || (text == "-" && range == DateRangeMode.ALL)) return true
        val value = text.replace(',', '.').toDoubleOrNull() ?: return false
        return inRange(value, range)
    }
}

private fun inRange(value: Double, range: DateRangeMode): Boolean = when (range) {
    DateRangeMode.ALL -> true
    DateRangeMode.NON_NEGATIVE -> value >= 0.0
    DateRangeMode.POSITIVE -> value > 0.0
}
