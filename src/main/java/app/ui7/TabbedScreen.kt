package app.ui7

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.components.FormTextField

/**
 * One page of a [TabbedScreen]: the tab's [title], and the page [content] that gets the page's
 * [scrollState] and the padding left by the screen's bars.
 */
class TabPage(
    val title: @Composable () -> Unit,
    val scrollState: ScrollState,
    val content: @Composable (ScrollState, PaddingValues) -> Unit,
)

/**
 * Screen with an optional [topBar], a row of [tabs] under it and the content of page
 * [currentPage] of [pages] (the first page when the index is out of range).
 */
@Composable
fun TabbedScreen(
    topBar: (@Composable () -> Unit)?,
    tabs: @Composable () -> Unit,
    pages: List<TabPage>,
    currentPage: Int,
    modifier: Modifier = Modifier,
) {
    val page = pages.getOrNull(currentPage) ?: pages.firstOrNull() ?: return
    Scaffold(
        modifier = modifier,
        topBar = {
            Column {
                topBar?.invoke()
                tabs()
            }
        },
    ) { padding ->
        page.content(page.scrollState, padding)
    }
}

/** Text of a [LabelSpec]. */
@Composable
fun Label(
    text: LabelSpec,
    modifier: Modifier = Modifier,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
) {
    ComposablesKt.configurableSurface(text, fontStyle = fontStyle, textAlign = textAlign, modifier = modifier)
}

/** Empty vertical space of [height]. */
@Composable
fun VerticalSpace(height: Dp) {
    Spacer(Modifier.height(height))
}

/**
 * Single-line text field with a [label] showing [value]; [onValueChange] gets only the input that
 * [keyboardOptions] accepts. With [onClick] the field is not typed into: a tap calls [onClick]
 * (for values picked elsewhere). A non-null [error] is shown under the field. The forms' other
 * text fields (CustomEditText, EditableLabel) are this one under their callers' names.
 */
@Composable
fun TextInputField(
    label: LabelSpec,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: LabelSpec? = null,
    keyboardOptions: TextKeyboardOptions = TextKeyboardOptions(),
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    val fieldModifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp)
    if (onClick != null) {
        FormTextField(
            label = label,
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            error = error,
            enabled = enabled,
            onClick = onClick,
        )
        return
    }
    OutlinedTextField(
        value = value,
        onValueChange = { if (keyboardOptions.accepts(it)) onValueChange(it) },
        modifier = fieldModifier.fillMaxWidth(),
        enabled = enabled,
        label = { ComposablesKt.configurableSurface(label) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = error != null,
        supportingText = error?.let { e -> { ComposablesKt.configurableSurface(e) } },
        keyboardOptions = keyboardOptions.toKeyboardOptions(),
        keyboardActions = keyboardOptions.toKeyboardActions { value },
        singleLine = true,
    )
}

/**
 * Field with a [label] showing [selected]; a tap opens the list of [items], each with the icon
 * that [itemIcon] paints (none for null), and [onSelect] gets the picked one.
 */
@Composable
fun <T> DropdownField(
    items: List<T>,
    selected: Any?,
    onSelect: (T) -> Unit,
    itemIcon: @Composable (T) -> Painter?,
    label: LabelSpec,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        TextInputField(
            label = label,
            value = selected?.toString() ?: "",
            onValueChange = {},
            leadingIcon = leadingIcon,
            onClick = { expanded = true },
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                val icon = itemIcon(item)
                DropdownMenuItem(
                    text = { Text(item.toString()) },
                    onClick = {
                        expanded = false
                        onSelect(item)
                    },
                    leadingIcon = icon?.let { p -> { Icon(p, contentDescription = null) } },
                )
            }
        }
    }
}
