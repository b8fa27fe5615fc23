package app.ui7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.composeWith

/**
 * [ComposablesKt.StyledButton] in the form that code written against the compiled composable
 * calls: the composer, the change flags and the default flags come last. A set bit i of
 * [defaults] leaves parameter i at its default value; a missing variant is [ButtonVariant.FILLED].
 * Callers that import app.ui7.StyledButton call this top-level form; callers that name the
 * ComposablesKt facade call the extension below.
 */
fun StyledButton(
    variant: ButtonVariant?,
    icon: ResourceImage?,
    label: LabelSpec,
    trailingIcon: ResourceImage?,
    selected: Boolean,
    enabled: Boolean,
    iconSlot: (@Composable () -> Unit)?,
    elevation: Float,
    maxLines: Int,
    modifier: Modifier?,
    onClick: () -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    @Suppress("UNUSED_PARAMETER") changed1: Int,
    defaults: Int,
) {
    val content: @Composable () -> Unit = {
        ComposablesKt.StyledButton(
            variant = if ((defaults and 1) != 0 || variant == null) ButtonVariant.FILLED else variant,
            icon = if ((defaults and 2) != 0) null else icon,
            label = label,
            trailingIcon = if ((defaults and 8) != 0) null else trailingIcon,
            enabled = if ((defaults and 32) != 0) true else enabled,
            selected = if ((defaults and 16) != 0) false else selected,
            iconSlot = if ((defaults and 64) != 0) null else iconSlot,
            elevation = if ((defaults and 128) != 0) 0.dp else elevation.dp,
            maxLines = if ((defaults and 256) != 0) 1 else maxLines,
            modifier = if ((defaults and 512) != 0) null else modifier,
            onClick = onClick,
        )
    }
    composeWith(composer, content)
}

/** The call above made on the [ComposablesKt] facade, as compiled callers name it. */
fun ComposablesKt.Companion.StyledButton(
    variant: ButtonVariant?,
    icon: ResourceImage?,
    label: LabelSpec,
    trailingIcon: ResourceImage?,
    selected: Boolean,
    enabled: Boolean,
    iconSlot: (@Composable () -> Unit)?,
    elevation: Float,
    maxLines: Int,
    modifier: Modifier?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = app.ui7.StyledButton(
    variant, icon, label, trailingIcon, selected, enabled, iconSlot, elevation, maxLines, modifier, onClick,
    composer, changed, changed1, defaults,
)
