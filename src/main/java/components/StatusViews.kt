/*
 * Composables that show how a screen or list is doing. A centred progress wheel or result message
 * fills the area. Slim headers go above a list for the loading, empty and error states. The
 * message and error views skip an icon of 0 and skip a null or empty title or message, so a result
 * with only some parts set still lays out.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.log.ResultInfo
import com.dradenia.gis.t4gis.R
import states.Loading

/** Progress wheel in the middle of the area while [state] loads. */
@Composable
fun LoadingView(state: Loading, modifier: Modifier = Modifier) {
    // fillMaxSize makes the box take all the space the parent gives, so Center puts the wheel in
    // the middle of that whole area.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The [message] of a result: its image, title and text, centred. */
@Composable
fun MessageView(message: ResultInfo, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An icon of 0 stands for no image; 0 is not a valid resource id, so it is never handed to
        // painterResource.
        if (message.icon != 0) {
            Image(painterResource(message.icon), contentDescription = null)
        }
        // takeIf turns an empty title into null, so a missing title and an empty one both skip the
        // Text; toString gives Text its plain characters.
        message.title?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.titleMedium)
        }
        message.message?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Thin progress bar above a list while it loads. */
@Composable
fun LoadingHeader(onBack: () -> Unit) {
    // No progress value is given, so the bar runs in its indeterminate form until the header is
    // replaced.
    LinearProgressIndicator(Modifier.fillMaxWidth())
}

/** Header of a list with nothing in it: a button back. */
@Composable
fun EmptyHeader(onBack: () -> Unit) {
    // The 8 dp side padding sets the button in from the screen edge; its label is R.string.back in
    // the current locale.
    TextButton(onClick = onBack, modifier = Modifier.padding(horizontal = 8.dp)) {
        Text(stringResource(R.string.back))
    }
}

/** Header telling of [error], with a button back. */
@Composable
fun ErrorHeader(error: ResultInfo, onBack: () -> Unit) {
    // A null or empty title or message is skipped, but the back button is always shown, so an
    // error without any text still gives a way back.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The error colour of the theme marks the title as a failure, unlike the plain message
        // line below it.
        error.title?.takeIf { it.isNotEmpty() }?.let {
            Text(it.toString(), color = MaterialTheme.colorScheme.error)
        }
        error.message?.takeIf { it.isNotEmpty() }?.let { Text(it.toString()) }
        TextButton(onClick = onBack) { Text(stringResource(R.string.back)) }
    }
}
