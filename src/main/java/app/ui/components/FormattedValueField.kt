package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import app.ui7.LabelSpec

/**
 * Text field titled [formatLabel] that shows [formatValue]. Typed text stays in the field until it
 * is confirmed, by the keyboard's done action or by the field losing focus; only then, and only
 * when it differs from [formatValue], it goes to [onValueConfirmed]. A new [formatValue] from the
 * caller replaces the text in the field. [errorLabel], when set, is shown under the field and
 * marks it as wrong. With [onClick] the value is picked rather than typed: the field is read-only
 * and a tap on it runs [onClick] (while [enabled]).
 */
@Composable
fun FormattedValueField(
    formatLabel: LabelSpec,
    formatValue: String,
    onValueConfirmed: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    errorLabel: LabelSpec? = null,
    singleLine: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // the text being edited, reset whenever the caller's value changes
    var text by remember(formatValue) { mutableStateOf(formatValue) }
    val confirmedValue by rememberUpdatedState(formatValue)
    val confirm by rememberUpdatedState(onValueConfirmed)
    val confirmText = {
        if (text != confirmedValue) {
            confirm(text)
        }
    }

    // a picked field reacts to taps instead of typing
    val interactions = rememberPickInteractions(onClick, enabled)

    // focus is tracked so that leaving the field confirms what was typed
    var focused by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = text,
        onValueChange = { text = it },
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { state ->
                if (focused && !state.isFocused) {
                    confirmText()
                }
                focused = state.isFocused
            },
        enabled = enabled,
        readOnly = onClick != null,
        label = { Text(formatLabel.value) },
        leadingIcon = leadingIcon,
        supportingText = errorLabel?.let { message -> { Text(message.value) } },
        isError = errorLabel != null,
        keyboardOptions = KeyboardOptions(imeAction = if (singleLine) ImeAction.Done else ImeAction.Default),
        keyboardActions = KeyboardActions(onDone = { confirmText() }),
        singleLine = singleLine,
        interactionSource = interactions,
    )
}
