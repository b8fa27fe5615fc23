/*
 * Password keyboard options keep TextKeyboardOptions' IME action and keypad handling, changing
 * only the key type.
 */
package app.ui7

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/** Keyboard for a password field. */
class PasswordKeyboardType(
    imeAction: ImeAction = ImeAction.Default,
    keypadAction: ((Any?) -> Unit)? = null,
) : TextKeyboardOptions(imeAction, keypadAction) {

    /**
     * The only override: accepts still lets any text through.
     */
    override val keyboardType: KeyboardType get() = KeyboardType.Password
}
