/*
 * Stateless Compose views for the stages of an operation: a placeholder with an illustration, a
 * progress view, a result view and an error view. Each one centers its content in a column with 16
 * dp of padding. ErrorResultInfo reuses ActionsResultInfo and adds the caller's actions below it.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.log.ResultInfo
import app.state.RunningState
import app.ui7.LabelSpec
import app.ui7.ResIllustration

/** Centered illustration [icon] with [title], an optional [description] line and optional [content] below. */
@Composable
fun Empty(
    icon: ResIllustration,
    title: LabelSpec,
    description: LabelSpec? = null,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The image has no content description, so accessibility services skip it and the title
        // carries the meaning.
        Image(painterResource(icon.id), contentDescription = null)
        // The label's inlineContent is passed along so that placeholders in its text are drawn.
        Text(title.value, inlineContent = title.inlineContent, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        description?.let { Text(it.value, inlineContent = it.inlineContent, textAlign = TextAlign.Center) }
        // Optional content, such as buttons, is placed below the text and stays centered.
        content?.invoke()
    }
}

/** Progress of a running operation: a determinate circle once [RunningState.progress] is above 0, and its message. */
@Composable
fun ActionProgress(state: RunningState, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Progress counts as a percentage. A value of 40 draws the circle 0.4 full, and any value
        // of 0 or less shows an indeterminate spinner.
        if (state.progress > 0) {
            CircularProgressIndicator(progress = { state.progress / 100f })
        } else {
            CircularProgressIndicator()
        }
        // The message is shown only when there is one.
        state.message?.let { Text(it.toString(), textAlign = TextAlign.Center) }
    }
}

/** Result of an operation: its icon, title and message. */
@Composable
fun ActionsResultInfo(info: ResultInfo, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // An icon value of 0 is not a valid resource id, so no image is drawn.
        if (info.icon != 0) {
            Image(painterResource(info.icon), contentDescription = null)
        }
        // A null or empty title is left out instead of drawn as a blank line.
        info.title?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        }
        info.message?.takeIf { it.isNotEmpty() }?.let { Text(it.toString(), textAlign = TextAlign.Center) }
    }
}

/** Failed operation: the result [info] followed by [actions]. */
@Composable
fun ErrorResultInfo(info: ResultInfo, actions: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // weight(1f) gives the result all the height left over, which pushes the actions to the
        // bottom of the column.
        ActionsResultInfo(info, Modifier.weight(1f))
        actions()
    }
}
