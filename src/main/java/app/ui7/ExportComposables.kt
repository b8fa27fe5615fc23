/*
 * Composables for an export flow: a button that starts the export, a form text field, a tinted
 * status message, and three screens for a running, finished and failed task, plus the buttons
 * shown under a failure. Each of the three screens centres its content in a column with 16 dp
 * padding. ErrorContent and ResultContent put the caller's actions in a row with 8 dp gaps, and
 * ErrorActions places its two buttons straight into that row. ErrorContent and ProgressContent
 * skip a null or empty title or message instead of drawing a blank line.
 */
package app.ui7

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.log.ResultInfo
import app.state.RunningState
import com.dradenia.gis.t4gis.R

/** Full-width button at the bottom of a screen that starts an export. */
@Composable
fun ExportButton(onClick: () -> Unit) {
    // fillMaxWidth comes before padding, so the button keeps a 16 dp margin on every side within
    // the full width.
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.export))
    }
}

/**
 * Text field under a [title]. With [onClick] the field only shows [value] and a click on it calls
 * [onClick] (a picker); without it the value is edited in place. [error], when set, is shown
 * under the field.
 */
@Composable
fun InputLabel(
    title: LabelSpec,
    value: String,
    onValueChange: (String) -> Unit,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: LabelSpec? = null,
    onClick: (() -> Unit)? = null,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        SectionTitle(title, Modifier.padding(bottom = 4.dp))
        // The click modifier is added only when onClick is given. In that case the field below is
        // also read-only and disabled, so typing never reaches onValueChange.
        val fieldModifier = Modifier.fillMaxWidth()
            .let { if (onClick != null) it.clickable(onClick = onClick) else it }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier,
            readOnly = onClick != null,
            enabled = onClick == null,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            isError = error != null && error.value.isNotEmpty(),
            singleLine = true,
        )
        // This uses the same test as isError. A non-null error with an empty value gives neither
        // the error outline nor the line of text.
        if (error != null && error.value.isNotEmpty()) {
            ComposablesKt.configurableSurface(
                error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}

/** Message with an icon, coloured by its [level]. */
@Composable
fun StatusMessage(level: AlertLevel, text: LabelSpec, modifier: Modifier = Modifier) {
    // ERROR maps to the error colour and WARNING to tertiary. Every other level falls through to
    // primary.
    val color = when (level) {
        AlertLevel.ERROR -> MaterialTheme.colorScheme.error
        AlertLevel.WARNING -> MaterialTheme.colorScheme.tertiary
        else -> MaterialTheme.colorScheme.primary
    }
    // The background is the level colour at 0.12 alpha, so it stays a faint tint of the same
    // colour the icon uses.
    Surface(modifier = modifier.fillMaxWidth(), color = color.copy(alpha = 0.12f), shape = MaterialTheme.shapes.small) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // ERROR and WARNING both get the warning icon; every other level gets the info icon.
            Icon(
                if (level == AlertLevel.WARNING || level == AlertLevel.ERROR) Icons.Default.Warning else Icons.Default.Info,
                contentDescription = null,
                tint = color,
                modifier = Modifier.padding(end = 12.dp),
            )
            TextBody(text)
        }
    }
}

/** Problem that ended a task: the title and message of [info], with [actions] below them. */
@Composable
fun ErrorContent(info: ResultInfo, modifier: Modifier = Modifier, actions: @Composable () -> Unit = {}) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.error, modifier = Modifier.size(48.dp))
        // A null or empty title adds nothing, so the message's 8 dp top padding then sits right
        // under the icon.
        info.title?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp))
        }
        info.message?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
        }
        // The actions are drawn inside a row, so several buttons line up side by side with 8 dp
        // between them.
        Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            actions()
        }
    }
}

/** Finished task: an illustration, a [title] and the [actions] that the result allows. */
@Composable
fun ResultContent(
    illustration: Painter,
    title: LabelSpec,
    modifier: Modifier = Modifier,
    actions: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration has a fixed 160 dp size and no content description.
        Image(illustration, contentDescription = null, modifier = Modifier.size(160.dp))
        ComposablesKt.configurableSurface(
            title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(top = 16.dp),
        )
        Row(modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            actions()
        }
    }
}

/**
 * Running task: its message and progress (in percent). With [indeterminate] the indicator only
 * spins.
 */
@Composable
fun ProgressContent(state: RunningState, modifier: Modifier = Modifier, indeterminate: Boolean = false) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When indeterminate, state.progress is not read at all.
        if (indeterminate) {
            CircularProgressIndicator()
        } else {
            // The percent is clamped before scaling. For example, 42 gives 0.42, 150 gives 1.0 and
            // -5 gives 0.
            LinearProgressIndicator(
                progress = { state.progress.coerceIn(0, 100) / 100f },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        state.message?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 16.dp))
        }
    }
}

/** Buttons under a failed task: close the screen, or try the task again. */
@Composable
fun ErrorActions(onRetry: () -> Unit, onClose: () -> Unit) {
    // These buttons are emitted without a container of their own, so the caller's layout places
    // them. Close (outlined) comes first and Retry (filled) second.
    OutlinedButton(onClick = onClose) {
        Text(stringResource(R.string.close))
    }
    Button(onClick = onRetry) {
        Text(stringResource(R.string.retry))
    }
}
