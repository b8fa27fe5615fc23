package app.ui7

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import forms.PathLayer

/**
 * Text field bound to a validated [field]: shows its text with [title] as the label; edits go back
 * to the field, which validates them. The field's error, when it has one, is shown under the text
 * in place of the [description].
 */
@Composable
fun TextFieldItem(
    title: LabelSpec,
    field: PathLayer,
    description: LabelSpec? = null,
    modifier: Modifier = Modifier,
) {
    val text by field.textState.collectAsState()
    val error by field.errorState.collectAsState()
    val supporting = error ?: description
    OutlinedTextField(
        value = text,
        onValueChange = { field.text = it },
        label = { Text(title.value, inlineContent = title.inlineContent) },
        supportingText = supporting?.let { { Text(it.value, inlineContent = it.inlineContent) } },
        isError = error != null,
        singleLine = true,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
