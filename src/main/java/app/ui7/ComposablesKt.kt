package app.ui7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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

/**
 * Base of the styles that say how an image is loaded and sized (a plain resource, a remote image
 * with its placeholder style, ...); the class also holds the app's shared composables.
 */
abstract class ComposablesKt {

    companion object {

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
         */
        @JvmStatic
        @JvmName("StyledButton")
        @Composable
        fun StyledButton(
            variant: ButtonVariant,
            icon: ResourceImage? = null,
            label: LabelSpec,
            trailingIcon: ResourceImage? = null,
            enabled: Boolean = true,
            selected: Boolean = false,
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
            when (variant) {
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
            actions: (@Composable RowScope.() -> Unit)? = null,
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
         * under the other. [direction] AUTOMATIC (or null) lays them side by side when the pane is wider
         * than tall. Side by side, the parts share the width equally.
         */
        @JvmStatic
        @Composable
        fun SplitPane(
            first: @Composable () -> Unit,
            second: @Composable () -> Unit,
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
                        Box(Modifier.weight(1f)) { first() }
                        Box(Modifier.weight(1f)) { second() }
                        if (third != null) {
                            Box(Modifier.weight(1f)) { third() }
                        }
                    }
                } else {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        first()
                        second()
                        third?.invoke()
                    }
                }
            }
        }
    }
}
