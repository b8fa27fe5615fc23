package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * List of [items] under a [title], [selectedItem] marked (radio buttons). Each row shows the text
 * [toString] gives and then the item's [label] content; [onSelected] gets the item the user picks.
 */
@Composable
fun <T> bulletList(
    items: List<T>,
    selectedItem: T,
    toString: (T) -> String,
    onSelected: (T) -> Unit,
    label: @Composable (T) -> Unit,
    title: LabelSpec,
    modifier: Modifier = Modifier,
) = bulletList(items, selectedItem, onSelected, toString, title, modifier, label)

/** Row with an [icon], a [title] and a switch showing [checked]; a tap on the row toggles it too. */
@Composable
fun titledSection(
    title: LabelSpec,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    icon: ResourceImage,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(icon.resId), contentDescription = null)
        ComposablesKt.configurableSurface(title, modifier = Modifier.weight(1f).padding(start = 16.dp))
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}
