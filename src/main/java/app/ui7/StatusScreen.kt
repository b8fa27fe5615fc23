package app.ui7

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Input of one settings value (EditPreferenceFragment): a single-line field titled [name] showing
 * [inputValue] (text, cursor and selection); [onInputValueChanged] gets only the input that
 * [keypadConfiguration] accepts, and the keyboard's action key runs its keypad action. [label]
 * (the unit) stands at the end of the field, a non-null [unitsFieldText] is the validity message
 * shown as the field's error, and [description] is the text under the field. With
 * [isInputFocused] the field takes the focus when it is first shown.
 */
@Composable
fun StatusScreen(
    name: LabelSpec,
    inputValue: TextFieldValue,
    onInputValueChanged: (TextFieldValue) -> Unit,
    label: (@Composable () -> Unit)?,
    description: LabelSpec,
    unitsFieldText: LabelSpec?,
    keypadConfiguration: TextKeyboardOptions,
    isInputFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        OutlinedTextField(
            value = inputValue,
            onValueChange = { if (keypadConfiguration.accepts(it.text)) onInputValueChanged(it) },
            modifier = modifier.fillMaxWidth().focusRequester(focusRequester),
            label = { ComposablesKt.configurableSurface(name) },
            trailingIcon = label,
            isError = unitsFieldText != null,
            supportingText = unitsFieldText?.let { error -> { ComposablesKt.configurableSurface(error) } },
            keyboardOptions = keypadConfiguration.toKeyboardOptions(),
            keyboardActions = keypadConfiguration.toKeyboardActions { inputValue.text },
            singleLine = true,
        )
        ComposablesKt.configurableSurface(
            description,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = MaterialTheme.typography.bodySmall.fontSize,
        )
    }
    if (isInputFocused) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
