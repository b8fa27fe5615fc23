package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.GroupedDropdown
import app.ui.components.OptionGroup
import app.ui7.LabelSpec

/**
 * [bulletList] whose entries are named by a [LabelSpec] and whose leading [icon] is any content
 * (an operator's symbol, for one): a [GroupedDropdown] of one group.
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
) = GroupedDropdown(
    listOf(OptionGroup(null, entries)), value, onSelect, { onCaption(it).value.text }, placeholder, modifier,
    icon, enabled, error,
)
