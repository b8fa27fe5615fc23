package app.ui7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Section of a screen: an optional top bar (given whole as [topBar], or made of [topRow],
 * [title] and [actions]), an optional [header] and [footer]/[bottomBar], and the [content]. With a
 * [ScrollState] the content scrolls vertically in the section; with a [LazyListState] ([listState]
 * or [scrollState]) the content scrolls itself. The content gets the padding that the bars take.
 */
@Composable
fun ContentSection(
    topRow: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    scrollState: ScrollableState? = null,
    listState: LazyListState? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            Column {
                when {
                    topBar != null -> topBar()
                    topRow != null || title != null -> TopAppBar(
                        title = {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                topRow?.invoke()
                                title?.invoke()
                            }
                        },
                        actions = actions,
                    )
                }
                header?.invoke()
            }
        },
        bottomBar = {
            Column {
                footer?.invoke()
                bottomBar?.invoke()
            }
        },
    ) { padding ->
        if (scrollState is ScrollState && listState == null) {
            Column(Modifier.fillMaxSize().padding(padding).verticalScroll(scrollState)) {
                content(PaddingValues(0.dp))
            }
        } else {
            content(padding)
        }
    }
}

/**
 * Section of a form screen: the [header] above, the [footer] below and the [content] between,
 * which gets the [scrollState] to scroll itself with and the padding that header and footer take.
 */
@Composable
fun ContentSection(
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    content: @Composable (ScrollState, PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = header,
        bottomBar = footer,
    ) { padding ->
        content(scrollState, padding)
    }
}

/**
 * Text field of a form with a [title], showing [originalValue]; a non-null [error] is shown under
 * it. With [onTryToEdit] the field is not typed into: a tap on it calls [onTryToEdit] instead (for
 * values picked in another screen).
 */
@Composable
fun CustomEditText(
    title: LabelSpec,
    originalValue: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    error: LabelSpec? = null,
    keyboardOptions: TextKeyboardOptions = TextKeyboardOptions(),
    onTryToEdit: (() -> Unit)? = null,
) = TextInputField(
    title, originalValue, onValueChange, modifier,
    error = error, keyboardOptions = keyboardOptions, onClick = onTryToEdit,
)

/**
 * Text field with a [title]; [onValueChange] gets only the input that [keyboardType] accepts. A
 * non-null [validity] is the error shown under the field. [leadingIcon] stands before the text; with
 * [onClick] the field is not typed in and a tap runs it; [previewContent] is shown under the field.
 */
@Composable
fun EditableLabel(
    title: LabelSpec,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: TextKeyboardOptions = TextKeyboardOptions(),
    validity: LabelSpec? = null,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    previewContent: (@Composable () -> Unit)? = null,
    // --- gnss: unit chooser beside the field, a compiled composable lambda (tolerance editor) ---
    unitSelector: androidx.compose.runtime.internal.ComposableLambda? = null,
) {
    val unitIcon: (@Composable () -> Unit)? =
        if (unitSelector != null) ({ unitSelector.invoke(androidx.compose.runtime.currentComposer, 0) }) else null
    TextInputField(
        title, text, onValueChange, modifier, leadingIcon = leadingIcon,
        error = validity, keyboardOptions = keyboardType, onClick = onClick, enabled = enabled,
        trailingIcon = unitIcon,
    )
    previewContent?.invoke()
}

/** Row with a [title] and a switch showing [checked]; a tap on the row toggles it too. */
@Composable
fun titledSection(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    title: LabelSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ComposablesKt.configurableSurface(title, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/**
 * List of [options] under a [title], one of which is selected (radio buttons); [objectToString]
 * gives the text of an option and [onSelectedChange] gets the option the user picks.
 */
@Composable
fun <T> bulletList(
    options: List<T>,
    initialState: T,
    onSelectedChange: (T) -> Unit,
    objectToString: (T) -> String,
    title: LabelSpec,
    modifier: Modifier = Modifier,
    label: @Composable (T) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        ComposablesKt.configurableSurface(
            title,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        for (option in options) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectedChange(option) }
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = option == initialState, onClick = { onSelectedChange(option) })
                Text(objectToString(option))
                label(option)
            }
        }
    }
}
