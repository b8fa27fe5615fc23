package app.ui.kit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/**
 * Screen section with [headerContent] above, [footerContent] below and a list [content] between,
 * which gets the [listState] to scroll with and the padding that header and footer take.
 */
@Composable
fun ContentSection(
    headerContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
    listState: LazyListState = rememberLazyListState(),
    modifier: Modifier = Modifier,
    content: @Composable (LazyListState, PaddingValues) -> Unit,
) {
    Scaffold(modifier = modifier, topBar = headerContent, bottomBar = footerContent) { padding ->
        content(listState, padding)
    }
}

/** Screen section with [headerContent] above, [footerContent] below and [content] between. */
@Composable
fun ScreenContentSection(
    headerContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(modifier = modifier, topBar = headerContent, bottomBar = footerContent) { padding ->
        content(padding)
    }
}

/** Text field titled [label] that shows [value] and reports each edit to [onValueChanged]. */
@Composable
fun EditableLabel(
    label: LabelSpec,
    value: String,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    app.ui7.EditableLabel(title = label, text = value, onValueChange = onValueChanged, modifier = modifier)
}

/** Button in the given [variant] showing [text]; a click calls [onBtnClicked]. */
@Composable
fun StyledButton(
    variant: ButtonVariant,
    text: LabelSpec,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onBtnClicked: () -> Unit,
) {
    ComposablesKt.StyledButton(variant = variant, label = text, enabled = enabled, modifier = modifier, onClick = onBtnClicked)
}

/** Empty vertical room, as high as [modifier] makes it. */
@Composable
fun VerticalSpace(modifier: Modifier) {
    Spacer(modifier)
}

/**
 * Page with the illustration [painter] on top, the [title] and [description] under it and
 * [content] (the page's actions) at the bottom, all centred.
 */
@Composable
fun LabeledRow(
    painter: ResourceImage,
    title: LabelSpec,
    description: LabelSpec,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(painter.resId), contentDescription = null)
        Spacer(Modifier.padding(8.dp))
        ComposablesKt.configurableSurface(title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        Spacer(Modifier.padding(4.dp))
        ComposablesKt.configurableSurface(description, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.padding(8.dp))
        content()
    }
}
