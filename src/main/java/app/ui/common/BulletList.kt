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
import androidx.compose.ui.res.painterResource
import app.ui.components.FormTextField
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/**
 * Field that shows [value] (as [onCaption] names it), or is empty under [placeholder] while
 * nothing is chosen, and lets the user pick one of [entries] from a menu; the pick goes to
 * [onSelect]. [error], when set, is shown under the field.
 */
@Composable
fun <T> bulletList(
    entries: List<T>,
    value: T?,
    onSelect: (T) -> Unit,
    onCaption: (T) -> String,
    placeholder: LabelSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ResourceImage? = null,
    error: LabelSpec? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        FormTextField(
            label = placeholder,
            value = value?.let(onCaption) ?: "",
            onValueChange = {},
            leadingIcon = icon?.let { image -> { Icon(painterResource(image.resId), contentDescription = null) } },
            trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
            error = error,
            enabled = enabled,
            onClick = { expanded = true },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            entries.forEach { entry ->
                DropdownMenuItem(
                    text = { Text(onCaption(entry)) },
                    onClick = {
                        expanded = false
                        onSelect(entry)
                    },
                )
            }
        }
    }
}
