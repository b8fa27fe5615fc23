package app.ui7

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Keyboard options of a text field that takes numbers of the sign [range]. */
fun InputOptions(range: DateRangeMode = DateRangeMode.ALL): TextKeyboardOptions = NumberKeyboardType(range)

/** Keyboard options of a text field that takes numbers of the sign [range]. */
fun NumberKeyboardOptions(range: DateRangeMode = DateRangeMode.ALL): TextKeyboardOptions = NumberKeyboardType(range)

/**
 * Single-line text field with a [label] showing [text]; [onValueChange] gets only the input that
 * [inputOptions] accepts. [placeholder] is shown while the text is empty; [endIconContent] sits at
 * the end of the field.
 */
@Composable
fun AppTextField(
    label: LabelSpec,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    endIconContent: (@Composable () -> Unit)? = null,
    placeholder: String? = null,
    error: LabelSpec? = null,
    inputOptions: TextKeyboardOptions = TextKeyboardOptions(),
) {
    OutlinedTextField(
        value = text,
        onValueChange = { if (inputOptions.accepts(it)) onValueChange(it) },
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        enabled = isEnabled,
        label = { ComposablesKt.configurableSurface(label) },
        placeholder = placeholder?.let { p -> { Text(p) } },
        leadingIcon = leadingIcon,
        trailingIcon = endIconContent,
        isError = error != null,
        supportingText = error?.let { e -> { ComposablesKt.configurableSurface(e) } },
        keyboardOptions = inputOptions.toKeyboardOptions(),
        keyboardActions = inputOptions.toKeyboardActions { text },
        singleLine = true,
    )
}
