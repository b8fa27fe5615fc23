package app.ui7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import app.ui.components.GroupedDropdown
import app.ui.components.OptionGroup
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.clickable
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import app.log.ResultInfo
import components.composeWith
import com.dradenia.gis.t4gis.R

/**
 * Base of the styles that say how an image is loaded and sized (a plain resource, a remote image
 * with its placeholder style, ...); the class also holds the app's shared composables.
 */
abstract class ComposablesKt {

    companion object {

        /** The whole styled text that [block] writes into a new [AnnotatedTextBuilder]. */
        @JvmStatic
        fun buildSpec(block: (AnnotatedTextBuilder) -> Unit): LabelSpec =
            AnnotatedTextBuilder().also(block).text

        /**
         * Text of a [LabelSpec]: its styled value with the inline content (icons) it carries. Unset
         * parameters come from [style], or from the current text style when [style] is null.
         */
        @JvmStatic
        @JvmName("configurableSurface")
        @Composable
        fun configurableSurface(
            text: LabelSpec,
            color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
            fontWeight: FontWeight? = null,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            textAlign: TextAlign? = null,
            lineHeight: TextUnit = TextUnit.Unspecified,
            overflow: TextOverflow = TextOverflow.Clip,
            softWrap: Boolean = true,
            maxLines: Int = Int.MAX_VALUE,
            minLines: Int = 1,
            onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            style: TextStyle? = null,
            modifier: Modifier? = null,
        ) {
            Text(
                text = text.value,
                modifier = modifier ?: Modifier,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                letterSpacing = letterSpacing,
                textAlign = textAlign,
                lineHeight = lineHeight,
                overflow = overflow,
                softWrap = softWrap,
                maxLines = maxLines,
                minLines = minLines,
                inlineContent = text.inlineContent,
                onTextLayout = onTextLayout ?: {},
                style = style ?: LocalTextStyle.current,
            )
        }

        /**
         * Button of the app in one of the [ButtonVariant]s, with an optional [icon] before and
         * [trailingIcon] after the [label]. A [selected] button is drawn as a selected chip, with
         * [iconSlot] (or a check icon) as its leading icon. A disabled button ignores clicks.
         * A missing [variant] (null, or left at its default) is [ButtonVariant.FILLED].
         */
        @JvmStatic
        @JvmName("StyledButton")
        @Composable
        fun StyledButton(
            variant: ButtonVariant? = ButtonVariant.FILLED,
            icon: ResourceImage? = null,
            label: LabelSpec,
            trailingIcon: ResourceImage? = null,
            selected: Boolean = false,
            enabled: Boolean = true,
            iconSlot: (@Composable () -> Unit)? = null,
            elevation: Dp = 0.dp,
            maxLines: Int = 1,
            modifier: Modifier? = null,
            onClick: () -> Unit,
        ) {
            val buttonModifier = modifier ?: Modifier
            val content: @Composable RowScope.() -> Unit = {
                if (icon != null) {
                    Icon(
                        painter = painterResource(icon.resId),
                        contentDescription = null,
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                    )
                    Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                }
                configurableSurface(label, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
                if (trailingIcon != null) {
                    Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                    Icon(
                        painter = painterResource(trailingIcon.resId),
                        contentDescription = null,
                        modifier = Modifier.size(ButtonDefaults.IconSize),
                    )
                }
            }
            if (selected) {
                FilterChip(
                    selected = true,
                    onClick = onClick,
                    label = { configurableSurface(label, maxLines = maxLines, overflow = TextOverflow.Ellipsis) },
                    modifier = buttonModifier,
                    enabled = enabled,
                    leadingIcon = iconSlot,
                )
                return
            }
            when (variant ?: ButtonVariant.FILLED) {
                ButtonVariant.FILLED -> Button(
                    onClick = onClick,
                    modifier = buttonModifier,
                    enabled = enabled,
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
                    content = content,
                )

                ButtonVariant.OUTLINED -> OutlinedButton(
                    onClick = onClick,
                    modifier = buttonModifier,
                    enabled = enabled,
                    content = content,
                )

                ButtonVariant.TEXT -> TextButton(
                    onClick = onClick,
                    modifier = buttonModifier,
                    enabled = enabled,
                    content = content,
                )
            }
        }

        /**
         * Header of a dialog screen: an optional [icon] button (close or back) that calls [onIconClick],
         * the [title] and the [actions] at the end. A full-screen header is taller and has a larger title.
         * Unspecified colors come from the theme's surface.
         */
        @JvmStatic
        @JvmName("SearchActions")
        @Composable
        fun SearchActions(
            variant: DialogVariant,
            title: LabelSpec,
            icon: ResourceImage? = null,
            onIconClick: (() -> Unit)? = null,
            actions: (@Composable RowScope.() -> Any?)? = null,
            containerColor: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified,
            modifier: Modifier? = null,
        ) {
            val background = if (containerColor != Color.Unspecified) containerColor else MaterialTheme.colorScheme.surface
            val foreground = if (contentColor != Color.Unspecified) contentColor else MaterialTheme.colorScheme.onSurface
            val fullscreen = variant == DialogVariant.FULLSCREEN
            Surface(
                modifier = (modifier ?: Modifier).fillMaxWidth(),
                color = background,
                contentColor = foreground,
            ) {
                Row(
                    modifier = Modifier
                        .defaultMinSize(minHeight = if (fullscreen) 64.dp else 56.dp)
                        .padding(horizontal = if (icon != null) 4.dp else 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (icon != null) {
                        IconButton(onClick = { onIconClick?.invoke() }, enabled = onIconClick != null) {
                            Icon(painter = painterResource(icon.resId), contentDescription = null)
                        }
                        Spacer(Modifier.width(4.dp))
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        configurableSurface(
                            title,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = if (fullscreen) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium,
                        )
                    }
                    if (actions != null) {
                        CompositionLocalProvider(LocalContentColor provides foreground) {
                            actions()
                        }
                    }
                }
            }
        }

        /**
         * Pane split into [first] and [second] part (and an optional [third]), laid side by side or one
         * under the other; a part left null is left out (callers pass a single pane as [first] or
         * [second] alone). [direction] AUTOMATIC (or null) lays them side by side when the pane is wider
         * than tall. Side by side, the parts share the width equally.
         */
        @JvmStatic
        @Composable
        fun SplitPane(
            first: (@Composable () -> Unit)? = null,
            second: (@Composable () -> Unit)? = null,
            third: (@Composable () -> Unit)? = null,
            direction: ScrollDirection? = null,
            modifier: Modifier? = null,
        ) {
            BoxWithConstraints(modifier = modifier ?: Modifier) {
                val horizontal = when (direction) {
                    ScrollDirection.HORIZONTAL -> true
                    ScrollDirection.VERTICAL -> false
                    ScrollDirection.AUTOMATIC, null -> maxWidth > maxHeight
                }
                if (horizontal) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (first != null) {
                            Box(Modifier.weight(1f)) { first() }
                        }
                        if (second != null) {
                            Box(Modifier.weight(1f)) { second() }
                        }
                        if (third != null) {
                            Box(Modifier.weight(1f)) { third() }
                        }
                    }
                } else {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        first?.invoke()
                        second?.invoke()
                        third?.invoke()
                    }
                }
            }
        }

