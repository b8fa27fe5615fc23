package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import com.dradenia.locus.settings.SettingsSection

/**
 * One step of a settings path: a text button with the [label] of [section] (none for the root
 * step, the list of all settings); a [selected] step is the shown page and can't be tapped. A tap
 * on another step calls [onClick].
 */
@Composable
fun BreadcrumbButton(
    section: SettingsSection?,
    label: LabelSpec,
    selected: Boolean,
    modifier: Modifier?,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier ?: Modifier,
        enabled = !selected,
        contentPadding = PaddingValues(horizontal = 8.dp),
    ) {
        ComposablesKt.configurableSurface(label, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
