package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.background.DialogType
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import app.ui7.ScrollDirection

/**
 * Buttons at the foot of a dialog of [type]: the negative one (only with both [negativeText] and
 * [onNegative]) and the positive one (only with [positiveText]), which is drawn filled and takes
 * [positiveIcon]. Side by side at the end of the row, or stacked with the positive one on top when
 * [orientation] is [ScrollDirection.VERTICAL]. [fillWidth] gives the buttons equal shares of the
 * row; [reversed] puts the positive button first in the row.
 */
@Composable
fun DialogButtonsRow(
    type: DialogType,
    positiveText: LabelSpec?,
    onPositive: () -> Unit,
    positiveEnabled: Boolean = true,
    positiveIcon: ResourceImage? = null,
    negativeText: LabelSpec? = type.negativeButton,
    onNegative: (() -> Unit)? = null,
    fillWidth: Boolean = false,
    reversed: Boolean = false,
    orientation: ScrollDirection? = null,
    modifier: Modifier = Modifier,
) {
    val positive: (@Composable (Modifier) -> Unit)? = positiveText?.let { text ->
        { m ->
            ComposablesKt.StyledButton(
                ButtonVariant.FILLED, positiveIcon, text, enabled = positiveEnabled, modifier = m,
                onClick = onPositive,
            )
        }
    }
    val negative: (@Composable (Modifier) -> Unit)? =
        if (negativeText == null || onNegative == null) null else { m ->
            ComposablesKt.StyledButton(ButtonVariant.TEXT, label = negativeText, modifier = m, onClick = onNegative)
        }
    if (orientation == ScrollDirection.VERTICAL) {
        Column(
            modifier = modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            positive?.invoke(Modifier.fillMaxWidth())
            negative?.invoke(Modifier.fillMaxWidth())
        }
        return
    }
    Row(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val share = if (fillWidth) Modifier.weight(1f) else Modifier
        val ordered = if (reversed) listOf(positive, negative) else listOf(negative, positive)
        ordered.forEach { it?.invoke(share) }
    }
}
