package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Horizontal gap of [size] between the items of a row. */
@Composable
fun HorizontalSpace(size: Dp) {
    Spacer(Modifier.width(size))
}

/**
 * Row with a [title] (and [description]) and a switch at its end; a tap on the row or on the
 * switch calls [onCheckedChange] with the new value.
 */
@Composable
fun SwitchItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: LabelSpec,
    description: LabelSpec? = null,
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(title.value, inlineContent = title.inlineContent) },
        supportingContent = description?.let { { Text(it.value, inlineContent = it.inlineContent) } },
        trailingContent = { Switch(checked = checked, onCheckedChange = onCheckedChange) },
        modifier = modifier.clickable { onCheckedChange(!checked) },
    )
}

/**
 * Chip that is on or off: [title] with an optional [icon]; [highlighted] draws it emphasized and
 * [description] (when given) is read out for accessibility. A tap calls [onClick].
 */
@Composable
fun ToggleItem(
    title: LabelSpec,
    icon: ResourceImage?,
    isOn: Boolean,
    highlighted: Boolean = false,
    description: LabelSpec? = null,
    onClick: () -> Unit,
) {
    FilterChip(
        selected = isOn || highlighted,
        onClick = onClick,
        label = { Text(title.value, inlineContent = title.inlineContent) },
        leadingIcon = icon?.let {
            {
                androidx.compose.material3.Icon(
                    painter = androidx.compose.ui.res.painterResource(it.resId),
                    contentDescription = description?.value?.text,
                )
            }
        },
    )
}

/** Text field with a [title] as its label, showing [value]; edits go to [onValueChange]. */
@Composable
fun EditTextItem(
    title: LabelSpec,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(title.value, inlineContent = title.inlineContent) },
        singleLine = true,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * One choice out of [items], each shown as a chip with the text [label] gives it; the chip of
 * [selected] is marked, and a tap on a chip calls [onSelect] with its item.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> SelectionList(
    items: List<T>,
    selected: T,
    onSelect: (T) -> Unit,
    label: (T) -> String,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {
        items.forEach { item ->
            FilterChip(
                selected = item == selected,
                onClick = { onSelect(item) },
                label = { Text(label(item)) },
            )
        }
    }
}
