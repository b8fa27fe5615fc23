package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui7.LabelSpec
import app.ui7.TextInputField
import app.ui7.TextKeyboardOptions

/**
 * [TextInputField] titled [value] that shows [caption]; edits go to [onValueChange] when
 * [inputOptions] accepts them. With [onClick] a tap calls [onClick] (pickers). [error], when set,
 * is shown under the field.
 */
@Composable
fun EditableLabel(
    value: LabelSpec,
    caption: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    error: LabelSpec? = null,
    inputOptions: TextKeyboardOptions = TextKeyboardOptions(),
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) = TextInputField(
    value, caption, onValueChange, modifier, leadingIcon, trailingIcon, error, inputOptions, onClick, enabled,
)
