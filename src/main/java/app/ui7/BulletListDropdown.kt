package app.ui7

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.GroupedDropdown
import app.ui.components.OptionGroup

// --- gisc: the pick-one form of bulletList that LabelEditorFragment calls ---

/**
 * Field titled [label] that shows [selectedItem] (as [itemText] names it; empty when null) with a
 * [leadingIcon], and lets the user pick another of [items] from a menu; the pick goes to
 * [onItemChange]. The items form one untitled group of a [GroupedDropdown].
 */
@Composable
fun <T> bulletList(
    items: List<T>,
    selectedItem: T?,
    onItemChange: (T) -> Unit,
    itemText: (T) -> String,
    leadingIcon: @Composable () -> Unit,
    label: LabelSpec,
    modifier: Modifier = Modifier,
) = GroupedDropdown(
    listOf(OptionGroup(null, items)), selectedItem, onItemChange, itemText, label, modifier, leadingIcon,
)
