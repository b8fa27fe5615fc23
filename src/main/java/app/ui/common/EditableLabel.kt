package app.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.FormTextField
import app.ui7.LabelSpec
import app.ui7.TextKeyboardOptions

/**
 * Text field titled [value] that shows [caption]; edits go to [onValueChange] when [inputOptions]
 * accepts them. With [onClick] the field is read-only and a tap on it calls [onClick] (pickers).
 * [error], when set, is shown under the field.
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
) {
    if (onClick != null) {
        FormTextField(
            label = value,
            value = caption,
            onValueChange = onValueChange,
            modifier = modifier,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            error = error,
            enabled = enabled,
            onClick = onClick,
        )
        return
    }
    OutlinedTextField(
        value = caption,
        onValueChange = { if (inputOptions.accepts(it)) onValueChange(it) },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(value.value) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = error?.let { message -> { Text(message.value) } },
        isError = error != null,
        keyboardOptions = inputOptions.toKeyboardOptions(),
        keyboardActions = inputOptions.toKeyboardActions { caption },
        singleLine = true,
    )
}
