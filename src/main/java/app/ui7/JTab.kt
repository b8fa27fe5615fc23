package app.ui7

import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * One tab of a tab row: its [icon] above its [name]; [onClick] runs when it is tapped.
 */
@Composable
fun JTab(
    icon: ResourceImage,
    name: LabelSpec,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = { ComposablesKt.text(name) },
        icon = { Icon(painter = painterResource(icon.resId), contentDescription = null) },
    )
}
