package app.ui7

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Body text of a [LabelSpec] in the theme's body style. */
@Composable
fun TextBody(label: LabelSpec, modifier: Modifier = Modifier) {
    ComposablesKt.configurableSurface(label, style = MaterialTheme.typography.bodyMedium, modifier = modifier)
}

/** Header of a section of a screen: the label in the theme's primary colour and title style. */
@Composable
fun SectionHeader(label: LabelSpec, modifier: Modifier = Modifier) {
    ComposablesKt.configurableSurface(
        label,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
        modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp),
    )
}

/** Title above a group of items (a list of choices, a field) in the theme's label style. */
@Composable
fun SectionTitle(label: LabelSpec, modifier: Modifier = Modifier) {
    ComposablesKt.configurableSurface(
        label,
        style = MaterialTheme.typography.labelLarge,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * Screen with a top bar ([title] and [actions]), an optional [bottomBar] and a body: [content] gets
 * the [scrollState] that the caller remembered (a ScrollState or a LazyListState) and the padding
 * that the bars take.
 */
@Composable
fun <S> SectionScreen(
    title: @Composable () -> Unit,
    scrollState: S,
    actions: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (S, PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = { TopAppBar(title = title, actions = actions) },
        bottomBar = bottomBar,
    ) { padding ->
        content(scrollState, padding)
    }
}