        /** Text of a [LabelSpec], as [configurableSurface] draws it. */
        @JvmStatic
        @JvmName("showText")
        @Composable
        fun showText(
            text: LabelSpec,
            color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
            fontWeight: FontWeight? = null,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            textAlign: TextAlign? = null,
            lineHeight: TextUnit = TextUnit.Unspecified,
            overflow: TextOverflow = TextOverflow.Clip,
            softWrap: Boolean = true,
            maxLines: Int = Int.MAX_VALUE,
            minLines: Int = 1,
            onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            style: TextStyle? = null,
            modifier: Modifier? = null,
        ) {
            configurableSurface(
                text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, modifier,
            )
        }

        /** Text of a [LabelSpec], as [configurableSurface] draws it. */
        @JvmStatic
        @JvmName("text")
        @Composable
        fun text(
            text: LabelSpec,
            color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
            fontWeight: FontWeight? = null,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            textAlign: TextAlign? = null,
            lineHeight: TextUnit = TextUnit.Unspecified,
            overflow: TextOverflow = TextOverflow.Clip,
            softWrap: Boolean = true,
            maxLines: Int = Int.MAX_VALUE,
            minLines: Int = 1,
            onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            style: TextStyle? = null,
            modifier: Modifier? = null,
        ) {
            configurableSurface(
                text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, modifier,
            )
        }

        /**
         * Icon button showing [icon]; a disabled button ignores clicks. [contentDescription] is read
         * out by accessibility services.
         */
        @JvmStatic
        @Composable
        fun showDropdownMenu(
            icon: ResourceImage,
            modifier: Modifier? = null,
            enabled: Boolean = true,
            contentDescription: String? = null,
            onClick: () -> Unit,
        ) {
            IconButton(onClick = onClick, modifier = modifier ?: Modifier, enabled = enabled) {
                Icon(painter = painterResource(icon.resId), contentDescription = contentDescription)
            }
        }


        /**
         * Button of the app in one of the [ButtonVariant]s (filled when none is given), drawn by
         * [StyledButton].
         */
        @JvmStatic
        @JvmName("button")
        @Composable
        fun button(
            variant: ButtonVariant = ButtonVariant.FILLED,
            icon: ResourceImage? = null,
            label: LabelSpec,
            trailingIcon: ResourceImage? = null,
            selected: Boolean = false,
            enabled: Boolean = true,
            iconSlot: (@Composable () -> Unit)? = null,
            elevation: Dp = 0.dp,
            maxLines: Int = 1,
            modifier: Modifier? = null,
            onClick: () -> Unit,
        ) {
            StyledButton(variant, icon, label, trailingIcon, selected, enabled, iconSlot, elevation, maxLines, modifier, onClick)
        }

        /** Button of a menu or a dialog's action row, drawn as [button] draws it. */
        @JvmStatic
        @JvmName("menuButton")
        @Composable
        fun menuButton(
            variant: ButtonVariant = ButtonVariant.FILLED,
            icon: ResourceImage? = null,
            label: LabelSpec,
            trailingIcon: ResourceImage? = null,
            selected: Boolean = false,
            enabled: Boolean = true,
            iconSlot: (@Composable () -> Unit)? = null,
            elevation: Dp = 0.dp,
            maxLines: Int = 1,
            modifier: Modifier? = null,
            onClick: () -> Unit,
        ) {
            StyledButton(variant, icon, label, trailingIcon, selected, enabled, iconSlot, elevation, maxLines, modifier, onClick)
        }

        /** Horizontal line between items; [modifier] sets its insets. */
        @JvmStatic
        @Composable
        fun drawSpacer(modifier: Modifier? = null) {
            HorizontalDivider(modifier = modifier ?: Modifier)
        }

        /**
         * Thickness in dp of the line [drawSpacer] draws; a row that leaves the line out keeps a gap
         * of this height instead, so every row stands as high.
         */
        @JvmStatic
        fun dividerThickness(): Float = DividerDefaults.Thickness.value

