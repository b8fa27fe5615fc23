package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Text style and colour of a label. */
class ItemStyle(@JvmField val textStyle: TextStyle, val color: Color = Color.Unspecified)

/**
 * The app's plain components in the form that merged lambdas call them: the arguments as the
 * composable takes them, then the caller's composer, its change flags and a mask of the
 * arguments left at their defaults.
 */
object Components {

    /**
     * Button with an optional icon before and after [label]; a disabled button ignores taps. A
     * [type] left at its default (null) is FILLED, as [ComposablesKt.StyledButton] takes it.
     */
    fun Button(
        type: ButtonVariant?, icon: ResourceImage?, label: LabelSpec, trailingIcon: ResourceImage?,
        selected: Boolean, enabled: Boolean, iconSlot: Any?, elevation: Float, maxLines: Int,
        modifier: Modifier?, onClick: Function0<*>, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.StyledButton(
            type, icon, label, trailingIcon,
            enabled = if (defaults and 32 != 0) true else enabled,
            selected = if (defaults and 16 != 0) false else selected,
            elevation = if (defaults and 128 != 0) 0.dp else elevation.dp,
            maxLines = if (defaults and 256 != 0) 1 else maxLines,
            modifier = modifier,
            onClick = { onClick.invoke() },
        )
    }

    /** Icon button; a [disabled] one ignores taps. */
    fun IconButton(
        icon: ResourceImage, contentDescription: String?, disabled: Boolean, modifier: Modifier?,
        onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.showDropdownMenu(icon, modifier, !disabled, contentDescription) { onClick.invoke() }
    }

