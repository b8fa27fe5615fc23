package app.util

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ScreenTitle
import app.ui7.DialogVariant
import drawer.BaseDrawer

/*
 * The parts of the bottom sheet screens (selection sheets shown from the side panel).
 */

/** Dimmed sheet from the bottom edge; the back button closes it. */
class SheetLayoutConfig : BaseDrawer(session = {}, variant = DialogVariant.BOTTOM_SHEET, dim = true) {

    override fun toString(): String = "Sheet"
}

/**
 * Sheet with [titleBar] and the optional [headerContent] at its end in one row above [content].
 * The content scrolls with [scrollState]: a ScrollState scrolls it as one column, a
 * LazyListState as a lazy list.
 */
@Composable
fun SheetContainer(
    titleBar: @Composable () -> Unit,
    headerContent: (@Composable () -> Unit)?,
    scrollState: ScrollableState,
    content: @Composable () -> Unit,
) {
    Column {
        SheetHeader(titleBar, headerContent)
        when (scrollState) {
            is LazyListState -> LazyColumn(state = scrollState) {
                item { content() }
            }
            is ScrollState -> Column(modifier = Modifier.verticalScroll(scrollState)) {
                content()
            }
            else -> Column { content() }
        }
    }
}

/** Header row of a sheet: [titleBar] takes the free width, the optional [headerContent] stands at its end. */
@Composable
fun SheetHeader(
    titleBar: @Composable () -> Unit,
    headerContent: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            titleBar()
        }
        headerContent?.invoke()
    }
}

/** Title row of a sheet: the close button that calls [onClose]. */
@Composable
fun TitleBar(onClose: () -> Unit) {
    ScreenTitle(onClose = onClose)
}

/** Button that confirms the sheet. */
@Composable
fun ConfirmButton(onClick: () -> Unit) = app.compose.ConfirmButton(enabled = true, onClick = onClick)

/** Mark of a chosen item. */
@Composable
fun CheckIcon() = Icon(Icons.Filled.Check, contentDescription = null)

/** One-line text field. */
@Composable
fun InputText(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) =
    TextField(value = value, onValueChange = onValueChange, modifier = modifier, singleLine = true)

/** Row of a sheet list: [title] and the optional [trailing] content at its end. */
@Composable
fun TextItem(
    title: @Composable () -> Unit,
    trailing: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) = app.ui.TextItem(labelContent = title, endContent = trailing, modifier = modifier)