        /**
         * Switch showing [checked]; it calls [onCheckedChange] with the new state, or only shows the
         * state when that is null. A [centered] switch stands in the middle of the width it is given.
         */
        @JvmStatic
        @Composable
        fun drawToggleItem(
            checked: Boolean,
            onCheckedChange: ((Boolean) -> Unit)? = null,
            centered: Boolean = false,
            modifier: Modifier? = null,
        ) {
            if (centered) {
                Box(modifier = (modifier ?: Modifier).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Switch(checked = checked, onCheckedChange = onCheckedChange)
                }
            } else {
                Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier ?: Modifier)
            }
        }

        private val columnSpacer: @Composable (Float) -> Unit = { size -> Spacer(Modifier.height(size.dp)) }
        private val rowSpacer: @Composable (Float) -> Unit = { size -> Spacer(Modifier.width(size.dp)) }
        private val emptyBox: @Composable (Modifier) -> Unit = { modifier -> Box(modifier) }

        /**
         * Runs a composable lambda of one argument in [composer]; callers of the functions below hand
         * their composer on without change flags.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> compose(content: @Composable (T) -> Unit, argument: T, composer: Composer) {
            (content as Function3<T, Composer, Int, Unit>).invoke(argument, composer, 0)
        }


        /** Button of the app, as [button] draws it. */
        @JvmStatic
        @JvmName("Button")
        @Composable
        fun Button(
            variant: ButtonVariant = ButtonVariant.FILLED,
            icon: ResourceImage? = null,
            label: LabelSpec,
            trailingIcon: ResourceImage? = null,
            selected: Boolean = false,
            enabled: Boolean = true,
            iconSlot: (@Composable () -> Unit)? = null,
            elevation: Dp = 0.dp,
            maxLines: Int = 1,
            modifier: Modifier? = null,
            onClick: () -> Unit,
        ) {
            StyledButton(variant, icon, label, trailingIcon, selected, enabled, iconSlot, elevation, maxLines, modifier, onClick)
        }

        /** Switch showing a state, as [drawToggleItem] draws it. */
        @JvmStatic
        @Composable
        fun statusIndicator(
            checked: Boolean,
            onCheckedChange: ((Boolean) -> Unit)? = null,
            centered: Boolean = false,
            modifier: Modifier? = null,
        ) {
            drawToggleItem(checked, onCheckedChange, centered, modifier)
        }

        /** Header of a dialog, as [SearchActions] draws it. */
        @JvmStatic
        @JvmName("DialogHeader")
        @Composable
        fun DialogHeader(
            variant: DialogVariant,
            title: LabelSpec,
            icon: ResourceImage? = null,
            onIconClick: (() -> Unit)? = null,
            actions: (@Composable RowScope.() -> Unit)? = null,
            containerColor: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified,
            modifier: Modifier? = null,
        ) {
            SearchActions(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier)
        }

        /**
         * Dialog screen: its header (title with a close or back [icon] calling [onIconClick]) over
         * the [content]. Unspecified colors come from the theme's surface.
         */
        @JvmStatic
        @JvmName("ScreenDialog")
        @Composable
        fun ScreenDialog(
            variant: DialogVariant,
            title: LabelSpec,
            icon: ResourceImage? = null,
            onIconClick: (() -> Unit)? = null,
            content: @Composable () -> Unit,
            containerColor: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified,
            modifier: Modifier? = null,
        ) {
            val background = if (containerColor != Color.Unspecified) containerColor else MaterialTheme.colorScheme.surface
            val foreground = if (contentColor != Color.Unspecified) contentColor else MaterialTheme.colorScheme.onSurface
            Surface(modifier = modifier ?: Modifier, color = background, contentColor = foreground) {
                Column {
                    SearchActions(variant, title, icon, onIconClick, null, background, foreground)
                    content()
                }
            }
        }

        /**
         * Icon button ([icon], or a "more" icon) that opens a menu of the visible [items]; picking an
         * enabled item closes the menu and runs its action.
         */
        @JvmStatic
        @Composable
        fun OverflowMenu(
            icon: ResourceImage? = null,
            items: List<FlaggedSource>,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            var expanded by remember { mutableStateOf(false) }
            Box(modifier = modifier ?: Modifier) {
                IconButton(onClick = { expanded = true }, enabled = enabled) {
                    if (icon != null) {
                        Icon(painter = painterResource(icon.resId), contentDescription = null)
                    } else {
                        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                    }
                }
                ShowErrors(items, expanded) { expanded = false }
            }
        }

        // --- gisc: a menu of FlaggedSource entries, open while the caller's state says so ---

        /**
         * Drop-down menu of the visible [items], open while [expanded]: a tap outside calls [onDismiss];
         * picking an item calls [onDismiss] and then runs the item's action ([OverflowMenu] opens it).
         */
        @JvmStatic
        @Composable
        fun ShowErrors(items: List<FlaggedSource>, expanded: Boolean, onDismiss: () -> Unit) {
            DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
                for (item in items) {
                    if (!item.visible) continue
                    val image = item.source as? ResourceImage
                    DropdownMenuItem(
                        text = { configurableSurface(item.target) },
                        onClick = {
                            onDismiss()
                            item.action?.invoke()
                        },
                        leadingIcon = image?.let { { Icon(painter = painterResource(it.resId), contentDescription = null) } },
                    )
                }
            }
        }

        /** Text of a [LabelSpec], as [configurableSurface] draws it. */
        @JvmStatic
        @JvmName("drawText")
        @Composable
        fun drawText(
            text: LabelSpec,
            color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
            fontWeight: FontWeight? = null,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            textAlign: TextAlign? = null,
            lineHeight: TextUnit = TextUnit.Unspecified,
            overflow: TextOverflow = TextOverflow.Clip,
            softWrap: Boolean = true,
            maxLines: Int = Int.MAX_VALUE,
            minLines: Int = 1,
            onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            style: TextStyle? = null,
            modifier: Modifier? = null,
        ) {
            configurableSurface(
                text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, modifier,
            )
        }

        /** Text of a [LabelSpec], as [configurableSurface] draws it. */
        @JvmStatic
        @JvmName("Text")
        @Composable
        fun Text(
            text: LabelSpec,
            color: Color = Color.Unspecified,
            fontSize: TextUnit = TextUnit.Unspecified,
            fontStyle: FontStyle? = null,
            fontWeight: FontWeight? = null,
            letterSpacing: TextUnit = TextUnit.Unspecified,
            textAlign: TextAlign? = null,
            lineHeight: TextUnit = TextUnit.Unspecified,
            overflow: TextOverflow = TextOverflow.Clip,
            softWrap: Boolean = true,
            maxLines: Int = Int.MAX_VALUE,
            minLines: Int = 1,
            onTextLayout: ((TextLayoutResult) -> Unit)? = null,
            style: TextStyle? = null,
            modifier: Modifier? = null,
        ) {
            configurableSurface(
                text, color, fontSize, fontStyle, fontWeight, letterSpacing, textAlign, lineHeight,
                overflow, softWrap, maxLines, minLines, onTextLayout, style, modifier,
            )
        }


        /**
         * Buttons at the foot of a dialog: an optional [extraLabel] button at the start, then the
         * [cancelLabel] and [confirmLabel] buttons at the end. A button shows only when it has a label;
         * a disabled button ignores clicks.
         */
        @JvmStatic
        @JvmName("dialogButtons")
        @Composable
        fun dialogButtons(
            confirmLabel: LabelSpec? = null,
            onConfirm: (() -> Unit)? = null,
            confirmEnabled: Boolean = true,
            confirmIcon: ResourceImage? = null,
            cancelLabel: LabelSpec? = null,
            onCancel: (() -> Unit)? = null,
            cancelEnabled: Boolean = true,
            extraLabel: LabelSpec? = null,
            onExtra: (() -> Unit)? = null,
            extraEnabled: Boolean = true,
            extraIcon: ResourceImage? = null,
            modifier: Modifier? = null,
        ) {
            Row(
                modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (extraLabel != null) {
                    StyledButton(ButtonVariant.TEXT, extraIcon, extraLabel, enabled = extraEnabled, onClick = { onExtra?.invoke() })
                }
                Spacer(Modifier.weight(1f))
                if (cancelLabel != null) {
                    StyledButton(ButtonVariant.TEXT, label = cancelLabel, enabled = cancelEnabled, onClick = { onCancel?.invoke() })
                }
                if (confirmLabel != null) {
                    StyledButton(ButtonVariant.TEXT, confirmIcon, confirmLabel, enabled = confirmEnabled, onClick = { onConfirm?.invoke() })
                }
            }
        }

        /** Buttons at the foot of a dialog, as [dialogButtons] draws them. */
        @JvmStatic
        @JvmName("DialogButtons")
        @Composable
        fun DialogButtons(
            confirmLabel: LabelSpec? = null,
            onConfirm: (() -> Unit)? = null,
            confirmEnabled: Boolean = true,
            confirmIcon: ResourceImage? = null,
            cancelLabel: LabelSpec? = null,
            onCancel: (() -> Unit)? = null,
            cancelEnabled: Boolean = true,
            extraLabel: LabelSpec? = null,
            onExtra: (() -> Unit)? = null,
            extraEnabled: Boolean = true,
            extraIcon: ResourceImage? = null,
            modifier: Modifier? = null,
        ) {
            dialogButtons(
                confirmLabel, onConfirm, confirmEnabled, confirmIcon, cancelLabel, onCancel, cancelEnabled,
                extraLabel, onExtra, extraEnabled, extraIcon, modifier,
            )
        }

        /** Dialog screen with its header over the content, as [ScreenDialog] draws it. */
        @JvmStatic
        @JvmName("DialogScaffold")
        @Composable
        fun DialogScaffold(
            variant: DialogVariant,
            title: LabelSpec,
            icon: ResourceImage? = null,
            onIconClick: (() -> Unit)? = null,
            content: @Composable () -> Unit,
            containerColor: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified,
            modifier: Modifier? = null,
        ) {
            ScreenDialog(variant, title, icon, onIconClick, content, containerColor, contentColor, modifier)
        }

        /**
         * Check box showing whether an item is [selected]; it calls [onSelectedChange] with the new
         * state, or only shows the state when that is null. A [centered] box stands in the middle of
         * the width it is given.
         */
        @JvmStatic
        @Composable
        fun SelectionIndicator(
            selected: Boolean,
            onSelectedChange: ((Boolean) -> Unit)? = null,
            centered: Boolean = false,
            modifier: Modifier? = null,
        ) {
            if (centered) {
                Box(modifier = (modifier ?: Modifier).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Checkbox(checked = selected, onCheckedChange = onSelectedChange)
                }
            } else {
                Checkbox(checked = selected, onCheckedChange = onSelectedChange, modifier = modifier ?: Modifier)
            }
        }

        /**
         * Section with a [title] row that opens and closes it: a click calls [onToggle] with the new
         * open state; the [content] shows while [open]. A disabled row ignores clicks.
         */
        @JvmStatic
        @Composable
        fun titledSection(
            open: Boolean,
            onToggle: (Boolean) -> Unit,
            title: LabelSpec,
            content: (@Composable () -> Unit)? = null,
            icon: ResourceImage? = null,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            Column(modifier = modifier ?: Modifier) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = enabled) { onToggle(!open) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (icon != null) {
                        Icon(painter = painterResource(icon.resId), contentDescription = null)
                        Spacer(Modifier.width(16.dp))
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        configurableSurface(title, style = MaterialTheme.typography.titleSmall)
                    }
                    Icon(
                        imageVector = if (open) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                    )
                }
                if (open) {
                    content?.invoke()
                }
            }
        }

        /** Switch showing [checked], as [drawToggleItem] draws it, that can be disabled. */
        @JvmStatic
        @Composable
        fun drawThemedSurface(
            checked: Boolean,
            onCheckedChange: ((Boolean) -> Unit)? = null,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier ?: Modifier, enabled = enabled)
        }

        /**
         * Thin bar of progress: [percent] done out of 100, or a running bar when that is null, drawn
         * in [color] over [trackColor].
         */
        @JvmStatic
        @JvmName("counterBadge")
        @Composable
        fun counterBadge(
            percent: Int?,
            color: Color = Color.Unspecified,
            trackColor: Color = Color.Unspecified,
            strokeCap: StrokeCap = StrokeCap.Butt,
            modifier: Modifier? = null,
        ) {
            val barColor = if (color != Color.Unspecified) color else MaterialTheme.colorScheme.primary
            val barTrack = if (trackColor != Color.Unspecified) trackColor else MaterialTheme.colorScheme.surfaceVariant
            if (percent == null) {
                LinearProgressIndicator(modifier = modifier ?: Modifier, color = barColor, trackColor = barTrack, strokeCap = strokeCap)
            } else {
                LinearProgressIndicator(
                    progress = { percent.coerceIn(0, 100) / 100f },
                    modifier = modifier ?: Modifier,
                    color = barColor,
                    trackColor = barTrack,
                    strokeCap = strokeCap,
                )
            }
        }

        /**
         * Banner telling of an idea, information, warning or error ([level] picks its colors): the
         * [title] over the [message], [spacing] dp apart. A [dismissible] banner has a close button
         * that calls [onDismiss]. Nothing is drawn when not [visible].
         */
        @JvmStatic
        @JvmName("SearchHeader")
        @Composable
        fun SearchHeader(
            level: AlertLevel,
            dismissible: Boolean = false,
            onDismiss: (() -> Unit)? = null,
            title: LabelSpec? = null,
            message: LabelSpec? = null,
            visible: Boolean = true,
            spacing: Float = 4f,
            modifier: Modifier? = null,
        ) {
            if (!visible) return
            val colors = MaterialTheme.colorScheme
            val (background, foreground) = when (level) {
                AlertLevel.IDEA -> colors.tertiaryContainer to colors.onTertiaryContainer
                AlertLevel.INFO -> colors.secondaryContainer to colors.onSecondaryContainer
                AlertLevel.WARNING -> colors.primaryContainer to colors.onPrimaryContainer
                AlertLevel.ERROR -> colors.errorContainer to colors.onErrorContainer
            }
            Surface(
                modifier = (modifier ?: Modifier).fillMaxWidth(),
                color = background,
                contentColor = foreground,
                shape = MaterialTheme.shapes.medium,
            ) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.Top) {
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
                        if (title != null) {
                            configurableSurface(title, style = MaterialTheme.typography.titleSmall)
                        }
                        if (message != null) {
                            configurableSurface(message, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                    if (dismissible) {
                        IconButton(onClick = { onDismiss?.invoke() }) {
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }
            }
        }

        /**
         * Row of up to three text buttons at its end, in order; a button shows only when it has a
         * label, and a disabled one ignores clicks.
         */
        @JvmStatic
        @JvmName("ActionButton")
        @Composable
        fun ActionButton(
            firstLabel: LabelSpec? = null,
            onFirst: (() -> Unit)? = null,
            firstEnabled: Boolean = true,
            secondLabel: LabelSpec? = null,
            onSecond: (() -> Unit)? = null,
            secondEnabled: Boolean = true,
            thirdLabel: LabelSpec? = null,
            onThird: (() -> Unit)? = null,
            thirdEnabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            Row(
                modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (firstLabel != null) {
                    StyledButton(ButtonVariant.TEXT, label = firstLabel, enabled = firstEnabled, onClick = { onFirst?.invoke() })
                }
                if (secondLabel != null) {
                    StyledButton(ButtonVariant.TEXT, label = secondLabel, enabled = secondEnabled, onClick = { onSecond?.invoke() })
                }
                if (thirdLabel != null) {
                    StyledButton(ButtonVariant.TEXT, label = thirdLabel, enabled = thirdEnabled, onClick = { onThird?.invoke() })
                }
            }
        }

        /**
         * Header of a part of a list: the [title] under the gap or line that [divider] asks for
         * (a slim line when null).
         */
        @JvmStatic
        @Composable
        fun verticalPanel(
            title: LabelSpec,
            divider: DividerStyle? = null,
            modifier: Modifier? = null,
        ) {
            Column(modifier = (modifier ?: Modifier).fillMaxWidth()) {
                when (divider ?: DividerStyle.SLIM) {
                    DividerStyle.SLIM -> HorizontalDivider()
                    DividerStyle.TOP_8 -> Spacer(Modifier.height(8.dp))
                    DividerStyle.TOP_16 -> Spacer(Modifier.height(16.dp))
                    DividerStyle.VERTICAL_8 -> Spacer(Modifier.height(8.dp))
                }
                configurableSurface(
                    title,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                )
                if (divider == DividerStyle.VERTICAL_8) {
                    Spacer(Modifier.height(8.dp))
                }
            }
        }

        /** Header of a part of a list, as [verticalPanel] draws it, 16 dp in from the sides. */
        @JvmStatic
        @Composable
        fun verticalPanelWithPadding(
            text: LabelSpec,
            divider: DividerStyle? = null,
            modifier: Modifier? = null,
        ) {
            verticalPanel(text, divider, (modifier ?: Modifier).padding(horizontal = 16.dp))
        }

        /**
         * Item that switches a setting: its [icon], [title] over [subtitle], and a switch showing
         * [checked]. A click on the item or the switch calls [onCheckedChange] with the new state; a
         * disabled item ignores clicks.
         */
        @JvmStatic
        @Composable
        fun drawMultiSlotItem(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            title: LabelSpec,
            subtitle: LabelSpec?,
            icon: MenuItemBase?,
            enabled: Boolean,
            modifier: Modifier,
        ) {
            checkedItem(checked, onCheckedChange, title, subtitle, icon, enabled, modifier, checkBox = false)
        }

        /**
         * The row of [drawMultiSlotItem] and [checkboxRow]: [icon], [title] over [subtitle], and a
         * check box at the start ([checkBox]) or a switch at the end showing [checked].
         */
        @Composable
        private fun checkedItem(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            title: LabelSpec,
            subtitle: LabelSpec?,
            icon: MenuItemBase?,
            enabled: Boolean,
            modifier: Modifier,
            checkBox: Boolean,
        ) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { onCheckedChange(!checked) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (checkBox) {
                    Checkbox(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
                    Spacer(Modifier.width(16.dp))
                }
                if (icon is ResourceImage) {
                    Icon(painter = painterResource(icon.resId), contentDescription = null)
                    Spacer(Modifier.width(16.dp))
                }
                Column(modifier = Modifier.weight(1f)) {
                    configurableSurface(title, style = MaterialTheme.typography.bodyLarge)
                    if (subtitle != null) {
                        configurableSurface(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                if (!checkBox) {
                    Spacer(Modifier.width(16.dp))
                    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
                }
            }
        }

        /**
         * Raised card that opens and closes: a click on its [header] row calls [onExpandedChange]
         * with the new state; the [body] shows while [expanded], the [footer] always. The [action]
         * stands at the end of the header row. A disabled card ignores clicks.
         */
        @JvmStatic
        @Composable
        fun elevatedPanel(
            expanded: Boolean,
            onExpandedChange: (Boolean) -> Unit,
            header: @Composable () -> Unit,
            body: (@Composable () -> Unit)? = null,
            footer: (@Composable () -> Unit)? = null,
            action: (@Composable () -> Unit)? = null,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            ElevatedCard(modifier = (modifier ?: Modifier).fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = enabled) { onExpandedChange(!expanded) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(modifier = Modifier.weight(1f)) { header() }
                    action?.invoke()
                }
                if (expanded && body != null) {
                    Box(modifier = Modifier.padding(horizontal = 16.dp)) { body() }
                }
                footer?.invoke()
            }
        }

        /** Vertical gap of [size] dp between the items of a column. */
        @JvmStatic
        fun weightedColumnSpacer(size: Float, composer: Composer) {
            compose(columnSpacer, size, composer)
        }

        /** Vertical gap of [size] dp, as [weightedColumnSpacer]. */
        @JvmStatic
        fun spacer(size: Float, composer: Composer) {
            compose(columnSpacer, size, composer)
        }

        /** Horizontal gap of [size] dp between the items of a row. */
        @JvmStatic
        fun weightedRowSpacer(size: Float, composer: Composer) {
            compose(rowSpacer, size, composer)
        }

        /** Horizontal gap of [size] dp, as [weightedRowSpacer]. */
        @JvmStatic
        fun HorizontalSpace(size: Float, composer: Composer) {
            compose(rowSpacer, size, composer)
        }

        /** Empty box taking the size and place that [modifier] gives it. */
        @JvmStatic
        fun LayoutContainer(modifier: Modifier, composer: Composer) {
            compose(emptyBox, modifier, composer)
        }

        /**
         * Row with the [label] and a switch showing [checked]; the switch calls [onCheckedChange]
         * with the new state. A row that is not [enabled] shows the state without taking changes.
         */
        @JvmStatic
        @Composable
        fun drawEnableOption(
            label: LabelSpec,
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            Row(
                modifier = (modifier ?: Modifier).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.weight(1.0f)) {
                    configurableSurface(label)
                }
                Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
            }
        }

        /** Title of a screen or a panel: the [label] in the title style, padded on every side. */
        @JvmStatic
        @Composable
        fun titleBarWithPadding(label: LabelSpec) {
            configurableSurface(
                label,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
        }

        /** Title of a screen or a panel: the [label] in the title style, placed by [modifier]. */
        @JvmStatic
        @Composable
        fun titleBar(label: LabelSpec, modifier: Modifier) {
            configurableSurface(label, style = MaterialTheme.typography.titleMedium, modifier = modifier)
        }

        // --- gisc: the composer form of button/iconButton/text, as merged lambdas call them ---

        /**
         * [button] as a merged lambda calls it: the arguments, then its composer, the change flags
         * and the mask of the arguments left at their defaults. [onClick] is a `Function0`, whether
         * typed as Kotlin's or as the Java interface.
         */
        @JvmStatic
        @JvmName("buttonComposed")
        fun button(
            variant: ButtonVariant, icon: ResourceImage?, label: LabelSpec, trailingIcon: ResourceImage?,
            selected: Boolean, enabled: Boolean, iconSlot: Any?, elevation: Float, maxLines: Int,
            modifier: Modifier?, onClick: Any, composer: Composer, changed: Int, changed1: Int,
            defaults: Int,
        ) = composeWith(composer) {
            @Suppress("UNCHECKED_CAST")
            StyledButton(
                if (defaults and 1 != 0) ButtonVariant.FILLED else variant,
                if (defaults and 2 != 0) null else icon,
                label,
                if (defaults and 8 != 0) null else trailingIcon,
                enabled = if (defaults and 32 != 0) true else enabled,
                selected = if (defaults and 16 != 0) false else selected,
                iconSlot = if (defaults and 64 != 0) null else iconSlot as (@Composable () -> Unit)?,
                elevation = if (defaults and 128 != 0) 0.dp else elevation.dp,
                maxLines = if (defaults and 256 != 0) 1 else maxLines,
                modifier = if (defaults and 512 != 0) null else modifier,
                onClick = { (onClick as Function0<*>).invoke() },
            )
        }

        /** [showDropdownMenu] as a merged lambda calls it, with its composer, change flags and defaults mask. */
        @JvmStatic
        @JvmName("iconButtonComposed")
        fun iconButton(
            icon: ResourceImage, modifier: Modifier?, enabled: Boolean, contentDescription: String?,
            onClick: Any, composer: Composer, changed: Int, defaults: Int,
        ) = composeWith(composer) {
            showDropdownMenu(
                icon,
                if (defaults and 2 != 0) null else modifier,
                if (defaults and 4 != 0) true else enabled,
                if (defaults and 8 != 0) null else contentDescription,
            ) { (onClick as Function0<*>).invoke() }
        }

        /**
         * [text] as a merged lambda calls it: colors and text units come as their packed values;
         * the size, spacing and overflow arguments are left at their defaults by these callers.
         * The mask counts the original's 19 parameters: fontWeight is its 6th, textAlign its 10th,
         * style its 17th and modifier its 19th (callers' masks and static change flags place them so).
         */
        @JvmStatic
        @JvmName("textComposed")
        @Suppress("UNCHECKED_CAST")
        fun text(
            text: LabelSpec, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
            letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
            maxLines: Int, minLines: Int, onTextLayout: Function1<*, *>?, style: TextStyle?, modifier: Modifier?,
            composer: Composer, changed: Int, changed1: Int, defaults: Int,
        ) = composeWith(composer) {
            configurableSurface(
                text,
                color = if (defaults and 2 != 0) Color.Unspecified else Color(color.toULong()),
                fontStyle = if (defaults and 8 != 0) null else fontStyle,
                fontWeight = if (defaults and 32 != 0) null else fontWeight,
                textAlign = if (defaults and 512 != 0) null else textAlign,
                softWrap = if (defaults and 4096 != 0) true else softWrap,
                maxLines = if (defaults and 8192 != 0) Int.MAX_VALUE else maxLines,
                minLines = if (defaults and 16384 != 0) 1 else minLines,
                onTextLayout = if (defaults and 32768 != 0) null else onTextLayout as ((TextLayoutResult) -> Unit)?,
                style = if (defaults and 65536 != 0) null else style,
                modifier = if (defaults and 262144 != 0) null else modifier,
            )
        }

        /** [OverflowMenu] as a merged lambda calls it, with its composer, change flags and defaults mask. */
        @JvmStatic
        @JvmName("overflowMenuComposed")
        fun overflowMenu(
            icon: ResourceImage?, items: List<FlaggedSource>, enabled: Boolean, modifier: Modifier?,
            composer: Composer, changed: Int, defaults: Int,
        ) = composeWith(composer) {
            OverflowMenu(
                if (defaults and 1 != 0) null else icon,
                items,
                if (defaults and 4 != 0) true else enabled,
                if (defaults and 8 != 0) null else modifier,
            )
        }

        /**
         * [DialogHeader] as a merged lambda calls it: colors come as their packed values, then its
         * composer, the change flags and the defaults mask. [onIconClick] is a `Function0` and
         * [actions] a composable lambda of the header's row.
         */
        @JvmStatic
        @JvmName("dialogHeaderComposed")
        @Suppress("UNCHECKED_CAST")
        fun DialogHeader(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = composeWith(composer) {
            val click = if (defaults and 8 != 0) null else onIconClick as Function0<*>?
            DialogHeader(
                variant,
                title,
                if (defaults and 4 != 0) null else icon,
                click?.let { { it.invoke() } },
                if (defaults and 16 != 0) null else actions as (@Composable RowScope.() -> Unit)?,
                if (defaults and 32 != 0) Color.Unspecified else Color(containerColor.toULong()),
                if (defaults and 64 != 0) Color.Unspecified else Color(contentColor.toULong()),
                if (defaults and 128 != 0) null else modifier,
            )
        }


        /** [dialogButtons] called with the caller's composer; enabled flags left at their defaults are true. */
        @JvmStatic
        @JvmName("dialogButtonsWithComposer")
        fun dialogButtons(
            confirmLabel: LabelSpec?, onConfirm: Function0<*>?, confirmEnabled: Boolean, confirmIcon: ResourceImage?,
            cancelLabel: LabelSpec?, onCancel: Function0<*>?, cancelEnabled: Boolean, extraLabel: LabelSpec?,
            onExtra: Function0<*>?, extraEnabled: Boolean, extraIcon: ResourceImage?, modifier: Modifier?,
            composer: Composer, changed: Int, changed1: Int, defaults: Int,
        ) = components.composeWith(composer) {
            dialogButtons(
                confirmLabel, onConfirm?.let { { it.invoke() } },
                if (defaults and 4 != 0) true else confirmEnabled, confirmIcon,
                cancelLabel, onCancel?.let { { it.invoke() } },
                if (defaults and 64 != 0) true else cancelEnabled,
                extraLabel, onExtra?.let { { it.invoke() } },
                if (defaults and 512 != 0) true else extraEnabled, extraIcon, modifier,
            )
        }

        // --- the same composables under the names that other callers use ---

        /** [button] as a merged lambda calls it (the composer form), for a dialog's or a screen's action. */
        @JvmStatic
        fun actionButton(
            variant: ButtonVariant, icon: ResourceImage?, label: LabelSpec, trailingIcon: ResourceImage?,
            selected: Boolean, enabled: Boolean, iconSlot: Any?, elevation: Float, maxLines: Int,
            modifier: Modifier?, onClick: Any, composer: Composer, changed: Int, changed1: Int,
            defaults: Int,
        ) = button(
            variant, icon, label, trailingIcon, selected, enabled, iconSlot, elevation, maxLines, modifier, onClick,
            composer, changed, changed1, defaults,
        )

        /** Round filled button showing [icon] (the add icon when defaulted), as [app.ui7.DrawStatusIcon] draws it. */
        @JvmStatic
        fun DrawStatusIcon(
            icon: ResourceImage?, containerColor: Long, contentColor: Long, modifier: Modifier?,
            onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int,
        ) = app.ui7.DrawStatusIcon(icon, containerColor, contentColor, modifier, onClick, composer, changed, defaults)

        /** Button that adds an item (a project, a server), as [app.ui7.DrawStatusIcon] draws it. */
        @JvmStatic
        fun NavigationButton(
            icon: ResourceImage?, containerColor: Long, contentColor: Long, modifier: Modifier?,
            onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int,
        ) = app.ui7.DrawStatusIcon(icon, containerColor, contentColor, modifier, onClick, composer, changed, defaults)

        /** Header of a dialog, as the composer form of [DialogHeader] draws it. */
        @JvmStatic
        fun Title(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = DialogHeader(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier, composer, changed, defaults)

        /** Header of a dialog, as the composer form of [DialogHeader] draws it. */
        @JvmStatic
        fun TitleBar(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = DialogHeader(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier, composer, changed, defaults)

        /** Header of a dialog, as the composer form of [DialogHeader] draws it. */
        @JvmStatic
        fun alertDialogTitle(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = DialogHeader(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier, composer, changed, defaults)

        /** Header of a dialog, as the composer form of [DialogHeader] draws it. */
        @JvmStatic
        fun HeaderBar(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = DialogHeader(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier, composer, changed, defaults)

        /** Header of a dialog, as the composer form of [DialogHeader] draws it. */
        @JvmStatic
        fun DialogTopBar(
            variant: DialogVariant, title: LabelSpec, icon: ResourceImage?, onIconClick: Any?, actions: Any?,
            containerColor: Long, contentColor: Long, modifier: Modifier?, composer: Composer, changed: Int,
            defaults: Int,
        ) = DialogHeader(variant, title, icon, onIconClick, actions, containerColor, contentColor, modifier, composer, changed, defaults)

        /** Row of a dialog's actions, laid out as [SplitPane] lays out its parts. */
        @JvmStatic
        @Composable
        fun ActionsRow(
            first: (@Composable () -> Unit)? = null,
            second: (@Composable () -> Unit)? = null,
            third: (@Composable () -> Unit)? = null,
            direction: ScrollDirection? = null,
            modifier: Modifier? = null,
        ) {
            SplitPane(first, second, third, direction, modifier)
        }

        /** Content of a screen, laid out as [SplitPane] lays out its parts. */
        @JvmStatic
        @Composable
        fun ContentSurface(
            first: (@Composable () -> Unit)? = null,
            second: (@Composable () -> Unit)? = null,
            third: (@Composable () -> Unit)? = null,
            direction: ScrollDirection? = null,
            modifier: Modifier? = null,
        ) {
            SplitPane(first, second, third, direction, modifier)
        }

        /** Dialog screen with its header over the content, as [ScreenDialog] draws it. */
        @JvmStatic
        @JvmName("dialogScreen")
        @Composable
        fun dialogScreen(
            variant: DialogVariant,
            title: LabelSpec,
            icon: ResourceImage? = null,
            onIconClick: (() -> Unit)? = null,
            content: @Composable () -> Unit,
            containerColor: Color = Color.Unspecified,
            contentColor: Color = Color.Unspecified,
            modifier: Modifier? = null,
        ) {
            ScreenDialog(variant, title, icon, onIconClick, content, containerColor, contentColor, modifier)
        }

        /** "Close" text button of a dialog; a tap calls [onClick]. The change flags come first. */
        @JvmStatic
        fun CloseButton(@Suppress("UNUSED_PARAMETER") changed: Int, onClick: Function0<*>, composer: Composer) =
            composeWith(composer) {
                StyledButton(ButtonVariant.TEXT, label = LabelSpec(R.string.close), onClick = { onClick.invoke() })
            }

        /** "Close" text button of a dialog, as [CloseButton] draws it. */
        @JvmStatic
        fun alertDialogCancel(changed: Int, onClick: Function0<*>, composer: Composer) =
            CloseButton(changed, onClick, composer)

        /** Title above a group of items, as [app.ui7.SectionTitle] draws it. */
        @JvmStatic
        @Composable
        fun SectionTitle(label: LabelSpec) {
            app.ui7.SectionTitle(label)
        }

        /**
         * Line between the rows of a list, 16 dp in from the sides; an [indented] line starts
         * 72 dp in, past the rows' leading icons. The change flags and the defaults mask come first.
         */
        @JvmStatic
        fun drawIndentedDivider(
            @Suppress("UNUSED_PARAMETER") changed: Int, @Suppress("UNUSED_PARAMETER") defaults: Int,
            composer: Composer, indented: Boolean,
        ) = composeWith(composer) {
            HorizontalDivider(modifier = Modifier.padding(start = if (indented) 72.dp else 16.dp, end = 16.dp))
        }

        /** Line between the rows of a list, as [drawIndentedDivider] draws it. */
        @JvmStatic
        fun separator(changed: Int, defaults: Int, composer: Composer, indented: Boolean) =
            drawIndentedDivider(changed, defaults, composer, indented)

        /**
         * Panel telling that a place is empty or not ready, centred: the [image], the [title] under
         * it, then the [message] and the [caption] when given, and the [actions] at the foot.
         * No caller passes [onClick]; it is taken only to keep the parameters in their place.
         */
        @JvmStatic
        @Composable
        fun TwoLineLayout(
            image: @Composable () -> Unit,
            title: @Composable () -> Unit,
            message: (@Composable () -> Unit)?,
            caption: (@Composable () -> Unit)?,
            @Suppress("UNUSED_PARAMETER") onClick: (() -> Unit)? = null,
            modifier: Modifier? = null,
            actions: (@Composable ColumnScope.() -> Unit)? = null,
        ) {
            Column(
                modifier = (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                image()
                title()
                message?.invoke()
                caption?.invoke()
                actions?.invoke(this)
            }
        }

        /**
         * Panel telling that a place is empty or not ready, as [TwoLineLayout] lays it out: the
         * [illustration], the [title] and the optional [message] and [caption] texts.
         */
        @JvmStatic
        @Composable
        fun MenuItemRow(
            illustration: MenuItemBase,
            title: LabelSpec,
            message: LabelSpec? = null,
            caption: LabelSpec? = null,
            onClick: (() -> Unit)? = null,
            modifier: Modifier? = null,
            actions: (@Composable ColumnScope.() -> Unit)? = null,
        ) {
            @Suppress("UNCHECKED_CAST")
            val painter = illustration.leading as @Composable () -> Painter
            resultPanel({ Image(painter = painter(), contentDescription = null) }, title, message, caption, onClick, modifier, actions)
        }

        /**
         * The panel of [MenuItemRow] and [MessageContent], as [TwoLineLayout] lays it out: the [image],
         * the [title], and the [message] and [caption] when given, centred.
         */
        @Composable
        private fun resultPanel(
            image: @Composable () -> Unit,
            title: LabelSpec,
            message: LabelSpec?,
            caption: LabelSpec?,
            onClick: (() -> Unit)?,
            modifier: Modifier?,
            actions: (@Composable ColumnScope.() -> Unit)?,
        ) {
            TwoLineLayout(
                image = image,
                title = {
                    configurableSurface(title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
                },
                message = message?.let {
                    { configurableSurface(it, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center) }
                },
                caption = caption?.let {
                    {
                        configurableSurface(
                            it,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                        )
                    }
                },
                onClick = onClick,
                modifier = modifier,
                actions = actions,
            )
        }

        /** Panel telling that a place is empty, as [MenuItemRow] draws it. */
        @JvmStatic
        @Composable
        fun LabeledRow(
            illustration: MenuItemBase,
            title: LabelSpec,
            message: LabelSpec? = null,
            caption: LabelSpec? = null,
            onClick: (() -> Unit)? = null,
            modifier: Modifier? = null,
            actions: (@Composable ColumnScope.() -> Unit)? = null,
        ) {
            MenuItemRow(illustration, title, message, caption, onClick, modifier, actions)
        }

        /** Panel telling that a list is empty, as [MenuItemRow] draws it. */
        @JvmStatic
        @Composable
        fun emptyState(
            illustration: MenuItemBase,
            title: LabelSpec,
            message: LabelSpec? = null,
            caption: LabelSpec? = null,
            onClick: (() -> Unit)? = null,
            modifier: Modifier? = null,
            actions: (@Composable ColumnScope.() -> Unit)? = null,
        ) {
            MenuItemRow(illustration, title, message, caption, onClick, modifier, actions)
        }

        /** Label of an item: its small [icon] (drawn in its own colors) before the [label] text. */
        @JvmStatic
        @Composable
        fun showInfoBanner(icon: MenuItemBase, label: LabelSpec, modifier: Modifier?) {
            @Suppress("UNCHECKED_CAST")
            val painter = icon.leading as @Composable () -> Painter
            Row(modifier = modifier ?: Modifier, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painter(), contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                configurableSurface(label, style = MaterialTheme.typography.labelMedium)
            }
        }

        /** Row of a dialog's or a screen's bottom buttons, laid out as [SplitPane] lays out its parts. */
        @JvmStatic
        @Composable
        fun BottomBar(
            first: (@Composable () -> Unit)? = null,
            second: (@Composable () -> Unit)? = null,
            third: (@Composable () -> Unit)? = null,
            direction: ScrollDirection? = null,
            modifier: Modifier? = null,
        ) {
            SplitPane(first, second, third, direction, modifier)
        }

        /**
         * Hint shown next to the element that [modifier] lays out, until the user dismisses it: the
         * [title] over the [message], and the [confirmLabel] button, which hides the hint and calls
         * [onDismiss] (callers store there that the hint was seen). Returns [modifier], which also
         * tells the hint where the element stands.
         */
        @JvmStatic
        @Composable
        fun loadingModifier(
            modifier: Modifier,
            onDismiss: () -> Unit,
            title: LabelSpec,
            message: LabelSpec,
            confirmLabel: LabelSpec,
        ): Modifier {
            var visible by remember { mutableStateOf(true) }
            var bounds by remember { mutableStateOf<IntRect?>(null) }
            if (visible) {
                val position = remember(bounds) { HintPosition(bounds) }
                Popup(popupPositionProvider = position) {
                    Surface(
                        modifier = Modifier.widthIn(max = 320.dp).padding(8.dp),
                        color = MaterialTheme.colorScheme.surfaceContainer,
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        shape = MaterialTheme.shapes.medium,
                        shadowElevation = 2.dp,
                    ) {
                        Column(modifier = Modifier.padding(top = 12.dp, start = 16.dp, end = 8.dp, bottom = 4.dp)) {
                            configurableSurface(title, style = MaterialTheme.typography.titleSmall)
                            Spacer(Modifier.height(4.dp))
                            configurableSurface(message, style = MaterialTheme.typography.bodyMedium)
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                                StyledButton(ButtonVariant.TEXT, label = confirmLabel, onClick = {
                                    visible = false
                                    onDismiss()
                                })
                            }
                        }
                    }
                }
            }
            return modifier.onGloballyPositioned { bounds = it.boundsInWindow().roundToIntRect() }
        }

        /**
         * Panel telling of a result (an empty list, a failed load) as [MenuItemRow] lays it out:
         * the result's icon when it has one, its title, its message and its details.
         * No caller passes [third] or [fourth]; they are taken only to keep the parameters in their place.
         */
        @JvmStatic
        @Composable
        fun MessageContent(
            info: ResultInfo,
            modifier: Modifier,
            @Suppress("UNUSED_PARAMETER") third: Any? = null,
            @Suppress("UNUSED_PARAMETER") fourth: Any? = null,
        ) {
            val message = info.message?.toString().orEmpty()
            val details = info.details?.toString().orEmpty()
            resultPanel(
                image = {
                    if (info.icon != 0) {
                        Image(painter = painterResource(info.icon), contentDescription = null)
                    }
                },
                title = LabelSpec(info.title?.toString().orEmpty()),
                message = if (message.isEmpty()) null else LabelSpec(message),
                caption = if (details.isEmpty()) null else LabelSpec(details),
                onClick = null,
                modifier = modifier,
                actions = null,
            )
        }

        /**
         * Switch showing [checked], after its [label] when one is given (as [drawEnableOption] draws
         * it), or alone (as [drawThemedSurface] draws it); it calls [onCheckedChange] with the new
         * state. A switch that is not [enabled] shows the state without taking changes.
         */
        @JvmStatic
        @Composable
        fun toggle(
            label: LabelSpec? = null,
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            if (label != null) {
                drawEnableOption(label, checked, onCheckedChange, enabled, modifier)
            } else {
                drawThemedSurface(checked, onCheckedChange, enabled, modifier)
            }
        }

        /**
         * Item with a check box (a "don't show again" choice): its [icon], [title] over [subtitle],
         * laid out as [drawMultiSlotItem] lays out its switch item, with a check box showing
         * [checked] at the start. A click on the item or the box calls [onCheckedChange] with the
         * new state; a disabled item ignores clicks.
         */
        @JvmStatic
        @Composable
        fun checkboxRow(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            title: LabelSpec,
            subtitle: LabelSpec? = null,
            icon: MenuItemBase? = null,
            enabled: Boolean = true,
            modifier: Modifier? = null,
        ) {
            checkedItem(checked, onCheckedChange, title, subtitle, icon, enabled, modifier ?: Modifier, checkBox = true)
        }

        /**
         * Field titled [label] that shows [selected] (the text of its [itemParams]) and lets the user
         * pick another of [items] from a menu, as [GroupedDropdown] of one untitled group draws it:
         * each item drawn by its [itemParams] (leading content and text; an item that is not enabled
         * can't be picked). The pick goes to [onSelect]. A field that is not [enabled] does not open;
         * [leadingIcon] stands before its text and [error], when given, under it as the field's
         * error. No caller sets [eighth] or [ninth]; they are taken only to keep the parameters in
         * their place.
         */
        @JvmStatic
        @Composable
        fun <T> bulletList(
            items: List<T>,
            selected: T?,
            onSelect: (T) -> Unit,
            itemParams: (T) -> DropdownMenuItemParams,
            enabled: Boolean = true,
            leadingIcon: (@Composable () -> Unit)? = null,
            label: LabelSpec,
            error: LabelSpec? = null,
            @Suppress("UNUSED_PARAMETER") eighth: Boolean = false,
            @Suppress("UNUSED_PARAMETER") ninth: Boolean = false,
            modifier: Modifier? = null,
        ) {
            GroupedDropdown(
                listOf(OptionGroup(null, items)), selected, onSelect, { itemParams(it).text.value.text }, label,
                modifier ?: Modifier, leadingIcon, enabled, error, optionParams = itemParams,
            )
        }

        /**
         * Sign that something is loading or running, centred in the place [modifier] gives it: a
         * running circle, or a circle filled to [percent] once that is above 0, with the [label]
         * under it when given. No caller sets [fourth]; it is taken only to keep the parameters in
         * their place.
         */
        @JvmStatic
        @Composable
        fun progress(
            modifier: Modifier?,
            label: LabelSpec? = null,
            percent: Int = 0,
            @Suppress("UNUSED_PARAMETER") fourth: Boolean = false,
        ) {
            Column(
                modifier = (modifier ?: Modifier).padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            ) {
                if (percent > 0) {
                    CircularProgressIndicator(progress = { percent.coerceAtMost(100) / 100f })
                } else {
                    CircularProgressIndicator()
                }
                if (label != null) {
                    configurableSurface(label, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
                }
            }
        }

        // --- base: label text written by a builder lambda, as merged lambdas call it ---
        /** A [LabelSpec] holding the styled text that [builder] writes into an annotated-string builder. */
        @JvmStatic
        fun textOf(builder: Function1<*, *>): LabelSpec = LabelSpec(components.Components.buildText(builder))
    }
}

/**
 * Places a hint under the element whose window [bounds] it is given (over it when there is no room
 * below), kept inside the window; before the element is laid out, under the hint's own anchor.
 */
private class HintPosition(private val bounds: IntRect?) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val target = bounds ?: anchorBounds
        val x = (target.center.x - popupContentSize.width / 2)
            .coerceIn(0, maxOf(0, windowSize.width - popupContentSize.width))
        val y = if (target.bottom + popupContentSize.height <= windowSize.height) {
            target.bottom
        } else {
            maxOf(0, target.top - popupContentSize.height)
        }
        return IntOffset(x, y)
    }
}
