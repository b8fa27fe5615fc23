package widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Title row of a dialog: the [icon], when given, before the [title]. */
@Composable
fun DialogTitle(title: LabelSpec, icon: ResourceImage?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(painter = painterResource(icon.resId), contentDescription = null)
            Spacer(Modifier.width(16.dp))
        }
        ComposablesKt.configurableSurface(title, style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * Text part of a dialog: the [message], then the [extraContent]. Without a [title] above it, the
 * text starts further down, where the title would begin.
 */
@Composable
fun DialogTextContent(
    message: LabelSpec?,
    extraContent: (@Composable ColumnScope.() -> Unit)?,
    title: LabelSpec?,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = if (title == null) 24.dp else 8.dp, bottom = 8.dp),
    ) {
        if (message != null) {
            ComposablesKt.configurableSurface(message, style = MaterialTheme.typography.bodyMedium)
        }
        extraContent?.invoke(this)
    }
}

/**
 * Frame of a dialog: the [title] on top, the [content] scrolling with [scrollState] below it, and
 * the [buttons] at the foot, which stay in view however long the content is.
 */
@Composable
fun DialogScaffold(
    title: (@Composable () -> Unit)?,
    buttons: @Composable () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        title?.invoke()
        Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(scrollState)) {
            content()
        }
        buttons()
    }
}