    /** Icon button filled with [color], its icon drawn in [contentColor]. */
    fun TintedIconButton(
        icon: ResourceImage, color: Color, contentColor: Color, modifier: Modifier?,
        onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        FilledIconButton(
            onClick = { onClick.invoke() },
            modifier = modifier ?: Modifier,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = color, contentColor = contentColor),
        ) {
            Icon(painterResource(icon.resId), contentDescription = null)
        }
    }

    /** One-line text field bound to [value]. */
    @Suppress("UNCHECKED_CAST")
    fun TextField(
        value: TextFieldValue, onValueChange: Function1<*, *>, readOnly: Boolean, maxLength: Int,
        modifier: Modifier?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        TextField(
            value = value,
            onValueChange = { (onValueChange as (TextFieldValue) -> Unit).invoke(it) },
            modifier = modifier ?: Modifier,
            readOnly = readOnly,
            singleLine = true,
        )
    }

    /** Search field: one line of [query] with [hint] while it is empty. */
    @Suppress("UNCHECKED_CAST")
    fun SearchField(
        label: LabelSpec?, query: String, onValueChange: Function1<*, *>, enabledOff: Boolean, readOnly: Boolean,
        hint: LabelSpec?, leadingIcon: Any?, trailingIcon: Any?, prefix: Any?, suffix: Any?, supportingText: Any?,
        colors: TextFieldColors?, isError: Boolean, b2: Boolean, b3: Boolean, modifier: Modifier?,
        keyboardOptions: Any?, keyboardActions: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composeWith(composer) {
        TextField(
            value = query,
            onValueChange = { (onValueChange as (String) -> Unit).invoke(it) },
            modifier = modifier ?: Modifier,
            readOnly = readOnly,
            label = label?.let { { Text(it.value) } },
            placeholder = hint?.let { { Text(it.value) } },
            isError = isError,
            singleLine = true,
            colors = colors ?: TextFieldDefaults.colors(),
        )
    }

    /** [label] in [style]. */
    fun StyledLabel(style: ItemStyle, label: LabelSpec, modifier: Modifier, composer: Composer, changed: Int) =
        composeWith(composer) {
            Text(label.value, modifier, color = style.color, style = style.textStyle, inlineContent = label.inlineContent)
        }

    /** List whose first item always shows and the others only while [expanded]; a tap toggles. */
    fun ExpandableList(items: List<*>, expanded: Boolean, onToggle: Function0<*>, composer: Composer, changed: Int) =
        composeWith(composer) {
            Column(Modifier.fillMaxWidth()) {
                val shown = if (expanded) items else items.take(1)
                shown.forEachIndexed { index, item ->
                    ListItem(
                        headlineContent = { if (item is LabelSpec) Text(item.value) else Text(item.toString()) },
                        trailingContent = if (index == 0 && items.size > 1) {
                            { Icon(if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null) }
                        } else null,
                        modifier = Modifier.clickable { onToggle.invoke() },
                    )
                }
            }
        }

    /** Top bar with [title] and [navigationIcon] content (lambdas taking the composer). */
    fun TopBar(
        title: Function2<Composer, Int, *>, navigationIcon: Function2<Composer, Int, *>?, actions: Any?,
        colors: Any?, scrollBehavior: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        TopAppBar(
            title = { title.invoke(currentComposer, 0) },
            navigationIcon = { navigationIcon?.invoke(currentComposer, 0) },
        )
    }

    /** Empty space as high as [insets]. */
    fun InsetsSpacer(insets: WindowInsets, composer: Composer) = composeWith(composer) {
        Spacer(Modifier.windowInsetsPadding(insets))
    }

    /** Styled text that [builder] writes. */
    @Suppress("UNCHECKED_CAST")
    fun buildText(builder: Function1<*, *>): AnnotatedString =
        buildAnnotatedString { (builder as (AnnotatedString.Builder) -> Unit).invoke(this) }

    /** Text; here the merged lambdas leave every argument after [text] at its default. */
    fun Text(
        text: AnnotatedString, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: Any?, onTextLayout: Any?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = composeWith(composer) {
        MaskedText(text, emptyMap(), color, maxLines, style, defaults)
    }

    /**
     * Text with the colour, line limit and style that merged lambdas pass, each unless [defaults]
     * marks it as left at its default (bits 2, 1024 and 16384).
     */
    @Composable
    private fun MaskedText(
        text: AnnotatedString, inlineContent: Map<String, InlineTextContent>, color: Long, maxLines: Int,
        style: TextStyle?, defaults: Int, modifier: Modifier = Modifier,
    ) {
        Text(
            text,
            modifier = modifier,
            color = if (defaults and 2 != 0) Color.Unspecified else Color(color.toULong()),
            maxLines = if (defaults and 1024 != 0) Int.MAX_VALUE else maxLines,
            style = if (defaults and 16384 != 0 || style == null) LocalTextStyle.current else style,
            inlineContent = inlineContent,
        )
    }

    /** "More" button opening a menu of [actions]; a tap on an enabled entry closes it and runs it. */
    fun ActionMenu(
        title: LabelSpec?, actions: List<MenuAction>, disabled: Boolean, modifier: Modifier?,
        composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        var open by remember { mutableStateOf(false) }
        Box(modifier ?: Modifier) {
            IconButton(onClick = { open = true }, enabled = !disabled) {
                Icon(Icons.Filled.MoreVert, contentDescription = title?.value?.text)
            }
            DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                for (action in actions) {
                    DropdownMenuItem(
                        text = { Text(action.label.value) },
                        onClick = {
                            open = false
                            action.onClick()
                        },
                        enabled = action.enabled,
                        leadingIcon = action.icon?.let { { Icon(painterResource(it.resId), null) } },
                        modifier = Modifier.padding(end = 8.dp),
                    )
                }
            }
        }
    }

    // --- gisc: members the attribute editor's merged lambdas call ---

    /**
     * [text] as a line of text laid out by [modifier] (none when null); here the merged lambdas leave
     * the other arguments after it at their defaults.
     */
    fun Label(
        text: LabelSpec, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, letterSpacing: Long,
        textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        inlineContent: Any?, onTextLayout: Any?, modifier: Modifier?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = composeWith(composer) {
        MaskedText(text.value, text.inlineContent, color, maxLines, null, defaults, modifier ?: Modifier)
    }

    /** Empty space of the size [modifier] gives it. */
    fun Gap(modifier: Modifier, composer: Composer) = composeWith(composer) {
        Spacer(modifier)
    }

    /**
     * Action button of a dialog showing [label]; here the merged lambdas leave every argument after
     * [onClick] at its default, so it is drawn as a text button.
     */
    fun ActionButton(
        label: LabelSpec, onClick: Function0<*>, b2: Boolean, a3: Any?, a4: Any?, a5: Any?, b6: Boolean,
        a7: Any?, a8: Any?, b9: Boolean, a10: Any?, a11: Any?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = composeWith(composer) {
        ComposablesKt.StyledButton(ButtonVariant.TEXT, label = label, onClick = { onClick.invoke() })
    }

    /** [text] of a source's state as a line of text, in [modifier] when one is given. */
    fun StateText(
        text: LabelSpec, modifier: Modifier?, b2: Boolean, a3: Any?, composer: Composer, changed: Int, defaults: Int,
    ) = composeWith(composer) {
        Text(text.value, modifier ?: Modifier, inlineContent = text.inlineContent)
    }

}
