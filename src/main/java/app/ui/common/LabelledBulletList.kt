package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.components.FormTextField
import app.ui7.LabelSpec

/**
 * [bulletList] whose entries are named by a [LabelSpec] and whose leading [icon] is any content
 * (an operator's symbol, for one).
 */
@Composable
fun <T> bulletList(
    entries: List<T>,
    value: T?,
    onSelect: (T) -> Unit,
    onCaption: (T) -> LabelSpec,
    placeholder: LabelSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)?,
    error: LabelSpec? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        FormTextField(
            label = placeholder,
            value = value?.let { onCaption(it).value.text } ?: "",
            onValueChange = {},
            leadingIcon = icon,
            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
            error = error,
            enabled = enabled,
            onClick = { expanded = true },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            entries.forEach { entry ->
                DropdownMenuItem(
                    text = { Text(onCaption(entry).value) },
                    onClick = {
                        expanded = false
                        onSelect(entry)
                    },
                )
            }
        }
    }
}
