package app.ui7

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** What [listItem] draws. */
private class ChipItemArgs(
    val label: LabelSpec,
    val icon: ResourceImage?,
    val selected: Boolean,
    val modifier: Modifier?,
    val onClick: () -> Unit,
)

private val chipItem: @Composable (ChipItemArgs) -> Unit = { args ->
    FilterChip(
        selected = args.selected,
        onClick = args.onClick,
        label = { ComposablesKt.text(args.label) },
        modifier = args.modifier ?: Modifier,
        leadingIcon = args.icon?.let { icon -> { Icon(painterResource(icon.resId), contentDescription = null) } },
    )
}

/**
 * Small item with [label] (and [icon] before it) that runs [onClick] when tapped, as the rows of
 * picked values (keys, tags) show them; drawn in [composer]. [changed] is the callers' change mask
 * and changes nothing here.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ComposablesKt.Companion.listItem(
    label: LabelSpec,
    icon: ResourceImage?,
    selected: Boolean,
    modifier: Modifier?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    (chipItem as Function3<ChipItemArgs, Composer, Int, Unit>)
        .invoke(ChipItemArgs(label, icon, selected, modifier, onClick), composer, 0)
}
