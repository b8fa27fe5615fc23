package app.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.DialogVariant
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import components.composeWith

/**
 * The app's dialog widgets in the form that code written against compiled Compose calls: the
 * composer and the change flags come last, then a mask whose bit i leaves parameter i at its
 * default. Colors come packed in a Long.
 */
object Widgets {

    /** Header of a dialog in [variant], with [title] and a close or back [icon] calling [onIconClick]. */
    @JvmStatic
    fun topBar(
        variant: DialogVariant,
        title: LabelSpec,
        icon: ResourceImage?,
        onIconClick: (() -> Unit)?,
        actions: Any?,
        containerColor: Long,
        contentColor: Long,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val iconArg = if (defaults and 4 != 0) null else icon
        val clickArg = if (defaults and 8 != 0) null else onIconClick
        @Suppress("UNCHECKED_CAST")
        val actionsArg = if (defaults and 16 != 0) null else actions as (@Composable RowScope.() -> Unit)?
        val modifierArg = if (defaults and 128 != 0) null else modifier
        val background = if (defaults and 32 != 0) Color.Unspecified else Color(containerColor.toULong())
        val foreground = if (defaults and 64 != 0) Color.Unspecified else Color(contentColor.toULong())
        compose(composer) {
            ComposablesKt.DialogHeader(variant, title, iconArg, clickArg, actionsArg, background, foreground, modifierArg)
        }
    }

    /** Button of the app in [variant] showing [label], drawn by [ComposablesKt.button]. */
    @JvmStatic
    fun button(
        variant: ButtonVariant?,
        icon: ResourceImage?,
        label: LabelSpec,
        trailingIcon: ResourceImage?,
        selected: Boolean,
        enabled: Boolean,
        iconSlot: Any?,
        elevation: Float,
        maxLines: Int,
        modifier: Modifier?,
        onClick: () -> Any?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        val variantArg = if (defaults and 1 != 0 || variant == null) ButtonVariant.FILLED else variant
        val iconArg = if (defaults and 2 != 0) null else icon
        val trailingArg = if (defaults and 8 != 0) null else trailingIcon
        @Suppress("UNCHECKED_CAST")
        val slotArg = if (defaults and 64 != 0) null else iconSlot as (@Composable () -> Unit)?
        val modifierArg = if (defaults and 512 != 0) null else modifier
        val enabledArg = if (defaults and 32 != 0) true else enabled
        val selectedArg = if (defaults and 16 != 0) false else selected
        val elevationArg = if (defaults and 128 != 0) 0.0f else elevation
        val maxLinesArg = if (defaults and 256 != 0) 1 else maxLines
        compose(composer) {
            ComposablesKt.button(
                variantArg, iconArg, label, trailingArg, selectedArg, enabledArg, slotArg, elevationArg.dp, maxLinesArg,
                modifierArg, { onClick() },
            )
        }
    }

    /** Icon button showing [icon]; a disabled button ignores clicks. */
    @JvmStatic
    fun iconButton(
        icon: ResourceImage,
        modifier: Modifier?,
        enabled: Boolean,
        contentDescription: String?,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val modifierArg = if (defaults and 2 != 0) null else modifier
        val enabledArg = if (defaults and 4 != 0) true else enabled
        val descriptionArg = if (defaults and 8 != 0) null else contentDescription
        compose(composer) {
            ComposablesKt.showDropdownMenu(icon, modifierArg, enabledArg, descriptionArg, onClick)
        }
    }

    /** [text] in the theme's title style, with [padding] (16 dp by default) above it. */
    @JvmStatic
    fun titleText(text: LabelSpec, padding: TextPadding?, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val paddingArg = if (defaults and 2 != 0) TextPadding.TOP_16 else padding
        val modifierArg = if (defaults and 4 != 0) null else modifier
        compose(composer) {
            ComposablesKt.text(text, style = MaterialTheme.typography.titleMedium, modifier = padded(modifierArg, paddingArg))
        }
    }

    /** [text] in the theme's body style, with [padding] (8 dp by default) above it. */
    @JvmStatic
    fun bodyText(text: LabelSpec, padding: TextPadding?, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val paddingArg = if (defaults and 2 != 0) TextPadding.TOP_8 else padding
        val modifierArg = if (defaults and 4 != 0) null else modifier
        compose(composer) {
            ComposablesKt.text(text, style = MaterialTheme.typography.bodyMedium, modifier = padded(modifierArg, paddingArg))
        }
    }

    private fun padded(modifier: Modifier?, padding: TextPadding?): Modifier =
        if (padding == null) modifier ?: Modifier else (modifier ?: Modifier).padding(top = padding.top.dp)

    private fun compose(composer: Composer, content: @Composable () -> Unit) = composeWith(composer, content)
}
